/*
 * Retry callback: invoking it simply runs fragment.handleTranslate again with the same
 * TranslateEvent it was built with.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import com.netease.android.flamingo.mail.message.event.TranslateEvent

internal class TranslateRetryAction(
    private val fragment: ThreadMessageFragment,
    private val event: TranslateEvent
) : (() -> Unit) {
    override fun invoke() {
        fragment.handleTranslate(event)
    }
}
