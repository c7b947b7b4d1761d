package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * 最近使用文件夹
 * @param resourceId 资源id
 * @param resourceType 资源类型
 * @param resourceName 资源名称
 * @param resourcePath 资源路径
 * @param creatorId 创建人id
 * @param creatorName 创建人名称
 * @param createTime 创建时间
 * @param updateTime 更新时间
 * @param spaceId 空间id
 * @param bizCode 业务code
 * @param resourcePathName 路径名
 */
data class RecentlyUseDir(
    val resourceId: Long,
    val resourceType: String,
    val resourceName :String,
    val resourcePath :String,
    val creatorId :Long,
    val creatorName :String?,
    val createTime :Long,
    val updateTime :Long,
    val spaceId :Long,
    val bizCode :String,
    val resourcePathName :String
):BaseModel
