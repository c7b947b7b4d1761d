/*
 * Counts as shown once overdue() reports true for end version 21, or once markShowed has stored
 * true in its class-named flag.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.util.mmkv.config.KVBool

class StrangerBadge : IBadge {

    private val kvBoolean = KVBool(StrangerBadge::class.simpleName, false)

    override fun endVersion(): Int? {
        return 21
    }

    override fun hasShowed(): Boolean {
        return overdue() || kvBoolean.get()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
