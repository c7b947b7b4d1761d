/*
 * Bundles a nullable contact group list with its last update time and a status code.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class ContactGroupDomainModel(
    val personContactGroupList: List<ContactGroup>?,
    val lastUpdateTime: Long,
    val statusCode: Int
) : BaseModel
