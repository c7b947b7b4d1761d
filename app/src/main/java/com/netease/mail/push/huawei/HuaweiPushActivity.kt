/*
 * Click trampoline for the HUAWEI push type, working like the HONOR one: it logs the tap, pulls
 * the body out of the payload extra, broadcasts a click and finishes.
 */
package com.netease.mail.push.huawei

import android.app.Activity
import android.os.Bundle
import android.view.Window

import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.safeParseNotifyPayloadBody

/**
 * 华为通知点击中转页：解析 payload 中的 body 后转发点击事件
 */
class HuaweiPushActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_huawei_push)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val type = PushType.HUAWEI
        pushInfoLog(type, "on huawei notification message clicked.")

        val intent = getIntent()
        if (intent != null) {
            //处理自定义负载
            val payload = intent.getStringExtra("payload")
            // Falls back to the raw payload when the extra is not nested JSON. When the extra is
            // absent the result is null, which becomes an empty body below.
            val notifyBody = safeParseNotifyPayloadBody(type, payload, payload)
            pushInfoLog(type, "on notification message body parse success.")
            BidaPushReceiverEventSender.onPushMessageClick(PushMessage(type, notifyBody ?: ""))
        }
        // finish runs whether or not an intent was present, so the activity does not stay on
        // screen.
        finish()
    }
}
