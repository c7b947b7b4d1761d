/*
 * Paging and sort parameters; defaults ask for 15 items from offset 0, ordered by date descending.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class ListEmailsAttachmentPostBody(
    val order: String = "date",
    val desc: Boolean = true,
    val start: Long = 0,
    val limit: Int = 15,
    val returnTotal: Boolean = true,
    val skipLockedFolders: Boolean = true
) : BaseModel
