/*
 * Holds a label's id, display name and colour as plain string fields.
 */
package com.netease.android.flamingo.client.model

import com.netease.android.core.model.BaseModel

data class Label(
    val label_color: String,
    val label_id: String,
    val label_name: String
) : BaseModel
