/*
 * Holds three plain Int constants rather than an enum, so callers compare raw Ints against them.
 */
package com.netease.android.flamingo.common.model

/**
 * 时序类型 1是过期，2是进行中，3是已完成
 */
object GroupType {

    const val OVERDUE = 1
    const val DOING = 2
    const val COMPLETE = 3
}
