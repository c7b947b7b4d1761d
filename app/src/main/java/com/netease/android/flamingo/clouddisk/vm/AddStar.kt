/*
 * Stars a resource, given by id and type, and places the returned Boolean result into the caller's
 * LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil

internal suspend fun CloudDocViewModel.addStar(
    result: MutableLiveData<Resource<Boolean>>,
    resourceId: Long,
    resourceType: String
) {
    result.value = CloudFileUtil.addStar(resourceId, resourceType)
}
