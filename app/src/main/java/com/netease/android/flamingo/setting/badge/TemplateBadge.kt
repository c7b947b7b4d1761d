package com.netease.android.flamingo.setting.badge

import com.netease.android.core.util.mmkv.config.KVBool

/**
 * A badge for mail templates with its seen flag saved under the class name; it counts as shown
 * once marked or once the app version exceeds 23.
 */
class TemplateBadge : IBadge {
    private val kvBoolean = KVBool(TemplateBadge::class.simpleName, false)

    override fun endVersion(): Int? = 23

    override fun hasShowed(): Boolean {
        return overdue() || kvBoolean.get()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
