package com.netease.android.flamingo.setting.badge

import com.netease.android.core.util.mmkv.config.KVBool

/**
 * A badge whose seen flag is saved under the class name; it counts as shown once marked or once
 * the app version exceeds 21.
 */
class RecallMessageBadge : IBadge {
    private val kvBoolean = KVBool(RecallMessageBadge::class.simpleName, false)

    override fun endVersion(): Int? = 21

    override fun hasShowed(): Boolean {
        return overdue() || kvBoolean.get()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
