/*
 * Holds one cloud-disk file entry as a data record implementing BaseModel, where name, updateTime
 * and onlineDocUrl can be reassigned after construction and every other field is fixed.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * Every parameter except onlineDocUrl must be passed, since only it has a default. Generated
 * equals and hashCode cover all fields, including the var ones, so renaming an instance held in a
 * hash-based set or map key changes its hash.
 */
data class NetFile(
    val bizCode: String?,
    val authorityDetail: AuthorityDetail?,
    // 文件创建时间
    val createTime: String?,
    // 创建人id
    val createUserId: Long,
    // 文件创建人
    val createUserName: String?,
    // 文件创建人昵称
    val createUserNickName: String?,
    // 描述
    val description: String,
    // 文件扩展类型
    val extensionType: String,
    // 文件类型
    val fileType: String,
    // 当hasExternalShared为true时，表示为一个外部共享文件，否则为普通文件
    val hasExternalShared: Boolean,
    val id: Long,
    // 文件标识
    val identity: String,
    val md5: String,
    // 文件修改者id
    val modifyUserId: Long,
    // 文件修改者
    val modifyUserName: String,
    // 文件修改者昵称
    val modifyUserNickName: String?,
    // 文件名称
    var name: String,
    val nosKey: String,
    // 文件父目录id
    val parentId: Long,
    // 文件父目录名
    val parentName: String,
    // 文件路径
    val path: String,
    // 文件路径名称
    val pathName: String?,

    // 文件大小
    val size: Long,
    // 空间Id
    val spaceId: Long,
    // 更新时间
    var updateTime: String?,
    // 是否收藏
    val starred: Boolean,
    // 在线文档链接
    var onlineDocUrl: String? = null,
) : BaseModel {}
