/*
 * Routing interceptor that acts on two route paths before navigation. For the compose path it
 * reads a JSON list of addresses from the "to" query parameter, starts a new mail on the current
 * activity, and stops the navigation. For the detail path it posts a new-message event carrying
 * the mailId on the "MESSAGE_ACTION" bus, then lets navigation continue. Any other route passes
 * through unchanged.
 */
package com.netease.android.flamingo.mail.message

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.netease.android.flamingo.mail.message.event.MessageEventType

import com.netease.android.core.AppContext
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.jeremyliao.liveeventbus.LiveEventBus

@Interceptor(name = "写信拦截器", priority = 1)
class ComposeInterceptor : IInterceptor {

    override fun init(context: Context?) {}

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        interceptMessageCompose(postcard, callback)
    }

    private fun interceptMessageCompose(postcard: Postcard, callback: InterceptorCallback) {
        if (postcard.path == "/sirius/mail/compose") {
            try {
                val to = postcard.uri.getQueryParameter("to")
                // Each parsed string becomes a MailAddress with a null first field; if reading or
                // parsing throws, the catch below still opens compose with no recipients.
                ComposeStater.createNewMail(AppContext.currentActivity, EasyJson.toList(to, String::class.java).map { MailAddress(null, it) })
            } catch (e: Exception) {
                e.printStackTrace()
                ComposeStater.createNewMail(AppContext.currentActivity, emptyList())
            }
            // The compose screen was already started by createNewMail, so the route itself is
            // interrupted rather than continued.
            callback.onInterrupt(null)
        } else if (postcard.path == "/sirius/mail/detail") {
            try {
                // When mailId is absent, nothing is posted.
                postcard.uri.getQueryParameter("mailId")?.let { mailId ->
                    LiveEventBus.get<MessageEvent>("MESSAGE_ACTION")
                        .post(
                            MessageEvent(
                                mailId,
                                MessageEventType.NEW_MSG_ARRIVE,
                                1,
                                1
                            )
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Detail navigation proceeds whether or not the event was posted or failed.
            callback.onContinue(postcard)
        } else {
            callback.onContinue(postcard)
        }
    }
}
