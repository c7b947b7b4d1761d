/*
 * Generic BaseModel that wraps a list of items of any type T.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class FolderPostModel<T>(
    val items: List<T>
) : BaseModel
