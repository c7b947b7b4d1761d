/*
 * Reads and clears keyword history per account in a key-value store, kept for moving data out of
 * an older storage form. Each account's store is created on first use and cached by account email.
 * A blank email makes both calls do nothing.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.netease.android.core.util.mmkv.config.KVObject
import com.netease.android.flamingo.common.account.AccountManager

@Deprecated("仅做从老版本升级同步数据用")
object LocalHistoryManager {

    private val map = hashMapOf<String, KVObject<LinkedHashSet<String>>>()

    private fun generateKvObj(accountInfo: String): KVObject<LinkedHashSet<String>> {
        // The store key is the account email followed by "localHistory", with an empty set as the
        // default.
        return KVObject(
            "${accountInfo}localHistory",
            LinkedHashSet()
        )
    }

    fun clearLocalHistory() {
        val accId = AccountManager.getEmail()
        if (accId.isNullOrBlank()) {
            return
        }
        var kvObject = map[accId]
        if (kvObject == null) {
            map[accId] = generateKvObj(accId)
            kvObject = map[accId]
        }

        (kvObject?.get() ?: LinkedHashSet()).also {
            it.clear()
            kvObject?.putSafely(it)
        }
    }

    fun fetchSearchHistory(): List<String> {
        val accId = AccountManager.getEmail()
        if (accId.isNullOrBlank()) {
            return emptyList()
        }
        var kvObject = map[accId]
        if (kvObject == null) {
            map[accId] = generateKvObj(accId)
            kvObject = map[accId]
        }

        // LinkedHashSet keeps insertion order, so reversing puts the newest keyword first. For
        // example, a, b, c becomes c, b, a.
        return (kvObject?.get() ?: LinkedHashSet()).toList().reversed()
    }


}
