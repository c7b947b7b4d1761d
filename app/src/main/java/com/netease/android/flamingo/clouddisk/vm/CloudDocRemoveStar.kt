/*
 * Suspends on CloudFileUtil's unstar request and puts its Resource result into the given LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil

/**
 * 取消星标文档
 */
internal suspend fun removeStar(result: MutableLiveData<Resource<Boolean>>, resourceId: Long, resourceType: String) {
    // Assigning value directly requires the caller to resume on the main thread.
    result.value = CloudFileUtil.removeStar(resourceId, resourceType)
}
