package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.Role

/**
 * 说明: 分享 链接的信息
 *
 */
data class ShareLinkInfoResponse(
    val availableShareTypes: List<Role>, //可用分享的类型
    val shareType: Role, //当前分享的类型（权限）
    val shareUrl: String,//分享链接
): BaseModel
