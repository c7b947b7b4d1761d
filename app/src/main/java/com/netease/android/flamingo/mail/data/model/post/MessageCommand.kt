/*
 * Pairs target ids with Attrs and optional report and spam fields; isConv's field is marked
 * transient, so serializers that honour that flag leave it out.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import kotlin.jvm.Transient

data class MessageCommand(
    val ids: List<String>,
    val attrs: Attrs,
    val reportType: String? = null,
    val spamType: Int? = null,
    @Transient
    val isConv: Boolean = false
) : BaseModel
