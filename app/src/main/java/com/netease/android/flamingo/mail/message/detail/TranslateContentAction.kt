/*
 * Applies a TranslateEvent to SingleMessageFragment: translated content to its content presenter,
 * plus the event's subject and the translate-menu flag.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter
import com.netease.android.flamingo.mail.message.event.TranslateEvent

/**
 * 翻译内容更新
 * */
internal class TranslateContentAction(
    private val fragment: SingleMessageFragment,
    private val event: TranslateEvent,
) :
    () -> Unit {
    override fun invoke() {
        update()
    }

    private fun update() {
        val presenter: MessageContentPresenter? = fragment.messageContentPresenter
        // A null presenter skips only the content load; subject and flag are still set.
        presenter?.loadTranslateContent(event.content)
        fragment.subject = event.subject
        fragment.isTranslateMenu = true
    }
}
