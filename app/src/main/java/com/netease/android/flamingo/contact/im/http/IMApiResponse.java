/*
 * Generic response wrapper holding a success flag, a numeric code, a message and a typed data
 * payload. Each setter returns the same instance so calls can be chained. Because the class is
 * Serializable, Java serialization fails with NotSerializableException if data holds a
 * non-serializable object.
 */
package com.netease.android.flamingo.contact.im.http;

import java.io.Serializable;

public class IMApiResponse<T> implements Serializable {
    public boolean success;
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public IMApiResponse<T> setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCode() {
        return code;
    }

    public IMApiResponse<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public IMApiResponse<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public T getData() {
        return data;
    }

    public IMApiResponse<T> setData(T data) {
        this.data = data;
        return this;
    }
}
