/*
 * Loads the list of directories offered for a file operation. It chooses the corporate or the
 * personal service by business code and writes the result into the caller's LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.ListForOperationResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import kotlinx.coroutines.CoroutineScope

class FetchDirsForOperationAction(
    private val bizCode: String,
    private val result: MutableLiveData<Resource<ListForOperationResponse>>,
    private val dirID: Long
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Only an exact match with the QIYE code goes to the corporate service; any other string,
        // unknown ones included, goes to the personal one.
        if (bizCode != BizCode.QIYE.code) {
            // Assigning value rather than posting it requires the main thread, so this must be
            // invoked from there.
            result.value = PersonalClodFile.getDirListForOperation(dirID)
        } else {
            result.value = CorporateCloudFile.getDirListForOperation(dirID)
        }
    }

}
