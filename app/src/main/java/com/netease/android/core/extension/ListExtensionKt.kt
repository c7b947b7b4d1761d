/*
 * Picks a window of roughly targetSize items around targetIndex, clamped to the list bounds.
 */
package com.netease.android.core.extension

internal fun <T> List<T>.aroundSublist(targetIndex: Int, targetSize: Int): List<T> {
    if (targetSize <= 0 || size <= targetSize) {
        return this
    }

    if (targetIndex <= 0) {
        return subList(0, targetSize)
    }

    val from: Int
    val to: Int
    val half = targetSize / 2

    if (half <= 1) {
        return this
    }

    // With size 10, targetIndex 5 and targetSize 4, half is 2, giving subList(3, 7).
    from = targetIndex - half
    to = targetIndex + half

    return subList(if (from >= 0) from else 0, if (to > this.size) size else to)
}
