/*
 * Orders Number values ascending after truncating them to Int, so 1.2 and 1.9 tie.
 */
package com.netease.android.flamingo.calender.utils

class SchedulerDataProcessingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Number).toInt(), (o2 as Number).toInt())
    }
}
