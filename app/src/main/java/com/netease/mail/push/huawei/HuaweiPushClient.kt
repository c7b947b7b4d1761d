/*
 * Registers and unregisters the app with HMS push on background threads. register reads the appid
 * integer from manifest meta-data, requests a token and passes a non-empty one to the delegate
 * through BidaPushReceiverEventSender.onReceiveRegisterResult. Failures are sent out as
 * register-failed exceptions. unregister disconnects the held API client when one is set and
 * deletes the token on its own thread.
 */
package com.netease.mail.push.huawei

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.common.ApiException
import com.netease.mail.push.core.delegate.IPushClient
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushErrorLog
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.pushRegisterFailedLog

class HuaweiPushClient: IPushClient {

    private var client: HuaweiApiClient? = null

    /**
     * Bundle.getInt returns 0 when the key is absent, and register treats that value as a missing
     * appid.
     */
    private fun getAppid(context: Context): Int {
        val packageManager = context.packageManager
        val applicationInfo =
            packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

        return applicationInfo.metaData.getInt("com.huawei.hms.client.appid")
    }

    override fun register(context: Context) {//注册华为推送
        pushInfoLog(PushType.HUAWEI, "register huawei push")

        // getToken is a synchronous call that waits on the HMS service, so it runs on a fresh
        // thread instead of the caller's.
        val thread: Thread = object : Thread() {
            override fun run() {
                try {

                    val appId: String = getAppid(context).toString()
                    if (appId.isEmpty() || appId == "0") {
                        pushRegisterFailedLog(PushType.HUAWEI, "register huawei push failed, appid is empty.")
                        return
                    }

                    val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                    pushInfoLog(PushType.HUAWEI, "on huawei get token $token")

                    // An empty token is only logged, and no register result is delivered from this
                    // path.
                    if (!TextUtils.isEmpty(token)) {
                        BidaPushReceiverEventSender.onReceiveRegisterResult(context, PushMessage(PushType.HUAWEI, token))
                    } else {
                        pushInfoLog(PushType.HUAWEI, "huawei get token is empty, will received in onNewToken.")
                    }
                } catch (e: ApiException) {
                    pushRegisterFailedLog(PushType.HUAWEI, "huawei get token failed, $e")
                }
            }
        }
        thread.start()
    }

    /**
     * The token deletion below is started even when client is null.
     */
    override fun unregister(context: Context) {//注销华为推送
        if(client != null){
            pushInfoLog(PushType.HUAWEI, "unregister huawei push")
            client?.disconnect()
        }else{
            pushInfoLog(PushType.HUAWEI, "unregister huawei push, but client is null")
        }
        val huaweiThread: Thread = object : Thread() {
            override fun run() {
                try {
                    val appId: String = getAppid(context).toString()
                    // deleteToken uses the same appid and HCM scope as getToken in register.
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM")//解绑token
                } catch (e: ApiException) {
                    pushErrorLog(PushType.HUAWEI, "huawei remove token failed, $e")
                }
            }
        }
        huaweiThread.start()
    }

    override fun clearNotification(context: Context) {
    }
}
