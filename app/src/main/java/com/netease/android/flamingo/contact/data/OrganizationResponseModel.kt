/*
 * Carries an organization response: a status code, update times, a version, an optional list of
 * organization domain models, and the address-rule update state.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class OrganizationResponseModel(
    val statusCode: Int,
    val lastUpdateTime: Long,
    val extVersion: String,
    val unitVOList: List<OrganizationDomainModel>?,
    val addressRuleLastUpdateTime: Long,
    val addressRuleUpdateFlag: Boolean
) : BaseModel
