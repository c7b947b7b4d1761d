/*
 * Implements IPushClient for Meizu by reading the app ID and key from manifest meta-data and
 * calling the Meizu PushManager. Each of the three methods repeats the same lookup and returns
 * after logging if either value is missing. register and unregister pass the trimmed values to the
 * SDK, while clearNotification uses the lookup only as a gate. Every SDK call runs inside safeRun.
 */
package com.netease.mail.push.meizu

import android.content.Context
import android.content.pm.PackageManager
import com.meizu.cloud.pushsdk.PushManager
import com.netease.mail.push.core.delegate.IPushClient
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.pushErrorLog
import com.netease.mail.push.core.util.pushRegisterFailedLog
import com.netease.mail.push.core.util.safeRun

internal class MeizuPushClient : IPushClient {
    override fun register(context: Context) {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // metaData is the application's meta-data bundle, and Bundle.getString returns null when
        // the key is absent or holds a value that is not a String.
        val mzAppID = applicationInfo.metaData.getString(MEIZU_APP_ID)
        val mzAppKey = applicationInfo.metaData.getString(MEIZU_APP_KEY)

        if (mzAppID == null || mzAppKey == null) {
            pushRegisterFailedLog(TYPE, "register meizu push failed, key or id is null.")
            return
        }

        safeRun {
            // trim removes surrounding whitespace, so a manifest value of " abc " reaches the SDK
            // as "abc".
            PushManager.register(context, mzAppID.trim(), mzAppKey.trim())
        }
    }

    override fun unregister(context: Context) {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val mzAppID = applicationInfo.metaData.getString(MEIZU_APP_ID)
        val mzAppKey = applicationInfo.metaData.getString(MEIZU_APP_KEY)

        if (mzAppID == null || mzAppKey == null) {
            pushErrorLog(TYPE, "register meizu push failed, key or id is null")
            return
        }

        safeRun {
            PushManager.unRegister(context, mzAppID.trim(), mzAppKey.trim())
        }
    }

    override fun clearNotification(context: Context) {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val mzAppID = applicationInfo.metaData.getString(MEIZU_APP_ID)
        val mzAppKey = applicationInfo.metaData.getString(MEIZU_APP_KEY)

        if (mzAppID == null || mzAppKey == null) {
            pushErrorLog(TYPE, "register meizu push failed, key or id is null")
            return
        }

        safeRun {
            // Clearing takes no credentials; the ID and key are checked only so that a missing
            // configuration skips this call.
            PushManager.clearNotification(context)
        }
    }

    companion object {
        /**
         * Tags every log line from this client with the Meizu push type.
         */
        private val TYPE = PushType.MEIZU
    }
}
