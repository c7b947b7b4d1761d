/*
 * Wraps a single mutable id that defaults to an empty string.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class EditPostModel(
    var id: String = ""
) : BaseModel
