// Stand-in for the NOS upload SDK's UploadTaskExecutor (NetEase, not served): a running upload that can be cancelled.
package com.netease.cloud.nos.android.core;

import java.util.concurrent.Future;

import okhttp3.Call;

public class UploadTaskExecutor {
    private volatile boolean canceled;
    private volatile Call currentCall;
    private volatile Future<?> future;

    void setFuture(Future<?> future) {
        this.future = future;
    }

    void setCurrentCall(Call call) {
        currentCall = call;
        if (canceled) {
            call.cancel();
        }
    }

    boolean isCanceled() {
        return canceled;
    }

    /** True once cancel() has been called. */
    public boolean isUpCancelled() {
        return canceled;
    }

    /** Stops the upload; the callback then gets onCanceled. */
    public void cancel() {
        canceled = true;
        Call call = currentCall;
        if (call != null) {
            call.cancel();
        }
        Future<?> running = future;
        if (running != null) {
            running.cancel(false);
        }
    }
}
