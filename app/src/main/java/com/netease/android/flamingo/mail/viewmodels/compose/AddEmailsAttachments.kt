/*
 * Attaches attachments taken from existing mails to a draft being composed, and reports progress
 * through an upload-state LiveData. A draft whose id still contains "c:" first gets a server
 * compose id from the view model, and that id replaces the draft id before the repository call. On
 * success, each pending item is matched against the server's attachment list and converted into an
 * EditAttachment. The pending list is cleared on every path that reaches the repository, and
 * observers get per-attachment events followed by one final success event.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentPostResponse
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

suspend fun addEmailsAttachments(
    editableMailModel: EditableMailModel,
    viewModel: MessageComposeViewModel,
    upLoadAttachState: NoLoseMutableLiveData<UpLoadAttachStateData>,
) {
    //判断是否需要获得客户端ID
    if (editableMailModel.id.indexOf("c:") != -1) {
        // A non-success status or null data ends the call with ErrorOther, leaving the draft id
        // and the pending attachments untouched.
        val resource = viewModel.fetchComposeId()
        if (resource.status != Status.SUCCESS) {
            upLoadAttachState.postValue(
                UpLoadAttachStateData(state = AttachmentUploadState.ErrorOther)
            )
            return
        }
        if (resource.data == null) {
            upLoadAttachState.postValue(
                UpLoadAttachStateData(state = AttachmentUploadState.ErrorOther)
            )
            return
        }
        editableMailModel.id = (resource.data as String?) ?: "c:"
    }
    val resource = viewModel.mailRepository.addEmailsAttachment(
        mailId = editableMailModel.id,
        emailsAttachments = editableMailModel.emailsAttachments
    )
    if (resource.status == Status.SUCCESS) {  //附件上传成功
        //获取到所有上传的信息
        val serverAttachments = ArrayList<EditAttachment>()
        for (item in editableMailModel.emailsAttachments) {
            // A pending item is kept only if the response holds an entry with the same mail id,
            // part id and name that is not deleted and has type "internal"; the first such entry
            // wins, and items without a match are dropped without any event.
            val serverData = (resource.data as EmailsAttachmentPostResponse?)?.attachments
                ?.firstOrNull {
                    it._mid == item.id
                            && it._part == item.partId
                            && it.name == item.attn
                            && !it.deleted
                            && it.type == "internal"
                }
            val serverEditAttachment = serverData?.toAttachment(editableMailModel.id)
            if (serverEditAttachment != null) {
                serverAttachments.add(serverEditAttachment)
            }
        }
        editableMailModel.emailsAttachments.clear()
        //插入已上传的附件
        for (item in serverAttachments) {
            // Every attachment gets its FetchedAttachmentID event before any attachment gets its
            // UpLoaded event, and AllUpLoadSuccess is posted last.
            upLoadAttachState.postValue(
                UpLoadAttachStateData(state = AttachmentUploadState.FetchedAttachmentID, editAttachment = item)
            )
        }
        for (item in serverAttachments) {
            upLoadAttachState.postValue(
                UpLoadAttachStateData(state = AttachmentUploadState.UpLoaded, editAttachment = item)
            )
        }
        upLoadAttachState.postValue(
            UpLoadAttachStateData(state = AttachmentUploadState.AllUpLoadSuccess)
        )
    } else {                                  //附件上传失败
        editableMailModel.emailsAttachments.clear()
        // When the source mail is missing, only a toast is shown and no state is posted, so
        // observers never see a failure event for this case.
        if (resource.code == "FA_MAIL_NOT_FOUND") {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__t_attach_fail_source_mail_not_found))
        } else {
            upLoadAttachState.postValue(
                UpLoadAttachStateData(state = AttachmentUploadState.ErrorOther)
            )
        }
    }
}
