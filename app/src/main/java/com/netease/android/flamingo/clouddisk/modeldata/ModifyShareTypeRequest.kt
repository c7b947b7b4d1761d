/*
 * Carries a resource id and type together with the share type to set, as one immutable BaseModel
 * request.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class ModifyShareTypeRequest(
    val resourceId: Long,
    val resourceType: String,
    val shareType: String
) : BaseModel
