/*
 * When invoked, passes the message's stored content to the presenter's loadTranslateContent, puts
 * the stored subject back on the fragment, and sets its isTranslateMenu flag.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter

/** 邮件切换翻译状态*/
internal class TranslateStatusUpdate(val presenter:MessageContentPresenter?,
                            val model: MessageWithAttachment,
                            val fragment: SingleMessageFragment
):()->Unit{
  override operator fun invoke() {
    // The presenter is nullable; without one, the fragment and view model steps still run.
    presenter?.loadTranslateContent(model.message.content)
    fragment.setSubject(model.message.subject)
    fragment.isTranslateMenu = true
    // The message id lets the view model apply quitTranslateUpdateDb to this message's stored
    // record.
    fragment.messageDetailVM.quitTranslateUpdateDb(model.message.id)
  }
}
