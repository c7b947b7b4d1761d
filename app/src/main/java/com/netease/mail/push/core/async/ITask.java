package com.netease.mail.push.core.async;

/**
 * {@hide}
 */
public interface ITask {
    boolean cancel(boolean interruptIfRunning);

    /**
     * Moves PENDING, then RUNNING, then FINISHED, set in executeOnExecutor and finish
     * respectively.
     */
    Status getStatus();

    void run();

    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
     */
    enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that the task has finished.
         */
        FINISHED,
    }
}
