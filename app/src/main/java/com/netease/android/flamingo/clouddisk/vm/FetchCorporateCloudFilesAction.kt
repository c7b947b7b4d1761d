/*
 * Fetches the files of one corporate directory and publishes the result to the view model's
 * dirInfoLiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import kotlinx.coroutines.CoroutineScope

class FetchCorporateCloudFilesAction(
    private val dirID: Long,
    private val viewModel: CloudDocViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val rst = CorporateCloudFile.fetchDirFile(dirID)
        // postValue hands the result to the main thread, so this can run on any dispatcher.
        viewModel.dirInfoLiveData.postValue(rst)
    }

}
