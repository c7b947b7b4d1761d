/*
 * Turns an ExecutorType role mask into its Chinese display label.
 */
package com.netease.android.flamingo.common.model;

public final class TodoItemKt {
    /**
     * Matches the whole mask exactly, not bit by bit: 5 (CREATOR|FOLLOWER) gives the
     * creator-and-follower label, while 0 or any value above 7 falls to the default.
     */
    public static final String executorTypeName(int executorType) {
        String text;
        switch (executorType) {
            case ExecutorType.CREATOR:
                text = "仅发起人";
                break;
            case ExecutorType.EXECUTOR:
                text = "仅执行人";
                break;
            case ExecutorType.CREATOR_EXECUTOR:
                text = "发起人兼执行人";
                break;
            case ExecutorType.FOLLOWER:
                text = "仅关注人";
                break;
            case ExecutorType.CREATOR_FOLLOWER:
                text = "发起人兼关注人";
                break;
            case ExecutorType.EXECUTOR_FOLLOWER:
                text = "执行人兼关注人";
                break;
            case ExecutorType.CREATOR_EXECUTOR_FOLLOWER:
                text = "发起人兼执行人兼关注人";
                break;
            // Unknown masks give an empty string, so the result is never null.
            default:
                text = "";
                break;
        }
        return text;
    }
}
