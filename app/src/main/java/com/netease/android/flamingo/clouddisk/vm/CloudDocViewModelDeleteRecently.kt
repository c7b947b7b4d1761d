/*
 * Deletes a recent-file record and forwards each Resource that the returned flow emits into the
 * given LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectRecentlyDeletion(
    recordId: Long,
    result: MutableLiveData<Resource<Boolean>>,
) {
    CloudFileUtil.deleteRecently(recordId)
        .collect {
            // Assigning value calls setValue, which must run on the main thread, so the calling
            // scope has to collect there.
            result.value = it
        }
}
