/*
 * Describes one collaborator: its operator, its roles and a modify flag.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.Role

/**
 * role is a list, so one operator can hold several roles.
 */
data class Collaborator(
        val canModify: Boolean,
        val operator: Operator,
        val role: MutableList<Role>
):BaseModel
