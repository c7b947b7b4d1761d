/*
 * Folder update body in which id is required, while parent, name and sorts may be null.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class UpdateFolderInfo (val id: Int, val parent: Int?, val name: String?, val sorts: String?) : BaseModel
