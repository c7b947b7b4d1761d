/*
 * Names one parent directory by its numeric id and display name.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class ParentPathData(
    val dirId: Long,
    val dirName: String,
) : BaseModel
