/*
 * Checks the size of files picked by URI before they are attached and emits one pass or fail state
 * to the LiveData scope. Each URI is resolved to local file info. A single file goes through the
 * single-file check and several files go through the multi-file check.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.net.Uri
import androidx.lifecycle.LiveDataScope
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentStatePool
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

internal suspend fun AttachmentUploadViewModel.emitCheckAttachResult(
    scope: LiveDataScope<UpLoadAttachStateData>,
    uriList: List<Uri>,
    attachedContainer: EditAttachedContainer,
    editPostModel: EditableMailModel,
) {
    var result = true
    val localFileInfoList = uriList.map {
        UriUtils.fetchFileInfo(it)
    }
    // An empty list skips both checks, so result stays true and a success state is emitted.
    if (localFileInfoList.size == 1) {
        localFileInfoList.firstOrNull()?.let {
            result = checkSingleFileSize(it, attachedContainer, editPostModel) && result
        }
    } else if (localFileInfoList.size > 1) {
        result = checkMultiFIleSize(localFileInfoList, attachedContainer, editPostModel) && result
    }

    if (result) {
        scope.emit(AttachmentStatePool.obtainCheckSuccess())
    } else {
        scope.emit(AttachmentStatePool.obtainCheckError())
    }
}
