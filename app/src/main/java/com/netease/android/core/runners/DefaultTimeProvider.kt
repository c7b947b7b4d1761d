/*
 * Supplies the wall clock through nowMillis; getInstance builds a new, stateless provider on each
 * call.
 */
package com.netease.android.core.runners

import com.netease.android.core.util.nowMillis

class DefaultTimeProvider :
    TimeProvider {

    override fun now(): Long = nowMillis()

    companion object {
        @Synchronized
        fun getInstance(): DefaultTimeProvider {
            return DefaultTimeProvider()
        }
    }
}
