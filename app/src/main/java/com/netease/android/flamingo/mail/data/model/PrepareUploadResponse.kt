/*
 * Holds the server's reply to an upload preparation and turns it into an EditAttachment for the
 * compose screen.
 */
package com.netease.android.flamingo.mail.data.model

import android.net.Uri
import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

@Keep
data class PrepareUploadResponse(
    var fileName: String, //文件名字
    var actualSize: Long, //文件的实际大小
    var size: Long, //编码后的大小
    var crc: Int, //编码的CRC
    var crcOK: Boolean, //是否可以CRC校验
    var attachmentId: Int, //服务器返回的附件id,
    var composeId: String, //服务器返回的composeId
    var contentType: String
) : BaseModel {

    /**
     * Uses the encoded size rather than actualSize, and passes the numeric attachmentId as a
     * string along with the local Uri as a string and the mail ID.
     */
    fun convertEditAttach(localUri: Uri, mailID: String): EditAttachment {
        return EditAttachment(
            contentType,
            size,
            fileName,
            false,
            0L,
            attachmentId.toString(),
            localUri.toString(),
            true,
            mailID
        )
    }

}
