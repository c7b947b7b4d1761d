/*
 * Turns CloudAttachUploadCallback events into UploadInfoHolder values sent on one SendChannel, so
 * a consumer can read the upload as a stream. Each callback builds its value through an
 * UploadInfoHolder factory and passes it on with trySend, which never suspends.
 */
package com.netease.android.flamingo.customer.business.data.upload

import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachUploadCallback
import com.netease.android.flamingo.common.util.LocalFileInfo
import kotlinx.coroutines.channels.SendChannel

class UploadCallbackWrapper(
    private val localFileInfo: LocalFileInfo,
    private val attachToken: CloudAttachToken,
    private val producer: SendChannel<UploadInfoHolder>
) : CloudAttachUploadCallback {

    override fun onCanceled() {
        producer.trySend(UploadInfoHolder.obtainFail(UploadErrorState.UploadCancel))
    }

    override fun onFailure() {
        producer.trySend(UploadInfoHolder.obtainFail(UploadErrorState.UploadError))
    }

    /**
     * The factory takes total before current, which is the reverse of this callback's parameter
     * order.
     */
    override fun onProcess(current: Long, total: Long) {
        producer.trySend(UploadInfoHolder.obtainUploading(total, current))
    }

    override fun onSuccess() {
        producer.trySend(UploadInfoHolder.obtainSuccess(localFileInfo, attachToken))
    }
}
