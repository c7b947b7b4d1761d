/*
 * Loads a cloud-disk directory's details by business code and id, then sets the resulting Resource
 * as the value of the calling LiveData builder.
 */
package com.netease.android.flamingo.clouddisk.business

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

suspend fun LiveDataScope<Resource<NetDir>>.emitDirDetailById(code: BizCode, id: Long) {
    val netDir = CloudFileUtil.fetchDirDetailById(code, id)
    emit(netDir)
}
