/*
 * Wraps a list of translation strings as a base model.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class TranslateResponse(
    val translation: List<String>
) : BaseModel
