/*
 * Loads one message's detail, preferring the local database record and falling back to a server
 * fetch. The local path fills address fields from contacts, rewrites base64 inline images through
 * mailContentLambda and saves the result, and moves oversized bodies to SiriusStorage. The remote
 * path merges the fetched detail into the stored row via updateMessage, then reads that row back.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageContentModel
import com.netease.android.flamingo.mail.message.MailTidHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MailRepository.getMessageDetail(
    id: String,
    force: Boolean,
    encode: String?
): Resource<MessageWithAttachment> {
    // If the read throws, a zero metric is recorded and this message's stored content and plain
    // text are cleared. Null is then returned, so the remote branch runs.
    val messageWithAttachment = try {
        MessageModule.messageDb().messageDao().getMessageWithAttachment(id)
    } catch (e: Exception) {
        ApmDotClient.dotValue("load_message_details", value = 0)
        MessageModule.messageDb().messageDao().updateMessageContent(
            UpdateMessageContentModel(id, null, null)
        )
        null
    }
    // Local data is used when the row exists, has content or a saved content file, and the call is
    // not forced with an encoding. For example, force=true with encode=null still takes this
    // branch.
    if (messageWithAttachment != null &&
        (!messageWithAttachment.message.content.isNullOrEmpty() || SiriusStorage.isMailExists(id)) &&
        !(force && !encode.isNullOrEmpty())
    ) {
        val messageEntity = messageWithAttachment.message
        // An address field is replaced only when attachContact returns non-null.
        messageEntity.from.attachContact()?.let { messageEntity.from = it }
        messageEntity.to.attachContact()?.let { messageEntity.to = it }
        messageEntity.cc.attachContact()?.let { messageEntity.cc = it }
        messageEntity.bcc.attachContact()?.let { messageEntity.bcc = it }
        val content = messageEntity.content
        // Only bodies containing a base64 image are rewritten, on the Default dispatcher, and the
        // new HTML and plain text are written back.
        if (content != null && ReplaceImageSrcInterceptor.base64ImgPattern.matcher(content).find()) {
            val result = withContext(Dispatchers.Default) {
                mailContentLambda(messageWithAttachment, content)
            }
            messageWithAttachment.message.content = result.htmlContent
            // Plain text above this length is not stored in the database
            val plainContent = if (result.textContent.length > 1000000) {
                null
            } else {
                result.textContent
            }
            MessageModule.messageDb().messageDao().updateMessageContent(
                UpdateMessageContentModel(
                    messageWithAttachment.message.id,
                    messageWithAttachment.message.content,
                    plainContent
                )
            )
        }
        // This size check uses the body as read, before any rewrite. For example, a
        // 1,200,000-character body is saved to SiriusStorage and returned with content null.
        if (content == null || content.length <= 1000000) {
            return Resource.success(messageWithAttachment)
        }
        // Oversized content goes to file storage instead of being returned
        SiriusStorage.saveContent(messageWithAttachment.message.id, messageWithAttachment.message.content)
        messageWithAttachment.message.content = null
        return Resource.success(messageWithAttachment)
    } else {
        val resource = remoteCallResource { resourceLambda(id, encode) }
        val messageIn = MessageModule.messageDb().messageDao().getMessageById(id)
        // Without a local row, the fetched detail is discarded and an error with the remote
        // response code is returned.
        messageIn ?: return Resource.error(resource.code)
        val detail = resource.data ?: return Resource.error(resource.code)
        // The stored thread id is overwritten only when one is parsed from the raw header.
        val tid = MailTidHelper.fetchTid(detail.headerRaw)
        if (tid != null) {
            messageIn.tid = tid
        }
        detail.from.attachContact()?.let { detail.from = it }
        detail.to.attachContact()?.let { detail.to = it }
        detail.cc.attachContact()?.let { detail.cc = it }
        detail.bcc.attachContact()?.let { detail.bcc = it }
        updateMessage(messageIn, detail, id)
        // The row is read again so the returned record matches what updateMessage stored.
        val messageWithAttachmentAfter = MessageModule.messageDb().messageDao().getMessageWithAttachment(id)
        return Resource.success(messageWithAttachmentAfter)
    }
}
