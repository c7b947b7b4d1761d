/*
 * With a null end version, overdue() returns false, so this badge stays unseen until markShowed
 * stores true in its class-named flag.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.util.mmkv.config.KVBool

class ShowAvatarBadge : IBadge {

    private val kvBoolean = KVBool(ShowAvatarBadge::class.simpleName, false)

    override fun endVersion(): Int? {
        return null
    }

    override fun hasShowed(): Boolean {
        return kvBoolean.get() || overdue()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
