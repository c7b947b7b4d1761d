/*
 * Pairs a colour id with its colour value for selection.
 */
package com.netease.android.flamingo.client.model

import com.netease.android.core.model.BaseModel

data class LabelColorModel(
    val id: String,
    val color: String,
) : BaseModel {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var checked: Boolean = false
}
