/*
 * Screen opened from a push notification: it reads the notification JSON from the intent's data
 * URI or, if that is empty, from the JMessageExtra string extra. It passes the n_extras field to
 * PushNavigation.handlePush and then finishes. It shows no UI of its own and finishes on every
 * path, including missing or malformed JSON.
 */
package com.netease.android.flamingo.common.push

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONException
import org.json.JSONObject

class PushOpenClickActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        var alertJson: String? = uri?.toString()
        if (TextUtils.isEmpty(alertJson)) {
            if (intent.extras != null) {
               val message = intent.extras?.getString("JMessageExtra")
                alertJson = message
            }
        }
        // Neither source yielded any text, so there is nothing to route.
        if (alertJson == null) {
            finish()
            return
        }
        try {
            val notificationExtra = JSONObject(alertJson)
            val msg_id = notificationExtra.optString(KEY_MSGID)
            // The int is narrowed to Byte and widened back, so 8 stays 8 but 300 becomes 44.
            val whichPushSDK = notificationExtra.optInt(KEY_WHICH_PUSH_SDK).toByte()
            val title = notificationExtra.optString(KEY_TITLE)
            val content = notificationExtra.optString(KEY_CONTENT)
            val extrasJson = notificationExtra.optString(KEY_EXTRAS)
           val pushtype = getPushSDKName(whichPushSDK.toInt())
            // Only the n_extras payload drives navigation; an absent key reaches handlePush as an
            // empty string.
            PushNavigation.handlePush(extrasJson)
        } catch (e: JSONException) {
            Log.e("wtf", "parse notification error")
        }
        finish()
    }

    /**
     * Codes 1 through 6 and 8 get distinct SDK names; 0, 7 and every value outside 0..8 share one
     * default name.
     */
    private fun getPushSDKName(whichPushSDK: Int): String {
        val pushSDKName: String
        when (whichPushSDK) {
            0 ->
                pushSDKName = "jpush"
            1 ->
                pushSDKName = "xiaomi"
            2 ->
                pushSDKName = "huawei"
            3 ->
                pushSDKName = "meizu"
            4 ->
                pushSDKName = "oppo"
            5 ->
                pushSDKName = "vivo"
            6 ->
                pushSDKName = "asus"
            7 ->
                pushSDKName = "jpush"
            8 ->
                pushSDKName = "fcm"
            else -> pushSDKName = "jpush"
        }
        return pushSDKName
    }

    companion object {

        private const val KEY_MSGID = "msg_id"
        private const val KEY_WHICH_PUSH_SDK = "rom_type"
        private const val KEY_TITLE = "n_title"
        private const val KEY_CONTENT = "n_content"
        private const val KEY_EXTRAS = "n_extras"
    }
}
