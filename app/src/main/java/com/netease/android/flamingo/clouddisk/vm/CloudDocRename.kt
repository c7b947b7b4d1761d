/*
 * Suspends on CloudFileUtil's rename of a listed item and publishes the Resource outcome to the
 * supplied LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

/**
 * 重命名文档
 */
internal suspend fun rename(result: MutableLiveData<Resource<Boolean>>, item: ListShowItem, name: String) {
    // Must run on the main thread, since this is a LiveData setValue.
    result.value = CloudFileUtil.rename(item, name)
}
