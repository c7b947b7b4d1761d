/*
 * hasShowed checks overdue() for end version 23 first, then a flag defaulting to false that
 * markShowed sets true.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.util.mmkv.config.KVBool

class TemplateBadge : IBadge {

    private val kvBoolean = KVBool(TemplateBadge::class.simpleName, false)

    override fun endVersion(): Int? {
        return 23
    }

    override fun hasShowed(): Boolean {
        return overdue() || kvBoolean.get()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
