/*
 * Immutable model holding two nullable string identifiers and a nullable integer source type.
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

data class MailInfoOfTask(
    val tid: String?,
    val mid: String?,
    val sourceType: Int?
) : BaseModel
