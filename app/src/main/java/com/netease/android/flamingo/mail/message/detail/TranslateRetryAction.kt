/*
 * Callback that reruns translation by passing the captured TranslateEvent back to the fragment's
 * handleTranslate, so a retry reuses the original event.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.message.event.TranslateEvent

/**
 * 重试内容更新
 * */
internal class TranslateRetryAction(
    private val fragment: SingleMessageFragment,
    private val event: TranslateEvent,
) :
    () -> Unit {
    override fun invoke() {
        retryTranslate()
    }

    private fun retryTranslate() {
        fragment.handleTranslate(event)
    }

}
