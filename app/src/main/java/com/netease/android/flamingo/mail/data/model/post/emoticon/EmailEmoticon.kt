/*
 * Holds an emoticon count for one email_tid; only participated can change, starting as false.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

import com.netease.android.core.model.BaseModel

data class EmailEmoticon(
    val email_tid: String,
    val count: Int,
    val type: Int,
    val email_tid_type: Int,
    var participated: Boolean = false,
) : BaseModel
