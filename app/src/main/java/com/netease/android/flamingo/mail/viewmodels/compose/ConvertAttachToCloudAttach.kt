/*
 * Asks the cloud disk service, looked up through ARouter, to convert the given mail attachments
 * into cloud attachments. The returned Resource is posted to the caller's LiveData whether it
 * reports success or error.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse
import com.netease.android.flamingo.common.export.mail.EmailsAttachment

import com.alibaba.android.arouter.launcher.ARouter

class ConvertAttachToCloudAttach(
    private val ids: List<EmailsAttachment>,
    private val liveData: MutableLiveData<Resource<List<MailsAttachConvertToCloudAttachResponse>>>
) {
    suspend fun process() {
        val resource = ARouter.getInstance()
            .navigation(CloudInternalService::class.java)
            .convertAttachmentToCloudAttach(ids)
        // postValue is used because process is a suspend function that may resume off the main
        // thread.
        liveData.postValue(resource)
    }
}
