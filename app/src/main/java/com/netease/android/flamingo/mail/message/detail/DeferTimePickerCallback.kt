/*
 * Receives the result of the defer time picker sheet and passes the chosen time to the fragment's
 * message operation, which marks the current message as deferred; cancelling changes nothing.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import java.util.Date

/** 邮件延后面板回调*/
class DeferTimePickerCallback(
  val fragment: SingleMessageFragment, // 当前页面
  val model: MessageWithAttachment // 当前邮件数据
) : LaterTimePickerSheetDialog.TimerPickerCallBack {
  override fun onTimeSelected(date: Date?, dateString: String?, needNotify: Boolean?) {
    // A null needNotify becomes false here, and only dateString is forwarded, while the Date
    // argument is ignored.
    fragment.messageOperation
        .markAsDefer(model.message.asDomainModel(), true, needNotify == true, dateString)
  }

  override fun onCancel() {
    // do nothing
  }
}
