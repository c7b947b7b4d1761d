/*
 * Fetches details of a directory by id through CloudFileUtil and posts them into a LiveData
 * supplied by the caller.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import kotlinx.coroutines.CoroutineScope

class FetchDirDetailAction(
    private val bizCode:BizCode,
    private val dirID: Long,
    private val dirDetailLiveData: MutableLiveData<Resource<NetDir>>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Both the business code and the directory id go to the lookup, and the returned Resource
        // is posted as is, success or failure.
        val rst = CloudFileUtil.fetchDirDetailById(bizCode,dirID)
        dirDetailLiveData.postValue(rst)
    }

}
