package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.Role

/**
 * 说明:自己或者别人分享的文件或者文件夹
 *
 */
data class ShareInfo (
    val bizCode: String, //bizCode
    val createTime: String, //createTime
    val creatorId: Long, //creatorId
    val creatorName: String, //creatorName
    val extensionType: String, // 文件扩展名
    val fileType: String, // 文件类型
    val hasExternalShared: Boolean, // 是否被其他人外分享，true 是，false 否
    val identity: String, // identity
    val recordId: Long, // recordId
    val resourceId: Long, // resourceId
    var resourceName: String, // 文件/文件夹 名称
    val resourceParentId: Long, // 文件/文件夹父id
    val resourceSize: Long, // 文件大小
    val resourceType: String, // 文件/文件夹 类型
    val roles: List<Role>,  // 角色
    val shareTime: String, // 分享时间
    val spaceId: Long, //spaceId
    val updateTime: String, //updateTime
    val starred: Boolean = false,
) :BaseModel{
    /**
     * Declared in the body, not the constructor, so onlineUrl is left out of equals, hashCode,
     * toString and copy; a copy starts again at "". It is nullable, yet its default is "" rather
     * than null.
     */
    var onlineUrl :String? = ""
}
