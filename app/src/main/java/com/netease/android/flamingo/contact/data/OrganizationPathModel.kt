/*
 * Holds an organization id paired with its path string, both nullable.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class OrganizationPathModel(
    val orgId: String?,
    val path: String?
) : BaseModel
