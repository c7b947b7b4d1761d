/*
 * Implements IPushClient for Xiaomi push. Registration reads the app ID and key from the
 * application's manifest meta-data and hands them to MiPushClient. Clearing notifications and
 * unregistering are each wrapped in safeRun with a log line.
 */
package com.netease.mail.push.xiaomi

import android.content.Context
import android.content.pm.PackageManager

import com.netease.mail.push.core.delegate.IPushClient
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.pushRegisterFailedLog
import com.netease.mail.push.core.util.safeRun
import com.xiaomi.mipush.sdk.MiPushClient

class XiaomiPushClient : IPushClient {

    override fun register(context: Context) {
        val packageManager = context.packageManager
        // The GET_META_DATA flag is what makes metaData filled in on the returned ApplicationInfo.
        val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val xiaomiAppId = applicationInfo.metaData.getString(XIAOMI_APP_ID)
        val xiaomiAppKey = applicationInfo.metaData.getString(XIAOMI_APP_KEY)
        // Both values must be present. If either one is missing, registration is skipped and only
        // a failure is logged.
        if (xiaomiAppId != null && xiaomiAppKey != null) {
            safeRun {
                pushInfoLog(PushType.XIAOMI, "register xiaomi push with id: $xiaomiAppId, key : $xiaomiAppKey")
                // Both values are trimmed so that whitespace around the manifest strings does not
                // reach the SDK.
                MiPushClient.registerPush(context, xiaomiAppId.trim(), xiaomiAppKey.trim())
            }
        } else {
            pushRegisterFailedLog(PushType.XIAOMI, "register xiaomi push failed, key or id is null")
        }
    }

    override fun clearNotification(context: Context) {
        safeRun {
            pushInfoLog(PushType.XIAOMI, "xiaomi push clearNotification")
            MiPushClient.clearNotification(context)
        }
    }

    override fun unregister(context: Context) {
        safeRun {
            pushInfoLog(PushType.XIAOMI, "unregister xiaomi push")
            MiPushClient.unregisterPush(context)
        }
    }

}
