/*
 * Pairs a share URL with its chosen share type and the offered alternatives.
 */
package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.core.model.BaseModel

data class ShareLinkInfo(
    val availableShareTypes: List<ShareType>,
    val shareType: ShareType,
    val shareUrl: String,
) : BaseModel
