package com.netease.mail.push.core.async;

/**
 * {@hide}
 */
public interface IPriorityTaskExecutor {

    /**
     * Execute given task
     */
    void execute(IPriorityTask task);
}
