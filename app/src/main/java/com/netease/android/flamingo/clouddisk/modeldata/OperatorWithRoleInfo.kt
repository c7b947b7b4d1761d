/*
 * Holds an operator id and type plus a mutable, nullable user role.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class OperatorWithRoleInfo(
    val operatorId: String,
    val operatorType: String,
    var userRole: String?
) : BaseModel
