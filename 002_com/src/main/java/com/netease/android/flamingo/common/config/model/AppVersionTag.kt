package com.netease.android.flamingo.common.config.model

import com.netease.android.core.model.BaseModel

/**
 * showVersionTag is separate from each Tag's own needDisplay flag.
 */
data class AppVersionTag(
    val productId: String,
    val productVersionId: String,
    val productVersionName: String,
    val showVersionTag: Boolean,
    val tags: List<Tag>
) : BaseModel
