/*
 * Carries directory ids and file ids together in one deletion request.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class DeleteRequest(
    val dirIds: List<Long>,
    val fileIds: List<Long>
) : BaseModel
