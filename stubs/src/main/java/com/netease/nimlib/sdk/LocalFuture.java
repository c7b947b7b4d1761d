// Stand-in for the IM SDK's call results: a future the in-memory services complete, delivered to its callback once both are there.
package com.netease.nimlib.sdk;

public class LocalFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;

    public static <T> LocalFuture<T> success(T result) {
        LocalFuture<T> future = new LocalFuture<>();
        future.setResult(ResponseCode.RES_SUCCESS, result, null);
        return future;
    }

    public static <T> LocalFuture<T> failed(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.setResult(code, null, null);
        return future;
    }

    public synchronized void setResult(int code, T result, Throwable exception) {
        if (done || aborted) {
            return;
        }
        this.done = true;
        this.code = code;
        this.result = result;
        this.exception = exception;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        return true;
    }

    /**
     * Runs synchronously on whichever thread calls setResult or setCallback, and clears the
     * callback after use, so each callback set once the result is in hears it once.
     */
    private void deliver() {
        if (!done || callback == null) {
            return;
        }
        RequestCallback<T> cb = callback;
        callback = null;
        if (exception != null) {
            cb.onException(exception);
        } else if (code == ResponseCode.RES_SUCCESS) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
