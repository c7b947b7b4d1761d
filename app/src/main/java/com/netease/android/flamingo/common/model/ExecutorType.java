/*
 * Bit flags for a person's roles on a to-do item. CREATOR, EXECUTOR and FOLLOWER each take a
 * separate bit, and each combined constant ORs them together, so CREATOR_EXECUTOR is 1|2 = 3 and
 * all three together give 7.
 */
package com.netease.android.flamingo.common.model;

public final class ExecutorType {

    public static final ExecutorType INSTANCE = new ExecutorType();

    // 创建人
    public static final int CREATOR = 0b1;
    // 执行人
    public static final int EXECUTOR = 0b10;
    // 创建人+执行人
    public static final int CREATOR_EXECUTOR = CREATOR | EXECUTOR;

    // 关注人
    public static final int FOLLOWER = 0b100;
    // 创建人+关注人
    public static final int CREATOR_FOLLOWER = CREATOR | FOLLOWER;

    // 执行人+关注人
    public static final int EXECUTOR_FOLLOWER = EXECUTOR | FOLLOWER;

    // 创建人+执行人+关注人
    public static final int CREATOR_EXECUTOR_FOLLOWER = CREATOR | EXECUTOR | FOLLOWER;

    private ExecutorType() {
    }
}
