/*
 * Asks the repository to delete one attachment from its mail. It builds a remove request that
 * lists only that attachment's id and posts the repository's result to the given LiveData.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveAttr
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveItem
import com.netease.android.flamingo.mail.data.model.post.RemoveAttachmentPostModel
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

suspend fun removeAttachmentPreId(
    it: EditAttachment,
    viewModel: AttachmentUploadViewModel,
    deleteResultMutableLiveData: MutableLiveData<Resource<String>>
) {
    val attachedID = it.attachedID
    val mailID = it.mailID
    val attachmentRemoveAttr = AttachmentRemoveAttr(
        listOf(AttachmentRemoveItem(attachedID))
    )
    val removeAttachmentPostModel = RemoveAttachmentPostModel(
        mailID, attrs = attachmentRemoveAttr
    )
    // postValue hands the result to the main thread, so observers see it later and, after several
    // quick posts, only the latest.
    deleteResultMutableLiveData.postValue(viewModel.mailRepository.deleteAttachment(removeAttachmentPostModel))
}
