/*
 * Transparent activity opened by a HONOR notification tap. It logs the tap, forwards the payload's
 * body as a click event and finishes at once.
 */
package com.netease.mail.push.honor

import android.app.Activity
import android.os.Bundle
import android.view.Window

import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.safeParseNotifyPayloadBody

class HonorPushActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window feature has to be requested before setContentView, because Android rejects it
        // with an exception once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_honor_push)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val type = PushType.HONOR
        pushInfoLog(type, "on honor notification message clicked.")

        val intent = getIntent()
        if (intent != null) {
            //处理自定义负载
            val payload = intent.getStringExtra("payload")
            // If the payload is not nested JSON, the raw payload string is forwarded, and a
            // missing extra becomes an empty body.
            val body = safeParseNotifyPayloadBody(type, payload, payload)
            BidaPushReceiverEventSender.onPushMessageClick(PushMessage(type, body ?: ""))
        }

        finish()
    }
}
