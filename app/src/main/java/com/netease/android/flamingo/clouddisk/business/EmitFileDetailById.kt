/*
 * Loads one cloud-disk file's details, found by business code, parent directory id and file id,
 * and sets the returned Resource on the calling LiveData builder.
 */
package com.netease.android.flamingo.clouddisk.business

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

suspend fun LiveDataScope<Resource<NetFile>>.emitFileDetailById(code: BizCode, dirId: Long, id: Long) {
    val netFile = CloudFileUtil.fetchFileDetailById(code, dirId, id)
    emit(netFile)
}
