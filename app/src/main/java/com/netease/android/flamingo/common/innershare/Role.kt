package com.netease.android.flamingo.common.innershare

import com.netease.android.core.model.BaseModel

data class Role(
    var roleId: Long,
    var roleName: String
) : BaseModel {

    /**
     * Two roles with the same roleId are equal whatever their roleName.
     */
    override fun equals(other: Any?): Boolean {
        return roleId == (other as Role).roleId
    }

    // Roles are equal by id only, so the hash must depend on the id only.
    override fun hashCode(): Int {
        return roleId.hashCode()
    }
}
