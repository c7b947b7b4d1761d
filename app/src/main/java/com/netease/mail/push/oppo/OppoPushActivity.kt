/*
 * A transparent, untitled activity that turns a tapped OPPO notification into a click event. It
 * searches the launching intent's extras for a "payload" string and parses it with
 * safeParseNotifyBody, using the raw string as fallback. It then reports the result through
 * BidaPushReceiverEventSender and finishes on every path.
 */
package com.netease.mail.push.oppo

import android.app.Activity
import android.os.Bundle
import android.view.Window
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.safeParseNotifyBody

class OppoPushActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must come before setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oppo_push)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        val bundle = intent.extras
        if (bundle == null) {
            finish()
            return
        }
        // The loop stops at the first "payload" entry holding a string; a missing or non-string
        // payload sends no event.
        for (key in bundle.keySet()) {
            if (key == "payload") {
                val str = bundle.getString(key)
                if (str != null) {
                    val content = safeParseNotifyBody(
                        pushType = PushType.OPPO,
                        json = str,
                        def = str
                    )
                    BidaPushReceiverEventSender.onPushMessageClick(PushMessage(type = PushType.OPPO, payload = content ?: ""))
                    break
                }
            }
        }
        finish()
    }
}
