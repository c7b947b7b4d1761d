/*
 * Storage quota for one space, giving its size limit and the user's used size.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class SpaceVolume(
    val spaceId: Long,
    val sizeLimit: Long, //空间大小
    val totalSize: Long //用户已用空间大小
) : BaseModel
