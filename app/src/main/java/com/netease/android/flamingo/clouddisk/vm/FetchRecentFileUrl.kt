/*
 * Fetches a recent file's download URL by directory, file and space ids, and posts it to the view
 * model's fileUrlLiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.business.CloudFileUtil

internal suspend fun fetchRecentFileUrl(dirId: Long, fileId: Long, spaceId: Long, model: CloudDocViewModel) {
    model.fileUrlLiveData.postValue(CloudFileUtil.getRecentFileDownloadUrl(dirId, fileId, spaceId))
}
