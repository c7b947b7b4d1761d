/*
 * Carries a resource id and type, an operator id and type, and the role to set, together as one
 * immutable BaseModel request.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class ModifyCollaboratorRoleInfoRequest(
    val resourceId: Long,
    val resourceType: String,
    val operatorId: String,
    val operatorType: String,
    val role: String
) : BaseModel
