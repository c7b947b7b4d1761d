/*
 * Holds the failure details returned after a delete and turns them into a tip.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class DeleteResponse(
    val failInfo: List<FailInfo>
) : BaseModel {
    fun createTipByMessage(): String? {
        // Uses only the first failure's message; an empty list gives null.
        return failInfo.firstOrNull()?.message
    }
}
