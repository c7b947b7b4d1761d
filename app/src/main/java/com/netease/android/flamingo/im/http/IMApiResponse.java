/*
 * Generic envelope for TeamApi responses: payload data of type T plus a code, a message and a
 * success flag. The setters return this for chained construction, and Java serialization of an
 * instance works only if T is serializable as well.
 */
package com.netease.android.flamingo.im.http;

import java.io.Serializable;

public class IMApiResponse<T> implements Serializable {

  public T data;
  public int code;
  public String message;
  public boolean success;

  public int getCode() {
    return code;
  }

  public T getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public boolean isSuccess() {
    return success;
  }

  public IMApiResponse<T> setCode(int code) {
    this.code = code;
    return this;
  }

  public IMApiResponse<T> setData(T data) {
    this.data = data;
    return this;
  }

  public IMApiResponse<T> setMessage(String message) {
    this.message = message;
    return this;
  }

  public IMApiResponse<T> setSuccess(boolean success) {
    this.success = success;
    return this;
  }
}
