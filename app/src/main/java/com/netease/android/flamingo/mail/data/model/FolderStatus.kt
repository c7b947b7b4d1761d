/*
 * Groups file-center entries, folder rows given as lists of strings, and tags.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class FolderStatus(
        val filecenter: List<String>,
        val folder: List<List<String>>,
        val tag: List<String>
) : BaseModel
