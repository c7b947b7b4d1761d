/*
 * Wraps a single read Boolean as an immutable BaseModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class Flag(
    val read: Boolean
) : BaseModel
