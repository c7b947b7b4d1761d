/*
 * Holds the single task id string returned in this response.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class ConvertToDocResponse(
    val taskId: String
) : BaseModel
