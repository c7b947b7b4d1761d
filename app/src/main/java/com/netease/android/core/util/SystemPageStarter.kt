/*
 * Opens system screens from a context: a browser for a URL, the dialer for a number, and the app's
 * notification settings. Browser and settings launches swallow any exception, so a missing handler
 * ends silently. Dial launches are skipped when the context is null.
 */
package com.netease.android.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger

class SystemPageStarter {
    companion object {

        fun startBrowser(context: Context?, url: String?) {
            // A null or empty URL opens nothing, and a null context also ends without starting
            // anything.
            if (url == null || url.isEmpty()) {
                return
            }
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context?.startActivity(intent)
            } catch (e: Exception) {
                return
            }
        }

        const val TEL_PREFIX = "tel"
        fun startCallPhone(context: Context?, telProtocol: Uri) {
            // The scheme must equal "tel" exactly. A debug build throws on anything else, while
            // other builds only log and return.
            if (telProtocol.scheme != TEL_PREFIX) {
                if (AppContext.isDebug) {
                    throw IllegalArgumentException("\"$telProtocol\" is not a tel protocol")
                } else {
                    Logger.d("\"$telProtocol\" is not a tel protocol")
                }
                return
            }
            if (context != null) {
                // ACTION_DIAL fills in the dialer without placing the call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = telProtocol
                context.startActivity(intent)
            }
        }

        fun startCallPhone(context: Context?, phoneNumber: String) {
            if (context != null) {
                val intent = Intent(Intent.ACTION_DIAL)
                // The number is not checked: "123" becomes tel:123.
                intent.data = Uri.parse("$TEL_PREFIX:$phoneNumber")
                context.startActivity(intent)
            }
        }

        fun startNotificationSetting(context: Context) {
            try {
                val intent = Intent()
                // The newest branch uses the public action with the package extra. The middle one
                // passes package and uid under plain extra keys. Otherwise the app details page
                // opens.
                if (AndroidSdkVersion.isAtLeastO) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppContext.packageName)
                } else if (AndroidSdkVersion.isAtLeastL) {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", AppContext.packageName)
                    intent.putExtra("app_uid", AppContext.uid)
                } else {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", AppContext.packageName, null)
                }
                // NEW_TASK lets a non-activity context, such as the application, start the screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                return
            }
        }
    }
}
