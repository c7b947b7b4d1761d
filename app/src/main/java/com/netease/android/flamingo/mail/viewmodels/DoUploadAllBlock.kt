/*
 * Starts one concurrent upload for each pending attachment in the given scope and does not wait
 * for any of them. Each task builds a request body for its file, then passes it to the repository
 * upload along with the compose ID, the attachment ID and a zero offset.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.LocalFileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DoUploadAllBlock(
    private val viewModel: MessageComposeViewModel,
    private val editAttachmentMap: MutableMap<LocalFileInfo, AttachmentUIHelper.EditAttachment>,
    private val liveData: MutableLiveData<AttachmentUIHelper.UpLoadAttachStateData>,
    private val editPostModel: EditableMailModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Start one upload per attachment and track it by its attachment
        for (it in editAttachmentMap.entries) {
            // async starts the task at once in the caller's scope, and its result is never awaited
            // here.
            val job = scope.async {
                val body = viewModel.fetchRequestBody(it.key, liveData, it.value)
                val extraParts = hashMapOf<String, Any>(
                    "composeId" to editPostModel.id,
                    "attachmentId" to it.value.attachedID,
                    "offset" to 0
                )
                viewModel.mailRepository.realUpLoad(body, extraParts)
            }
            // The running task is stored under its attachment so the view model can find it later.
            viewModel.currentUploading[it.value] = job
        }
    }
}
