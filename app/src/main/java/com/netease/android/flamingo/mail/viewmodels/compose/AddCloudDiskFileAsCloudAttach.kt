/*
 * Turns cloud-disk files into cloud attachments by resolving CloudInternalService through
 * ARouter's service navigation and passing it the file list; the returned Resource is posted to
 * the caller's LiveData as-is, so observers must handle every status, failures included.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile

import com.alibaba.android.arouter.launcher.ARouter

suspend fun addCloudDiskFileAsCloudAttach(
    ids: List<CloudDiskFile>,
    liveData: MutableLiveData<Resource<List<CloudAttachInfo>>>,
) {
    ARouter.getInstance()
    val cloudDiskService =
        ARouter.getInstance().navigation(CloudInternalService::class.java) as CloudInternalService
    val resource = cloudDiskService.addCloudDiskFileAsCloudAttach(ids)
    liveData.postValue(resource)
}
