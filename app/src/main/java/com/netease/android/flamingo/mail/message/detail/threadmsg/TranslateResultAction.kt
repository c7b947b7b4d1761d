/*
 * Callback run with a translation result: it shows event.content through the fragment's content
 * presenter, hides the translate view, calls quitTranslateUpdateDb for event.mid, then sets
 * isTranslateMenu to true. A null presenter only skips its own step.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter
import com.netease.android.flamingo.mail.message.event.TranslateEvent

internal class TranslateResultAction(
    private val fragment: ThreadMessageFragment,
    private val event: TranslateEvent
) : (() -> Unit) {
    override fun invoke() {
        val contentPresenter: MessageContentPresenter? = fragment.messageContentPresenter
        contentPresenter?.loadTranslateContent(event.content)
        val extraPresenter: MessageExtraPresenter? = fragment.messageExtraPresenter
        extraPresenter?.translateViewGone()
        fragment.getMessageDetailVM().quitTranslateUpdateDb(event.mid)
        fragment.isTranslateMenu = true
    }
}
