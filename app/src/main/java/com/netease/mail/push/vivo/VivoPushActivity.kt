/*
 * Handles a tap on a vivo notification. The activity opens with no title and a transparent
 * background and reads the "payload" extra from the intent that launched it. It turns that extra
 * into JSON text, parses it and reports the result to BidaPushReceiverEventSender as a click, then
 * finishes at once.
 */
package com.netease.mail.push.vivo

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.view.Window

import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.safeParseNotifyPayloadBody
import com.vivo.push.IPushActionListener

import kotlin.text.Charsets

class VivoPushActivity : Activity(), IPushActionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vivo_push)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        pushInfoLog(PushType.VIVO, "on vivo notification message clicked.")

        val intent = intent
        if (intent == null) {
            finish()
            return
        }

        val payload = intent.getStringExtra("payload")
        if (!payload.isNullOrEmpty()) {
            pushInfoLog(PushType.VIVO, "on vivo notification message clicked. payload: $payload")
            // payloads that are not plain JSON arrive URL-safe Base64 encoded
            val content = if (!payload.startsWith("{")) {
                val bytes = Base64.decode(payload, Base64.URL_SAFE)
                String(bytes, Charsets.UTF_8)
            } else {
                payload
            }
            // The text is passed both as the input to parse and as the second argument. A null
            // parse result still sends a click, with an empty body.
            val body = safeParseNotifyPayloadBody(PushType.VIVO, content, content)
            pushInfoLog(PushType.VIVO, "did payload parsed: $body")
            BidaPushReceiverEventSender.onPushMessageClick(PushMessage(PushType.VIVO, body ?: ""))
        }

        // The activity finishes whether or not a payload was present, so it never stays on screen.
        finish()
    }

    override fun onStateChanged(state: Int) {
    }

}
