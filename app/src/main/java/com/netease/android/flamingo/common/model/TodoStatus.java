/*
 * Integer codes for a to-do item's state: 0 pending, 1 done, and 2 and 3 for done or reopened by
 * the creator.
 */
package com.netease.android.flamingo.common.model;

public final class TodoStatus {

    public static final TodoStatus INSTANCE = new TodoStatus();

    // 待处理
    public static final int DOING = 0;
    // 已完成
    public static final int DONE = 1;
    // 创建人操作跳转到已完成
    public static final int DONE_BY_CREATOR = 2;
    // 创建人操作跳转到待处理
    public static final int REOPEN_BY_CREATOR = 3;

    private TodoStatus() {
    }
}
