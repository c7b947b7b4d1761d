/*
 * Null-tolerant list helpers that clamp a sublist range to the list's size or replace null with an
 * empty list.
 */
package com.netease.android.core.extension

import kotlin.collections.emptyList

/**
 * 获取子队列，如果队列为空或者长度不匹配返回null
 */
fun <T> List<T>?.subListIfExceed(from: Int = 0, end: Int): List<T>? {
    // With size 5, from 2 and end 9, this returns items 2 to 4.
    return when {
        this == null -> null
        from >= size -> null
        from >= end -> null
        end <= size -> subList(from, end)
        else -> subList(from, size)
    }
}

fun <T> List<T>?.toEmptyIfNull(): List<T> {
    return if (this == null) {
        emptyList()
    } else {
        this
    }
}
