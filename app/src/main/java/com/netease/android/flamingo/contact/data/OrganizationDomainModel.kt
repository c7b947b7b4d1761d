/*
 * Holds one organization unit as parsed from JSON. Its fields map one-to-one onto the Organization
 * entity.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class OrganizationDomainModel(
    val parentUnitId: String?,
    val unitId: String?,
    val unitName: String?,
    val unitRank: Int?,
    val type: Int?,
    var showCode: Int? = 0,
    var showReason: String?,
    val oriUnitId: String?,
    val contactCount: Int? = 0,
    val orgId: String?
) : BaseModel
