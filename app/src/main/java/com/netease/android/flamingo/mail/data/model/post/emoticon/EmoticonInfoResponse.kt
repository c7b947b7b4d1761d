/*
 * Carries an emoticon count for one email_tid with its InvolvedRecord list; type and
 * email_tid_type default to 1.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

import com.netease.android.core.model.BaseModel

data class EmoticonInfoResponse(
    val email_tid: String,
    val count: Int,
    val participated: Boolean,
    val type: Int = 1,
    val email_tid_type: Int = 1,
    val involvedRecords: List<InvolvedRecord>
) : BaseModel {
}
