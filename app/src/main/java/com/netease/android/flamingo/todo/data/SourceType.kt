package com.netease.android.flamingo.todo.data

object SourceType {

    /**
     * 自己创建
     */
    const val TEXT = 0

    /**
     * 邮件
     */
    const val MAIL = 1

    /**
     * IM消息
     */
    const val IM = 2
}
