/*
 * Returns the key unchanged and ignores the email, so keys from it are not scoped to any user.
 */
package com.netease.android.flamingo.common.kv

object NormalKeyProvider : KeyProvider {
    override fun get(key: String, userEmail: String?): String {
        return key
    }
}
