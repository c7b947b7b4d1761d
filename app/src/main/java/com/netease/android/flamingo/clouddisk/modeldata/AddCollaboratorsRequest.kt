/*
 * Holds the operators, each with role info, to add to one resource.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * The operators list is mutable, so it can change after construction.
 */
data class AddCollaboratorsRequest(
        val needIMNotify: Boolean,
        val operators: MutableList<OperatorWithRoleInfo>,
        val resourceId: Long,
        val resourceType: String
): BaseModel
