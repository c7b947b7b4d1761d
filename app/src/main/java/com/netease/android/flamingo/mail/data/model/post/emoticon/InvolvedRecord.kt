/*
 * Describes one account in a mark's records; display name and head URL default to empty strings.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

import com.netease.android.core.model.BaseModel

data class InvolvedRecord(
    var acc_id: String,
    var acc_email: String,
    var displayName: String = "",
    var headUrl: String = "",
    var nick_name: String
) : BaseModel
