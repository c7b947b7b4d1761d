/*
 * Describes one recently used resource: who created it and when, its name, size, type and parent
 * folder, its space, its roles, and its shared and starred flags. Times are kept as raw strings,
 * not parsed values. RecentlyRecordResponse holds a page of these records. Equality and text form
 * are written by hand over all nineteen fields.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.Role

data class RecentlyRecord constructor(
    /**
     *
     * 业务码
     */
    val bizCode: String,
    /**
     * 创建时间
     */
    val createTime: String,
    /**
     * 创建者id
     */
    val creatorId: Long,
    /**
     * 创建者名称
     */
    val creatorName: String?,
    /**
     * 扩展类型
     */
    val extensionType: String,
    /**
     * 文件类型
     */
    val fileType: String,
    /**
     * 是否有外部分享
     */
    val hasExternalShared: Boolean,
    /**
     * 身份
     */
    val identity: String,
    /**
     * 最近使用时间
     */
    val recordTime: String,

    /**
     * 资源id
     */
    val resourceId: Long,

    /**
     * 资源名字
     */
    var resourceName: String,
    /**
     * 资源父目录id
     */
    val resourceParentId: Long,
    /**
     * 资源大小
     */
    val resourceSize: Long,
    /**
     * 资源类型
     */
    val resourceType: String,
    /**
     * 角色信息
     */
    val roles: List<Role>,
    /**
     * 空间id
     */
    val spaceId: Long,
    /**
     * 更新时间
     */
    val updateTime: String?,
    /**
     * 最近使用记录ID
     */
    val useRecordId: Long,

    /**
     * 收藏状态
     */
    val starred: Boolean
): BaseModel {
    /**
     * Prints every field in declaration order, and a null creatorName or updateTime appears as
     * "null".
     */
    override fun toString(): String {
        return "RecentlyRecord(bizCode=$bizCode, createTime=$createTime, creatorId=$creatorId, creatorName=$creatorName, extensionType=$extensionType, fileType=$fileType, hasExternalShared=$hasExternalShared, identity=$identity, recordTime=$recordTime, resourceId=$resourceId, resourceName=$resourceName, resourceParentId=$resourceParentId, resourceSize=$resourceSize, resourceType=$resourceType, roles=$roles, spaceId=$spaceId, updateTime=$updateTime, useRecordId=$useRecordId, starred=$starred)"
    }

    /**
     * A record equals another only when all nineteen fields match. resourceName is a var that is
     * both compared here and used by the generated hashCode. Renaming a record while it is a key
     * in a hash-based set or map changes its hash, so take it out before renaming and put it back
     * afterwards.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentlyRecord) return false

        if (bizCode != other.bizCode) return false
        if (createTime != other.createTime) return false
        if (creatorId != other.creatorId) return false
        // Kotlin's != on nullable strings treats two nulls as equal, so two records with no
        // creator name still match here.
        if (creatorName != other.creatorName) return false
        if (extensionType != other.extensionType) return false
        if (fileType != other.fileType) return false
        if (hasExternalShared != other.hasExternalShared) return false
        if (identity != other.identity) return false
        if (recordTime != other.recordTime) return false
        if (resourceId != other.resourceId) return false
        if (resourceName != other.resourceName) return false
        if (resourceParentId != other.resourceParentId) return false
        if (resourceSize != other.resourceSize) return false
        if (resourceType != other.resourceType) return false
        // List equality compares roles element by element in order, using Role's own equals. The
        // same roles in a different order therefore make the records unequal.
        if (roles != other.roles) return false
        if (spaceId != other.spaceId) return false
        if (updateTime != other.updateTime) return false
        if (useRecordId != other.useRecordId) return false
        if (starred != other.starred) return false

        return true
    }
}
