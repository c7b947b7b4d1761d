/*
 * Requests an upload token for each local file and posts the collected results once. Each file's
 * MD5 is computed on the IO dispatcher before its token request is made.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.alibaba.android.arouter.launcher.ARouter

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData
import com.netease.android.flamingo.mail.message.writemessage.CloudFileForUploadInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 获取上传附件的Nos Token
suspend fun getCloudAttachToken(
    localAttachInfo: List<UriUtils.LocalFileInfo>,
    liveData: NoLoseMutableLiveData<Resource<List<CloudFileForUploadInfo>>>
) {
    val result = mutableListOf<CloudFileForUploadInfo>()
    // Files are handled one at a time, in order; an empty list skips the loop and posts SUCCESS
    // with an empty result.
    localAttachInfo.forEach { info ->
        val uploadInfo = (ARouter.getInstance().navigation(CloudInternalService::class.java) as CloudInternalService).getCloudAttachmentUploadToken(
            info.fileName,
            info.fileSize,
            withContext(Dispatchers.IO) { DigestUtil.md5(info.inputStream) }
        )
        if (uploadInfo.status == Status.SUCCESS) {
            result.add(
                CloudFileForUploadInfo(
                    info,
                    uploadInfo.data
                )
            )
        } else {
            // The first failure stops the loop. Its status, code and message are posted with the
            // files paired so far: for three files failing on the second, the result holds only
            // the first.
            liveData.postValue(
                Resource(
                    uploadInfo.status,
                    result,
                    uploadInfo.code,
                    uploadInfo.message
                )
            )
            return
        }
    }
    liveData.postValue(Resource(Status.SUCCESS, result, code = "0", message = ""))
}
