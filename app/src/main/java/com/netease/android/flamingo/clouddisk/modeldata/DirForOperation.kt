package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/*
*     @property id: Long 目录id
    @property name: String 目录名
    @property description: String? 目录描述
    @property hasSub: Boolean 是否有子空间
    @property spaceId: Long 空间id
    @property authorityDetail: AuthorityDetail? 权限详情
    @property externalShared: Boolean 是否外链分享
* */

data class DirForOperation(
    val authorityDetail: AuthorityDetail?,

    val createTime: String?,

    val createUserId: Long,

    val createUserName: String?,

    val description: String?,

    val externalShared: Boolean,

    val hasSub: Boolean,

    val id: Long,

    val name: String,

    val parentId: Long,

    val path: String?,

    val spaceId: Long,

    val updateTime: String?
) : BaseModel {

}
