/*
 * A no-argument callback that passes the stored message content to the content presenter, hides
 * the extra translation view, has the fragment's view model update the database for the event's
 * mid, then sets the fragment's translate menu flag.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter
import com.netease.android.flamingo.mail.message.event.TranslateEvent

/**
 * 更新翻译状态
 */
internal class TranslateStatusUpdate(
    private val messageContentPresenter: MessageContentPresenter?,
    private val messageWithAttachment: MessageWithAttachment?,
    private val fragment: ThreadMessageFragment,
    private val event: TranslateEvent
) : () -> Unit {

    /**
     * The content passed is null when the message wrapper, its message or its content is missing.
     */
    override fun invoke() {
        // 更新UI
        messageContentPresenter?.loadTranslateContent(messageWithAttachment?.message?.content)
        // Null presenters only skip the UI steps; the database update below still runs.
        fragment.messageExtraPresenter?.translateViewGone()

        // 更新本地
        fragment.getMessageDetailVM().quitTranslateUpdateDb(event.mid)
        // Set unconditionally, even when both presenters were null.
        fragment.isTranslateMenu = true
    }
}
