/*
 * Request model carrying only the mid of one message to recall.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class RecallPostModel(
    var mid: String
): BaseModel
