/*
 * Ensures the draft has a server compose id before upload by replacing an id that starts with "c:"
 * with one fetched for the sender. If the fetch fails, it emits an error state and returns false.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentStatePool

internal suspend fun AttachmentUploadViewModel.ensureCheckComposeIdBody(editPostModel: EditableMailModel): Boolean {
    if (editPostModel.id.startsWith("c:")) {
        // checkId并且接口失败  返回false,其他情况不处理
        val res = fetchComposeId(editPostModel.from)
        if (res.isSuccess) {
            // A successful result with null data leaves the id empty.
            editPostModel.id = res.data ?: ""
            if (AppContext.isDebug()) {
                Log.d("LocalAttachmentUpload", "fetch compose id success ${res.data ?: ""}")
            }
            return true
        } else {
            _uploadSharedFlow.emit(AttachmentStatePool.obtainOtherError())
            return false
        }
    }
    return true
}
