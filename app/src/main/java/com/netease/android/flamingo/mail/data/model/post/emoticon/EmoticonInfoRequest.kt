/*
 * Carries emoticon query parameters, and toMap flattens every field into a HashMap of strings,
 * creating a new map on each call.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

import com.netease.android.core.model.BaseModel

data class EmoticonInfoRequest(
    val email_tid: String,
    val email_mid: String,
    val my_email: String,
    val type: Int = 1,
    val page: Int,
    val pageCount: Int,
) : BaseModel

/**
 * Int fields become decimal strings, so a default type of 1 is sent as "1".
 */
fun EmoticonInfoRequest.toMap(): HashMap<String, String> {
    val map = HashMap<String, String>()
    with(map) {
        put("email_tid", email_tid)
        put("email_mid", email_mid)
        put("my_email", my_email)
        put("type", type.toString())
        put("page", page.toString())
        put("pageCount", pageCount.toString())
    }
    return map
}
