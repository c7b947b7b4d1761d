/*
 * Orders values by their Int value; each element must be a Number.
 */
package com.netease.android.flamingo.calender.utils

class IntValueComparator<T> : java.util.Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o as Number).toInt(), (o1 as Number).toInt())
    }
}
