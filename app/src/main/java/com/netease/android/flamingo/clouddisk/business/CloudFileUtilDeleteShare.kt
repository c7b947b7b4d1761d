/*
 * Deletes a share record by recordId and emits the Resource into a LiveData scope.
 */
package com.netease.android.flamingo.clouddisk.business

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource

internal suspend fun LiveDataScope<Resource<Boolean>>.deleteShare(
    shareType: Int, recordId: Long
) {
    emit(
        if (shareType != 0) {
            CloudFileUtil.deleteShared(recordId)
        } else {
            CloudFileUtil.deleteShareWithMe(recordId)
        }
    )
}
