/*
 * Wraps a Callable in an AsyncPriorityTask and runs it on one dispatcher shared by the whole
 * process, reporting the outcome through optional listeners. A TaskWrapper collects a priority and
 * listeners through chained setters. run or runDelayed then calls build, which maps the priority
 * to a number and creates a single task. That task's callback forwards success, failure or
 * cancellation to the matching listener, then to the final listener. The priority is read only
 * inside build, so it must be set before run; listeners are read when the callback fires.
 */
package com.netease.mail.push.core.async;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.netease.mail.push.core.exception.BidaPushException;

import java.util.concurrent.Callable;

public class Async {

    /**
     * Every task started through this class is queued and throttled by this one dispatcher.
     */
    private static final PriorityTaskDispatcher sDispatcher = new PriorityTaskDispatcher();
    /**
     * Bound to the main looper and used only to delay the start of a task in runDelayed.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static <T> TaskWrapper<T> newTask(Callable<T> callable) {
        return new TaskWrapper<>(callable);
    }

    public static <T> ITask run(Callable<T> callable) {
        return newTask(callable).run();
    }

    public static <T> ITask runHigh(Callable<T> callable) {
        return newTask(callable).priority(Priority.High).run();
    }

    public static <T> ITask runLow(Callable<T> callable) {
        return newTask(callable).priority(Priority.Low).run();
    }

    /**
     * Priority of task (to decide which task should be executed first)
     */
    public enum Priority {

        /**
         * High priority task (More important, please wait)
         */
        High,

        /**
         * Default priority
         */
        Normal,

        /**
         * Low priority task
         */
        Low
    }

    public static final class TaskWrapper<T> {

        private final Callable<T> callable;

        private Priority priority = Priority.Normal;
        private @Nullable
        AsyncPriorityTask<T> task;
        private @Nullable
        SuccessListener<T> successListener;
        private @Nullable
        FailListener failListener;
        private @Nullable
        FinalListener finalListener;
        private @Nullable
        CancelListener cancelListener;

        private TaskWrapper(Callable<T> callable) {
            this.callable = callable;
        }

        public TaskWrapper<T> cancelListener(@Nullable CancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public TaskWrapper<T> failListener(@Nullable FailListener listener) {
            failListener = listener;
            return this;
        }

        public TaskWrapper<T> finalListener(@Nullable FinalListener listener) {
            finalListener = listener;
            return this;
        }

        public TaskWrapper<T> priority(Priority p) {
            priority = p;
            return this;
        }

        public ITask run() {
            return build().executeOnExecutor(sDispatcher);
        }

        /**
         * build runs at once so the caller gets the task before the delay ends; if it is cancelled
         * in the meantime, the posted runnable sees isCancelled and never submits it.
         */
        public ITask runDelayed(long delayMillis) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != task && !task.isCancelled()) {
                        task.executeOnExecutor(sDispatcher);
                    }
                }
            }, delayMillis);
            return build();
        }

        public TaskWrapper<T> successListener(@Nullable SuccessListener<T> listener) {
            successListener = listener;
            return this;
        }

        /**
         * create priority task
         */
        private AsyncPriorityTask<T> build() {
            if (task != null) {
                return task;
            }
            // Maps High to 10, Low to 0 and Normal to 5, the exact values the dispatcher sorts
            // into its three queues.
            int priority = 5;
            final Priority prio = this.priority;
            if (prio == Priority.High) {
                priority = 10;
            } else if (prio == Priority.Low) {
                priority = 0;
            }
            task = new AsyncPriorityTask<>(callable, priority, new AsyncPriorityTask.AsyncCallback<T>() {

                @Override
                public void onCancelled() {
                    if (cancelListener != null) {
                        cancelListener.onCancelled();
                    }
                    if (finalListener != null) {
                        finalListener.onFinal();
                        // Cleared after the call so onFinal fires at most once for this wrapper.
                        finalListener = null;
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (failListener != null) {
                        // A null throwable is reported as BidaPushException with code 1; an
                        // Exception other than BidaPushException is wrapped with its message only;
                        // any other Throwable skips failListener, though onFinal still runs.
                        if (throwable == null) {
                            failListener.onError(new BidaPushException(1, "failed with empty throwable."));
                        } else {
                            if (throwable instanceof BidaPushException) {
                                failListener.onError((BidaPushException) throwable);
                            } else if (throwable instanceof Exception) {
                                failListener.onError(new BidaPushException(1, throwable.getMessage()));
                            }
                        }
                    }
                    if (finalListener != null) {
                        finalListener.onFinal();
                        finalListener = null;
                    }
                }

                @Override
                public void onSuccess(T t) {
                    if (successListener != null) {
                        successListener.onResult(t);
                    }
                    if (finalListener != null) {
                        finalListener.onFinal();
                        finalListener = null;
                    }
                }
            });

            return task;
        }
    }

    public interface CancelListener {
        void onCancelled();
    }

    public interface FailListener {
        void onError(BidaPushException e);
    }

    public interface FinalListener {
        void onFinal();
    }

    public interface SuccessListener<T> {
        void onResult(T result);
    }
}
