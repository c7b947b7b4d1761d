package com.netease.android.flamingo.mail.data.model.post

/**
 * Holds only the flag and names no mails, so targets must be given elsewhere.
 */
data class MarkAsRead(
    val read: Boolean,// true 表示设为已读，false 表示取消已读状态
) : Operation
