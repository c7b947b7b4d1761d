/*
 * Defines how a base key is turned into a storage key, optionally scoped to a user email.
 */
package com.netease.android.flamingo.common.kv

interface KeyProvider {
    fun get(key: String, userEmail: String? = null): String
}
