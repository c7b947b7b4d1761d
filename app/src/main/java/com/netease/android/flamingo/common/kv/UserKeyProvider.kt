package com.netease.android.flamingo.common.kv

import com.netease.android.flamingo.common.account.AccountManager

object UserKeyProvider : KeyProvider {
    override fun get(key: String, userEmail: String?): String {
        // An explicit userEmail wins over the current account; all logged-out callers share one
        // "unknown_" prefixed key.
        return if (userEmail != null) {
            "${userEmail}_${key}"
        } else {
            if (AccountManager.currentUser != null) {
                "${AccountManager.email}_${key}"
            } else {
                "unknown_${key}"
            }
        }
    }
}
