/*
 * Model for a shared-domain change that lists deleted organisation ids and flags whether a new
 * organisation exists. Its equals and hashCode compare both fields.
 */
package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

data class SharedDomainEvent(
    val deletedOrgIdList: List<String>,
    val hasNewOrg: Boolean
) : BaseModel {

    override fun toString(): String {
        return "SharedDomainEvent(deletedOrgIdList=$deletedOrgIdList, hasNewOrg=$hasNewOrg)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharedDomainEvent) return false

        // List equality checks elements in order, so the same ids in a different order count as a
        // different event.
        if (deletedOrgIdList != other.deletedOrgIdList) return false
        if (hasNewOrg != other.hasNewOrg) return false

        return true
    }

    override fun hashCode(): Int {
        // An empty list hashes to 1, and the Boolean then adds 1 or 0. For example, an empty list
        // with hasNewOrg true gives 31 × 1 + 1 = 32.
        var result2 = deletedOrgIdList.hashCode()
        result2 = 31 * result2 + (if (hasNewOrg) 1 else 0)
        return result2
    }

}
