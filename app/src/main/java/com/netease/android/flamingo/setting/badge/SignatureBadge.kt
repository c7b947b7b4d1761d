package com.netease.android.flamingo.setting.badge

import com.netease.android.core.util.mmkv.config.KVBool

/**
 * A badge for signatures whose seen flag is saved under the class name; it counts as shown once
 * marked or once the app version exceeds 21.
 */
class SignatureBadge : IBadge {
    private val kvBoolean = KVBool(SignatureBadge::class.simpleName, false)

    override fun endVersion(): Int? = 21

    override fun hasShowed(): Boolean {
        return overdue() || kvBoolean.get()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
