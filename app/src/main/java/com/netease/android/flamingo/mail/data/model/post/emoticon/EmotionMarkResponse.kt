/*
 * Carries one email's emoticon mark result: a count, a participated flag, an id-type code and a
 * mutable list of involved-account records.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

import com.netease.android.core.model.BaseModel

data class EmotionMarkResponse(
    val email_tid: String,
    val count: Int,
    val participated: Boolean,
    val email_id_type: Int,
    val type: Int = 1,
    val involvedRecords: MutableList<InvolvedRecord>,
    var sender_is_internal: Boolean = true, //是否是企业内部的人
    var first_participated: Boolean = false, //是不是自己贴的
) : BaseModel
