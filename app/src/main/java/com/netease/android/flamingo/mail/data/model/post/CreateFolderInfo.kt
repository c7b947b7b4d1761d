/*
 * Pairs a new folder name with its parent's integer id.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class CreateFolderInfo(val parent: Int, val name: String) : BaseModel
