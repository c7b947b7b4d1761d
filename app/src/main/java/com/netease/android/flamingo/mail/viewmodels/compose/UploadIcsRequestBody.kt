/*
 * Reports upload progress for one attachment. The given size is stored as its progress, and an
 * uploading state for it is then sent over the channel, suspending if the channel is full.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentStatePool
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

import kotlinx.coroutines.channels.SendChannel

suspend fun uploadIcsRequestBody(
    editAttachment: EditAttachment?,
    channel: SendChannel<UpLoadAttachStateData>,
    size: Long
) {
    // With a null attachment nothing is set or sent.
    editAttachment?.apply {
        progress = size
        channel.send(AttachmentStatePool.obtainUploading(this))
    }
}
