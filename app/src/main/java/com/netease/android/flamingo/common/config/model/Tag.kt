/*
 * Holds a tag name and whether that tag should be displayed.
 */
package com.netease.android.flamingo.common.config.model

import com.netease.android.core.model.BaseModel

data class Tag(
    val tagName: String,
    val needDisplay: Boolean
) : BaseModel
