package com.netease.android.flamingo.mail.message

import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.common.account.AccountManager

object GuidTag {

    /**
     * The key holds the account email as read on first use, and later account switches keep that
     * key.
     */
    private val kv = KVBool(AccountManager.email + "hasTaskShowFollowGuid", false)

    fun hasTaskShowFollowGuid(): Boolean {
        return kv.get()
    }

    fun markTaskShowFollowGuid() {
        kv.putSafely(true)
    }
}
