/*
 * Wraps the list of ParentPathData entries that make up a parent path.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class ParentPathDataResponse(
    val itemList: List<ParentPathData>
) : BaseModel
