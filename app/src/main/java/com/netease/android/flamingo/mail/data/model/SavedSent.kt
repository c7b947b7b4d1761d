/*
 * Records where a sent message was saved: IMAP folder, IMAP ID and mid.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class SavedSent(
    val imapFolder: String?,
    val imapID: Int,
    val mid: String?
) : BaseModel
