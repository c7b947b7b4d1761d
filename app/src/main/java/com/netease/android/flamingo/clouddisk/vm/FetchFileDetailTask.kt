/*
 * Fetches one file's details by biz code, directory id and file id, and posts the returned
 * Resource unchanged to the caller's LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

/**
 * 获取文件类型详细数据
 * @param fileId Long 文件id
 */
private suspend fun CloudDocViewModel.fetchFileDetailTask(
    bizCode: BizCode,
    dirId: Long,
    fileId: Long,
    fileDetailLiveData: MutableLiveData<Resource<NetFile>>
) {
    val fileDetailResponse = CloudFileUtil.fetchFileDetailById(bizCode, dirId, fileId)
    // postValue can be called from any thread, but if several values are posted before the main
    // thread delivers them, observers receive only the last one.
    fileDetailLiveData.postValue(fileDetailResponse)
}
