/*
 * Wraps CloudFileUtil's shared-file detail fetch in LiveData, emitting its single Resource once
 * the LiveData becomes active.
 */
package com.netease.android.flamingo.clouddisk.business

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.NetFile

fun getShareFileDetailById(
    id: Long
): LiveData<Resource<NetFile>> = liveData {
    emit(CloudFileUtil.fetchShareFileDetail(id))
}
