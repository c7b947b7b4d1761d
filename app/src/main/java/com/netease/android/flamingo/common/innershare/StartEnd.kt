/*
 * Holds a mutable start/end pair. Equality and hashing use both fields, so (2,5) hashes to 31*2+5
 * = 67, and changing either field changes that hash.
 */
package com.netease.android.flamingo.common.innershare

data class StartEnd(var start: Int, var end: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartEnd) return false
        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }
}
