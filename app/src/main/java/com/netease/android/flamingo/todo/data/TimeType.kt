package com.netease.android.flamingo.todo.data

/**
 * Deadline precision: none, exact to the minute, or whole day.
 */
object TimeType {
    /**
     * 无截止时间
     */
    const val NO_DEADLINE = 0

    /**
     * 不是全天，精确至分钟
     */
    const val HAS_DEADLINE = 1

    /**
     * 全天，精确至天
     */
    const val WHOLE_DAY = 2
}
