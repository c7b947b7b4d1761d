/*
 * Uploads one edited attachment again through the mail repository, starting from offset 0 with the
 * attachment's compose and attachment ids.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper
import com.netease.android.flamingo.mail.message.writemessage.LocalFileInfo

class ReUploadDeferred(
    private val model: MessageComposeViewModel,
    private val fetchFileInfo: LocalFileInfo,
    private val editAttachment: AttachmentUIHelper.EditAttachment,
    private val liveData: MutableLiveData<AttachmentUIHelper.UpLoadAttachStateData>
) {

    /**
     * The request body comes from the view model, which receives the live data and the attachment
     * along with the file info.
     */
    suspend fun run() = model.mailRepository.realUpLoad(
        model.fetchRequestBody(fetchFileInfo, liveData, editAttachment),
        hashMapOf(
            "composeId" to editAttachment.mailID,
            "attachmentId" to editAttachment.attachedID,
            "offset" to 0
        )
    )
}
