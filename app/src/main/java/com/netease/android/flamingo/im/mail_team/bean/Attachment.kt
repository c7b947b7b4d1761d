/*
 * Holds one mail attachment's metadata; every field is nullable, so each may be absent, and
 * content accepts any type.
 */
package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

data class Attachment(
    val filename: String?,
    val contentId: String?,
    val estimateSize: Long?,
    val contentLength: Long?,
    val isMsg: Boolean?,
    val id: String?,
    val contentLocation: String?,
    val encoding: String?,
    val contentType: String?,
    val inlined: Boolean?,
    val content: Any?
) : BaseModel
