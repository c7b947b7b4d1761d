/*
 * Mutable result holder carrying a status code, a payload of type T and an optional error. Each
 * setter returns this, so a result can be built in one chained expression.
 */
package com.netease.android.flamingo.im.data.bean;

public class LiveDataResult<T> {
    public int code;
    public T data;
    public Throwable error;

    public int getCode() {
        return code;
    }

    public LiveDataResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public T getData() {
        return data;
    }

    public LiveDataResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    public Throwable getError() {
        return error;
    }

    public LiveDataResult<T> setError(Throwable error) {
        this.error = error;
        return this;
    }
}
