/*
 * Counts as shown once markShowed stores true in a flag keyed by the class's simple name, or when
 * overdue() reports true for end version 47.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.util.mmkv.config.KVBool

class DefaultCcBccBadge : IBadge {

    private val kvBoolean = KVBool(DefaultCcBccBadge::class.simpleName, false)

    override fun endVersion(): Int? {
        return 47
    }

    override fun hasShowed(): Boolean {
        return kvBoolean.get() || overdue()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
