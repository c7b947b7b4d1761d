/*
 * Loads a shared directory's details by id alone, with no business code, and sets the result on
 * the calling LiveData.
 */
package com.netease.android.flamingo.clouddisk.business

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.NetDir

suspend fun LiveDataScope<Resource<NetDir>>.emitShareDirDetailById(id: Long) {
    val netDir = CloudFileUtil.fetchShareDirDetail(id)
    emit(netDir)
}
