package com.netease.android.flamingo.mail.data.model.post

/**
 * Holds only the flag and names no mails, so targets must be given elsewhere.
 */
data class MarkAsDefer(
    val deferHandle: Boolean,// true 表示设为待处理，false 表示取消待处理状态
) : Operation
