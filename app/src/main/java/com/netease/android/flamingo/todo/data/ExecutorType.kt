package com.netease.android.flamingo.todo.data

/**
 * Values for Executor.type; both mark the account as an executor.
 */
object ExecutorType {
    /**
     * 仅为执行者
     */
    const val ONLY_EXECUTOR = 2

    /**
     * 执行者也是创建者
     */
    const val ALSO_CREATOR = 3
}
