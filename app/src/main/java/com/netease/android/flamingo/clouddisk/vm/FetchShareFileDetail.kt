/*
 * Fetches a shared file's detail by id and posts the Resource to the given LiveData; postValue
 * lets this finish off the main thread.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.NetFile

internal suspend fun fetchShareFileDetail(
    id: Long,
    fileDetailLiveData: MutableLiveData<Resource<NetFile>>
) {
    fileDetailLiveData.postValue(CloudFileUtil.fetchShareFileDetail(id))
}
