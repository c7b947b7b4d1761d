package com.netease.android.flamingo.todo.data

object TodoStatus {
    /**
     * 进行中
     */
    const val DOING = 0

    /**
     * 已经完成
     */
    const val DONE = 1
}
