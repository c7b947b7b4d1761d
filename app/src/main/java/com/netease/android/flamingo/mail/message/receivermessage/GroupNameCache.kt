/*
 * Process-wide id-to-group-name map in a ConcurrentHashMap; put overwrites an existing value, and
 * get returns null when the id is absent.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import java.util.concurrent.ConcurrentHashMap

object GroupNameCache {

    private val map = ConcurrentHashMap<String, String>()

    fun get(id: String): String? {
        return map[id]
    }

    fun put(id: String, value: String) {
        map[id] = value
    }
}
