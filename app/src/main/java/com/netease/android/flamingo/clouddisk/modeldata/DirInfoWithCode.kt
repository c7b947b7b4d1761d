/*
 * Pairs a directory's info, which may be null, with a code string.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class DirInfoWithCode(
    val dirInfo: DirInfo?,
    val code: String
): BaseModel
