/*
 * Wraps the WeChat open SDK to send web-page links into a WeChat chat. regToWx creates and
 * registers the shared IWXAPI, sends SDK logging to Logcat and registers again whenever WeChat
 * broadcasts its refresh action. shareToWx and isWexinInstalled then use that same instance, so
 * regToWx must run first: reading the lateinit api before it is set throws
 * UninitializedPropertyAccessException.
 */
package com.netease.android.flamingo.mail.util.wechatsdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.util.Log
import com.netease.android.core.AppContext
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.ILog

object WeChatSdkUtil {

    /**
     * The app id is picked once, when the object is first initialized, from AppContext.isWaimao,
     * and the same id is used both to create the API and for every registration.
     */
    private val APP_ID = if (AppContext.isWaimao) {
        "YOUR_WECHAT_APP_ID_WAIMAO"
    } else {
        "YOUR_WECHAT_APP_ID"
    }

    private lateinit var api: IWXAPI
    private const val TAG = "WECHAT_UTIL"

    /**
     * Joins an optional prefix to the current time in milliseconds. For example, "webpage" at
     * 12345 ms gives "webpage12345", and a null prefix leaves only the digits.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else {
            type + System.currentTimeMillis().toString()
        }
    }

    fun regToWx(context: Context) {
        api = WXAPIFactory.createWXAPI(
            context, APP_ID,
            true
        )
        api.registerApp(APP_ID)
        api.setLogImpl(object : ILog {
            override fun v(p0: String?, p1: String?) {
                Log.v(TAG, "p0: $p0, p1: $p1")
            }

            override fun d(p0: String?, p1: String?) {
                Log.d(TAG, "p0: $p0, p1: $p1")
            }

            override fun i(p0: String?, p1: String?) {
                Log.i(TAG, "p0: $p0, p1: $p1")
            }

            override fun w(p0: String?, p1: String?) {
                Log.w(TAG, "p0: $p0, p1: $p1")
            }

            override fun e(p0: String?, p1: String?) {
                Log.e(TAG, "p0: $p0, p1: $p1")
            }
        })
        // When WeChat sends its refresh broadcast, the app id is registered again on the current
        // api.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                api.registerApp(APP_ID)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    fun shareToWx(
        title: String,
        content: String,
        thumb: Bitmap,
        clickUrl: String
    ) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = clickUrl
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = content
        msg.thumbData = Util.bmpToByteArray(thumb, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // WXSceneSession sends the message to a chat conversation rather than to Moments or
        // favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    fun isWexinInstalled(): Boolean {
        return api.isWXAppInstalled()
    }

}
