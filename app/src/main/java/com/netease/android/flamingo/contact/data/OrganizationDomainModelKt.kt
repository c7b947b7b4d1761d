/*
 * Converts parsed organization units into Room entities before they are stored.
 */
@file:JvmName("OrganizationDomainModelKt")

package com.netease.android.flamingo.contact.data

import com.netease.android.flamingo.common.account.AccountManager

fun MutableList<OrganizationDomainModel>.asDatabaseModelList(): MutableList<Organization> {
    val dbModelList = mutableListOf<Organization>()
    this.forEach {
        // A null unitId becomes the id "", so all such units share one primary key and REPLACE
        // keeps only the last of them. An empty parent id is stored as null, which marks the unit
        // as top-level for the DAO. A missing orgId falls back to the current account's org.
        dbModelList.add(
            Organization(
                id = it.unitId ?: "",
                name = it.unitName,
                parentId = it.parentUnitId?.takeIf { it.isNotEmpty() },
                type = it.type,
                unitRank = it.unitRank,
                showCode = it.showCode ?: 0,
                oriUnitId = it.oriUnitId,
                contactCount = it.contactCount,
                orgId = it.orgId ?: AccountManager.orgId
            )
        )
    }
    return dbModelList
}
