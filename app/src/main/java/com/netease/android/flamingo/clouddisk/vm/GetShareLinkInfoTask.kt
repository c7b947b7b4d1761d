/*
 * Requests share-link info for one resource by its id and type, then hands the result to the given
 * LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.ShareLinkInfoResponse

suspend fun getShareLinkInfo(
    resourceId: Long,
    resourceType: String,
    linkInfoDataLiveData: MutableLiveData<Resource<ShareLinkInfoResponse>>
) {
    val resource = CloudFileUtil.getShareLindInfo(resourceId, resourceType)
    // postValue lets this run off the main thread, and an error result is passed on unchanged.
    linkInfoDataLiveData.postValue(resource)
}
