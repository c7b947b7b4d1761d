/*
 * Pairs a product version's ids and display name with the list of Authority privileges it carries.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.model.BaseModel

data class VersionInfo (
    val productId: String,
    val productVersionId: String,
    val productVersionName: String,
    val privileges: List<Authority>
): BaseModel
