/*
 * Holds one attachment of a reply and converts it into the stored mail attachment entity or the
 * compose-screen attachment. Both conversions copy id, size, name, content type and the inline
 * flag.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

@Keep
data class ReplyAttachment(
    var charset: String = "",
    var size: Long = 0L,
    var name: String = "",
    var id: String = "-1",
    var type: String = "",
    var contentType: String = "",
    var isMsg: Boolean = false,
    var inlined: Boolean = false,
    var actualSize: Long = size
) : BaseModel {

    /**
     * Passes size to two constructor positions, so both receive the same value. The unfilled text
     * slots get empty strings and the last argument is null.
     */
    fun convert(): MailAttachment {
        return MailAttachment(
            id, "", size, "",
            contentType, charset, size, name,
            inlined, isMsg, null
        )
    }

    /**
     * Fixed arguments mean every result gets true, 0L, false and empty strings in those positions,
     * whatever this object holds.
     */
    fun covert2EditAttachment(): EditAttachment {
        return EditAttachment(
            contentType, size, name, true,
            0L, id, "", false,
            "", inlined
        )
    }

}
