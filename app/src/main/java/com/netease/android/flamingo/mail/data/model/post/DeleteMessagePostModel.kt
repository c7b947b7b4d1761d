/*
 * Carries message ids to delete, with rmType defaulting to 9.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class DeleteMessagePostModel(
    val ids: List<String>,
    val rmType: Int = 9
) : BaseModel
