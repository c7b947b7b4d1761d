/*
 * Describes one cloud disk resource record: its ids, space and parent, size and type, creator,
 * string timestamps, sharing flag and roles.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.Role

/**
 * Only resourceName is a var, so it alone can be changed after construction.
 */
data class CollectionRecord(
    val bizCode: String,
    val createTime: String,
    val creatorId: Long,
    val creatorName: String?,
    val extensionType: String,
    val fileType: String,
    val hasExternalShared: Boolean,
    val identity: String,
    val recordTime: String,
    val resourceId: Long,
    var resourceName: String,
    val resourceParentId: Long,
    val resourceSize: Long,
    val resourceType: String,
    val roles: List<Role>,
    val spaceId: Long,
    val updateTime: String?,
    val useRecordId: Long
) : BaseModel
