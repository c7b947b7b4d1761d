/*
 * A directory list for an operation: total count, parent directory id and the entries.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class ListForOperationResponse(
    val count: Long,
    val parentDirId: Long,
    val list: List<DirForOperation>,
): BaseModel
