/*
 * Reacts to a choice in the later-time picker sheet by asking the fragment's message operation to
 * mark the held message as deferred until the chosen time.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import java.util.Date

class DeferTimeCallback(
    private val fragment: ThreadMessageFragment,
    private val messageWithAttachment: MessageWithAttachment
) : LaterTimePickerSheetDialog.TimerPickerCallBack {

    override fun onTimeSelected(date: Date?, dateString: String?, needNotify: Boolean?) {
        // If pageMsgOperation is null, the choice is silently dropped. needNotify == true turns a
        // null flag into false. Only dateString is passed on; the Date argument is ignored.
        fragment.pageMsgOperation?.markAsDefer(
            messageWithAttachment.message.asDomainModel(),
            true,
            needNotify == true,
            dateString
        )
    }

    /**
     * Cancelling leaves the message as it was.
     */
    override fun onCancel() {
    }
}
