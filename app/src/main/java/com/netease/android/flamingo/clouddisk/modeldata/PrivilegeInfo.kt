/*
 * Pairs a mutable privilege id with its name as a model.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class PrivilegeInfo(
    var privilegeId: Long,
    var privilegeName: String,
): BaseModel {
}
