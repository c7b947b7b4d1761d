/*
 * Loads the corporate root space info and hands it to a liveData builder scope.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo

class FetchCorporateRootInfoAction {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Resource<DirInfo>>) {
        val resp = CorporateCloudFile.fetchRootSpaceInfo()
        // emit sets the builder's LiveData value and suspends until that is done; the response is
        // passed on whatever its status.
        liveDataScope.emit(resp)
    }

}
