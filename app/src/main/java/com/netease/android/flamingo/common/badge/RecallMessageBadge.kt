/*
 * hasShowed checks overdue() for end version 21 first, then a stored flag that starts false and is
 * set true by markShowed.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.util.mmkv.config.KVBool

class RecallMessageBadge : IBadge {

    private val kvBoolean = KVBool(RecallMessageBadge::class.simpleName, false)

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
