/*
 * Runs queued work one item at a time on a single background thread, in submission order, through
 * a lazily created shared instance. A NimTask computes its result off the main thread, and the
 * result is then handed to onCompleted on the main looper. Plain Runnables get no callback.
 */
package com.netease.android.flamingo.im.uikit.common.framework;

import android.os.Handler;

import com.netease.android.flamingo.im.uikit.api.NimUIKit;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 带结果返回的单线程任务封装。任务在后台线程执行，结果在主线程回调。
 */
public class NimSingleThreadExecutor {

    public interface NimTask<T> {

        T runInBackground();

        void onCompleted(T result);
    }

    private Handler uiHandler;

    private Executor executor;

    private static NimSingleThreadExecutor instance;

    public static synchronized NimSingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new NimSingleThreadExecutor();
        }

        return instance;
    }

    /**
     * Built on the first getInstance call, which needs NimUIKit's context to be available by then.
     */
    private NimSingleThreadExecutor() {
        uiHandler = new Handler(NimUIKit.getContext().getMainLooper());
        executor = Executors.newSingleThreadExecutor();
    }

    public <T> void execute(NimTask<T> task) {
        if (executor != null) {
            executor.execute(new NimRunnable<>(task));
        }
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    public class NimRunnable<T> implements Runnable {

        private NimTask<T> task;

        public NimRunnable(NimTask<T> task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The result, null included, is captured as a final value for the posted callback. If
            // runInBackground throws, nothing is posted and onCompleted never runs.
            final T res = task.runInBackground();

            if (uiHandler != null) {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        task.onCompleted(res);
                    }
                });
            }
        }
    }
}
