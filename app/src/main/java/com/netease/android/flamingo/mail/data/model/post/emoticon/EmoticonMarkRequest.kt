/*
 * Gathers the thread, message, user and sender fields for an emoticon mark, and toMap copies each
 * one into a fresh HashMap as a string.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

import com.netease.android.core.model.BaseModel

/**
 * type is a var, so callers may change it after construction; toMap reads whatever value it holds
 * at call time.
 */
data class EmoticonMarkRequest(
    val email_tid: String,
    val email_mid: String,
    val my_email: String,
    var type: Int = 1,
    val participated: Boolean,
    val email_title: String,
    val sender_email: String,
    val sender_mid: String,
) : BaseModel
fun EmoticonMarkRequest.toMap(): HashMap<String, String> {
    val map = HashMap<String, String>()
    with(map) {
        put("email_tid", email_tid)
        put("email_mid", email_mid)
        put("my_email", my_email)
        put("type", type.toString())
        // The Boolean is sent as the literal text "true" or "false".
        put("participated", participated.toString())
        put("email_title", email_title)
        put("sender_email", sender_email)
        put("sender_mid", sender_mid)
    }
    return map
}
