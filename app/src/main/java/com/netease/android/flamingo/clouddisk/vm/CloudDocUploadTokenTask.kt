/*
 * Moves the upload-token loop onto the IO dispatcher, so hashing each file's stream and requesting
 * its token stay off the calling thread.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadTokenTask(
    model: CloudDocViewModel,
    localFileInfoListPara: MutableList<FileUploadInfo>,
    liveData: MutableLiveData<Resource<List<FileUploadInfo>>>,
    fromRecently: Boolean,
    bizCode: BizCode,
    dirID: Long
) = withContext(Dispatchers.IO) {
    // Results reach callers only through the LiveData objects that uploadTokenWork posts to.
    uploadTokenWork(model, localFileInfoListPara, liveData, fromRecently, bizCode, dirID)
}
