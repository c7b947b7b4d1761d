/*
 * Loads the parent path of a directory and posts the returned Resource to the caller's LiveData,
 * choosing the source by biz code.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.ParentPathDataResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

/**
 * 获取指定文件夹的父级路径
 * @param dirId Long
 */
private suspend fun CloudDocViewModel.fetchParentPathTask(
    bizCode: BizCode,
    dirId: Long,
    pathDataLiveData: MutableLiveData<Resource<ParentPathDataResponse>>
) {
    // Only BizCode.QIYE reads from CorporateCloudFile; every other biz code, including any added
    // later, uses the personal fetchParent.
    if (bizCode != BizCode.QIYE) {
        val dirInfoResponse = PersonalClodFile.fetchParent(dirId)
        pathDataLiveData.postValue(dirInfoResponse)
    } else {
        val dirInfoResponse = CorporateCloudFile.fetchParent(dirId)
        pathDataLiveData.postValue(dirInfoResponse)
    }
}
