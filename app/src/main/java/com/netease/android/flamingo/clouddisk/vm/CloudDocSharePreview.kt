/*
 * Requests a share preview for the given parentId and id through CloudFileUtil and stores the
 * Resource<String> in the LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil

/**
 * 共享预览文档
 */
internal suspend fun sharePreview(result: MutableLiveData<Resource<String>>, parentId: Long, id: Long) {
    result.value = CloudFileUtil.sharePreview(parentId, id)
}
