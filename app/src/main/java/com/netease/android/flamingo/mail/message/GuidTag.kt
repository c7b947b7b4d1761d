package com.netease.android.flamingo.mail.message

import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.common.account.AccountManager

object GuidTag {

    /**
     * The key holds the account email as read on each access, so account switches use the
     * current account's key.
     */
    private val kv get() = KVBool(AccountManager.email + "hasTaskShowFollowGuid", false)

    fun hasTaskShowFollowGuid(): Boolean {
        return kv.get()
    }

    fun markTaskShowFollowGuid() {
        kv.putSafely(true)
    }
}
