/*
 * Counts as shown when overdue() is true for end version 21, or after markShowed sets its flag,
 * keyed by the class's simple name.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.util.mmkv.config.KVBool

class SignatureBadge : IBadge {

    private val kvBoolean = KVBool(SignatureBadge::class.simpleName, false)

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
