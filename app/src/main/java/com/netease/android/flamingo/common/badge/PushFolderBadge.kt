/*
 * Counts as shown when overdue() reports true for end version 47, or after markShowed stores true
 * in a flag named after the class.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.util.mmkv.config.KVBool

class PushFolderBadge : IBadge {

    private val kvBoolean = KVBool(PushFolderBadge::class.simpleName, false)

    override fun endVersion(): Int? {
        return 47
    }

    override fun hasShowed(): Boolean {
        return overdue() || kvBoolean.get()
    }

    override fun markShowed() {
        kvBoolean.putSafely(true)
    }
}
