/*
 * Wraps a list of id strings as an immutable BaseModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class IdsModel(
    val ids: List<String>
) : BaseModel
