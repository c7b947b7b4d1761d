/*
 * Keeps ids in a shared mutable list, and build copies each one into a JSON array.
 */
package com.netease.android.flamingo.mail.data

import org.json.JSONArray

object ConvsTagUpdataPara {
    var ids = ArrayList<Long>()
    fun build() {
        val jsonArray = JSONArray()
        ids.forEach {
            jsonArray.put(it)
        }
    }
}
