/*
 * Looks up a download URL for one file in a corporate directory and publishes it to
 * fileUrlLiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import kotlinx.coroutines.CoroutineScope

class FetchCorporateFileUrlAction(
    private val dirId: Long,
    private val fileId: Long,
    private val viewModel: CloudDocViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val rst = CorporateCloudFile.getFileDownloadUrl(dirId, fileId)
        // postValue lets this finish off the main thread, and the result is posted whatever its
        // status.
        viewModel.fileUrlLiveData.postValue(rst)
    }

}
