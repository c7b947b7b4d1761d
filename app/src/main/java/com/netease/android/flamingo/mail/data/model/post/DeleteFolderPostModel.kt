/*
 * Folder ids as an IntArray, which data-class equals compares by reference.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class DeleteFolderPostModel(
    val ids: IntArray
) : BaseModel
