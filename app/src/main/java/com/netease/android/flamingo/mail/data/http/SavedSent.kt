/*
 * Identifies a saved sent mail by its IMAP folder, IMAP id, mid and optional tid.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.model.BaseModel

data class SavedSent(
    val imapFolder: String,
    val imapID: Int,
    val mid: String,
    val tid: String?,
) : BaseModel {
}
