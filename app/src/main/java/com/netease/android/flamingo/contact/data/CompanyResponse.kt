/*
 * Carries one page of a company contact listing, with status, paging position and update times. It
 * also holds an address-rule update flag, while the version, priority and contact list may be
 * null.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class CompanyResponse(
    val statusCode: Int,
    val lastUpdateTime: Long,
    val extVersion: String?,
    val totalPage: Int,
    val pageIndex: Int,
    val source: String,
    val contactVOList: List<ContactDomainModel>?,
    val defaultPriority: String?,
    val addressRuleLastUpdateTime: Long,
    val addressRuleUpdateFlag: Boolean
) : BaseModel
