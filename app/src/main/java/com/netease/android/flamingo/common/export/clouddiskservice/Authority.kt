/*
 * Describes one resource by id, label and name, together with the list of VerAccess entries
 * attached to it.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.model.BaseModel

data class Authority(
    val resourceId: String,
    val resourceLabel: String,
    val resourceName: String,
    val accessList: List<VerAccess>
) : BaseModel
