package com.netease.mail.push.core.async;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Nullable;

import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@hide}
 */
public class AsyncPriorityTask<Result> implements IPriorityTask {
    private static final String TAG = "AsyncPriorityTask";

    private static final int MESSAGE_POST_RESULT = 1;

    /**
     * One main-looper handler is shared by all tasks, so every AsyncCallback method runs on the
     * main thread.
     */
    private final static InternalHandler sHandler = new InternalHandler(Looper.getMainLooper());

    /**
     * Set before the future is cancelled, so finish() reports cancellation even if the worker
     * already posted a result.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Once true, the worker posts its own result, and done() must not post a second one.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    private final FutureTask<Result> mFuture;
    private final AsyncCallback<Result> mCallback;

    private volatile Status mStatus = Status.PENDING;
    private int mPriority;


    /**
     * {@link Callable} is the task to be executed in another thread.<br>
     * {@link AsyncCallback} is the callback provided in UI thread.
     */
    public AsyncPriorityTask(
            final Callable<Result> callable,
            final int priority,
            final AsyncCallback<Result> callback) {
        this.mPriority = priority;
        this.mCallback = callback;

        final Callable<Result> worker;
        worker = new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                mTaskInvoked.set(true);
                Result result = null;
                Throwable throwable = null;
                try {
                    // Priority above 5 (High, 10) runs at default thread priority. Normal (5) and
                    // Low (0) run as background threads.
                    Process.setThreadPriority(priority > 5 ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);
                    result = callable.call();
                    Binder.flushPendingCommands();
                } catch (Throwable tr) {
                    throwable = tr;
                    //没有回调时直接抛出，保证上层逻辑执行异常不至于丢失
                    if (callback == null) {
                        // With no callback, the throwable fails the FutureTask. done() then sees
                        // an ExecutionException and throws RuntimeException on the pool thread.
                        throw tr;
                    }
                } finally {
                    // Runs once per invocation, on success, failure or rethrow, so finish() always
                    // follows an invoked worker.
                    postResult(result, throwable);
                }
                return result;
            }
        };
        mFuture = new FutureTask<Result>(worker) {

            // Called on completion or cancellation. If the task is cancelled before the worker
            // starts, mTaskInvoked is false, so a null result is posted and finish() reports it as
            // cancelled. If it is cancelled while running, the worker's own finally posts instead.
            @Override
            public void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    BidaPushReceiverEventSender.INSTANCE.e("An error occurred while executing AsyncPriorityTask, " + e.getMessage());
                } catch (ExecutionException e) {
                    // Reached only when the worker rethrew, which happens only when the callback
                    // is null.
                    throw new RuntimeException("An error occurred while executing AsyncPriorityTask", e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    /**
     * Runs on the main thread. Cancellation takes precedence over both failure and success. Status
     * becomes FINISHED even when there is no callback.
     */
    private void finish(Result result, Throwable e) {
        if (isCancelled()) {
            if (mCallback != null) {
                mCallback.onCancelled();
            }
        } else if (e != null) {
            if (mCallback != null) {
                mCallback.onFailed(e);
            }
        } else {
            if (mCallback != null) {
                mCallback.onSuccess(result);
            }
        }
        mStatus = Status.FINISHED;
    }

    private void postResult(@Nullable Result result, @Nullable Throwable e) {
        // The result carries its task so the shared handler can route it back to finish().
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult<Result>(this, result, e));
        message.sendToTarget();
    }


    private void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result, null);
        }
    }

    /**
     * Attempts to cancel execution of this task.
     *
     * @see FutureTask#cancel(boolean)
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag stays set even when mFuture.cancel returns false because the task already
        // completed. A finish() still pending then reports cancellation.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }


    /**
     * Executes this task in the given {@link IPriorityTaskExecutor}
     *
     * @see IPriorityTaskExecutor
     */
    public final AsyncPriorityTask<Result> executeOnExecutor(IPriorityTaskExecutor executor) {
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        // Set before handing off, so a second execute throws even if the dispatcher only queued
        // the task.
        mStatus = Status.RUNNING;
        executor.execute(this);

        return this;
    }

    /**
     * Waits if necessary for the computation to complete, and then
     * retrieves its result.
     *
     * @return The computed result
     * @throws CancellationException If the computation was cancelled
     * @throws ExecutionException    If the computation threw an exception
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting
     * @see FutureTask#get()
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    /**
     * Waits if necessary for at most the given time for the computation
     * to complete, and then retrieves its result, if available.
     *
     * @param timeout the maximum time to wait
     * @param unit    the time unit of the timeout argument
     * @return The computed result
     * @throws CancellationException If the computation was cancelled
     * @throws ExecutionException    If the computation threw an exception
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting
     * @throws TimeoutException      If the wait timed out
     * @see FutureTask#get(long, TimeUnit)
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * 开启性能统计
     */
    public static void setEnablePerformMonitor(boolean enabled) {

    }


    @Override
    public int getPriority() {
        return mPriority;
    }

    @Override
    public final Status getStatus() {
        return mStatus;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    @Override
    public void run() {
        // Runs the worker synchronously on the calling thread, which is a pool thread when
        // dispatched.
        mFuture.run();
    }

    /**
     * Interface for task callbacks
     *
     * @param <T> data type of AsyncTask
     */
    public interface AsyncCallback<T> {

        /**
         * called once task is cancelled in UI thread
         */
        void onCancelled();

        /**
         * called if task failed in UI thread
         *
         * @param throwable task failure exception
         */
        void onFailed(Throwable throwable);

        /**
         * called if task finished successfully in UI thread
         *
         * @param result the task result to deliver to UI thread
         */
        void onSuccess(T result);
    }

    /**
     * Message payload carrying the task, its result and any throwable from the worker thread to
     * the main thread.
     */
    public static class AsyncTaskResult<Data> {
        public final AsyncPriorityTask<Data> mTask;
        public final Data mData;
        public final Throwable mThrowable;

        public AsyncTaskResult(AsyncPriorityTask<Data> task, Data data, Throwable throwable) {
            this.mTask = task;
            this.mData = data;
            this.mThrowable = throwable;
        }
    }

    public static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;

            // Only MESSAGE_POST_RESULT is sent; other codes are ignored.
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.mTask.finish(result.mData, result.mThrowable);
                    break;
            }
        }
    }

    @Override
    public void setPriority(int priority) {
        mPriority = priority;
    }
}
