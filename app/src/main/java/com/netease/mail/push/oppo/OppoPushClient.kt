/*
 * Implements IPushClient for OPPO through HeytapPushManager. register reads the app key and secret
 * from manifest meta-data and returns after logging if either is missing. Otherwise, inside
 * safeRun, it initialises the SDK, registers with the trimmed credentials and an OppoPushCallback,
 * and requests notification permission. unregister and clearNotification need no credentials and
 * call the SDK directly within safeRun.
 */
package com.netease.mail.push.oppo

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.msp.push.HeytapPushManager
import com.netease.mail.push.core.delegate.IPushClient
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.pushRegisterFailedLog
import com.netease.mail.push.core.util.safeRun

internal class OppoPushClient : IPushClient {
    override fun register(context: Context) {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val oppoAppKey = applicationInfo.metaData.getString(OPPO_APP_KEY)
        val oppoAppSecret = applicationInfo.metaData.getString(OPPO_APP_SECRET)

        if (oppoAppKey == null || oppoAppSecret == null) {
            pushRegisterFailedLog(TYPE, "register oppo push failed, key or id is null")
            return
        }

        safeRun {
            // init runs before register in the same block, so registration follows initialisation.
            HeytapPushManager.init(context, true)
            HeytapPushManager.register(
                context,
                oppoAppKey.trim(),
                oppoAppSecret.trim(),
                OppoPushCallback(context.applicationContext)
            )

            HeytapPushManager.requestNotificationPermission()
        }
    }

    override fun unregister(context: Context) {
        safeRun {
            HeytapPushManager.unRegister()
        }
    }

    override fun clearNotification(context: Context) {
        safeRun {
            HeytapPushManager.clearNotificationType()
        }
    }

    companion object {
        private val TYPE = PushType.OPPO
    }
}
