/*
 * Handles a tap on a push notification routed through this activity, and shows no UI of its own.
 * It reads the notification JSON from the intent's data URI or, failing that, from the
 * JMessageExtra string extra. It then parses the message id, rom_type code, title, content and
 * extras. The extras are routed through PushNavigation.handlePush, and the open is reported to
 * JPush. Each branch of onCreate ends by calling finish.
 */
package com.netease.lx.android.jpush

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import cn.jpush.android.api.JPushInterface
import org.json.JSONException
import org.json.JSONObject

class PushOpenClickActivity : AppCompatActivity() {

    companion object {
        /*
            * 解析通知栏附加字段
            */
        private const val KEY_MSGID = "msg_id"
        private const val KEY_WHICH_PUSH_SDK = "rom_type"
        private const val KEY_TITLE = "n_title"
        private const val KEY_CONTENT = "n_content"
        private const val KEY_EXTRAS = "n_extras"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
        var alert: String? = null
        if (uri != null) {
            alert = uri.toString()
        }
        // An empty data URI string also falls through to the extra.
        if (TextUtils.isEmpty(alert) && intent.extras != null) {
            val extras = intent.extras
            alert = extras?.getString("JMessageExtra")
        }
        // Only null stops here. An empty string continues to JSONObject, which throws, so the
        // catch handles it.
        if (null == alert) {
            finish()
            return
        }
        try {
            val notificationObject = JSONObject(alert)
            val msgId = notificationObject.optString(KEY_MSGID)
            // A missing rom_type gives 0 from optInt. It is narrowed to a Byte because
            // reportNotificationOpened takes one.
            val whichPushSDK = notificationObject.optInt(KEY_WHICH_PUSH_SDK).toByte()
            val title = notificationObject.optString(KEY_TITLE)
            val content = notificationObject.optString(KEY_CONTENT)
            val extras = notificationObject.optString(KEY_EXTRAS)
            getPushSDKName(whichPushSDK.toInt())

            PushNavigation.handlePush(extras)

            // Reporting runs after routing, so an exception thrown by handlePush skips it.
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK)
        } catch (ex: JSONException) {
            Log.e("wtf", "parse notification error")
        }
        finish()
    }

    /**
     * Maps rom_type codes to channel names. Any code not listed, including 0 from a missing field,
     * maps to jpush.
     */
    private fun getPushSDKName(whichPushSDK: Int): String {
        return when (whichPushSDK) {
            1 -> "xiaomi"
            2 -> "huawei"
            3 -> "meizu"
            4 -> "oppo"
            5 -> "vivo"
            6 -> "asus"
            8 -> "fcm"
            else -> "jpush"
        }
    }
}
