/*
 * Pairs a directory's id and name with its authority details and disk volume.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class DirInfo(
    val authorityDetail: AuthorityDetail,

    val diskVolume: SpaceVolume,

    val dirId: Long,

    val dirName: String
) : BaseModel {

}
