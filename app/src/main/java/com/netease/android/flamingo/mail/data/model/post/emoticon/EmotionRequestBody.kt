/*
 * Request body that pairs a list of mid/tid ids with a type defaulting to 1.
 */
package com.netease.android.flamingo.mail.data.model.post.emoticon

import com.netease.android.core.model.BaseModel

data class EmotionRequestBody(var email_ids: List<EmotionRequestID> = emptyList(), var type: Int = 1) : BaseModel
