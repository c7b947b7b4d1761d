/*
 * Holds the getAll payload: the product, version and account ids together with the list of
 * privileges.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.model.BaseModel

data class PrivilegeResponseData(
    val productId: String,
    val productVersionId: String,
    val accId: String,
    val privileges: List<Privilege>
) : BaseModel
