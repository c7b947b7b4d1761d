/*
 * Declares one boolean query, isRunningTask, for implementers to answer.
 */
package com.netease.android.flamingo.mail.message.detail.opt;

public interface IOptChecker {
    boolean isRunningTask();
}
