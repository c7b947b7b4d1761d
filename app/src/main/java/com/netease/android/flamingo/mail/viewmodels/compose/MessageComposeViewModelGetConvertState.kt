/*
 * Looks up the cloud-disk internal service through ARouter, asks it for the conversion state of
 * the given attachment task ids, and posts the returned Resource into the caller's LiveData.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentConvertStateResponse
import com.alibaba.android.arouter.launcher.ARouter

internal suspend fun MessageComposeViewModel.getConvertState(
    taskIds: List<String>,
    liveData: MutableLiveData<Resource<List<AttachmentConvertStateResponse>>>
) {
    ARouter.getInstance()
    val cloudInternalService =
        ARouter.getInstance().navigation(CloudInternalService::class.java) as CloudInternalService
    val result = cloudInternalService.getAttachmentConvertToCloudAttachmentState(taskIds)
    // postValue lets the result be delivered from whatever coroutine thread runs this suspend
    // function.
    liveData.postValue(result)
}
