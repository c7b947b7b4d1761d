/*
 * Holds one message's subject, summary, text content, address search fields and tag list as
 * nullable strings, keyed by id.
 */
package com.netease.android.flamingo.mail.data.db

import com.netease.android.core.model.BaseModel

data class TempData(
    val id: String,
    val subject: String?,
    val summary: String?,
    val textContent: String?,
    var searchFrom: String?,
    var searchTo: String?,
    var searchCc: String?,
    var searchBcc: String?,
    var tagList: String?,
) : BaseModel
