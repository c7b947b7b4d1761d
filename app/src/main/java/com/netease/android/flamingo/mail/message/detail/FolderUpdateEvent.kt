/*
 * Event payload holding a nullable folder list and a parent id that defaults to -1.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.Folder

data class FolderUpdateEvent(
    val folderList: List<Folder>?,
    val newFolderParentId: Int = -1,
) : BaseModel
