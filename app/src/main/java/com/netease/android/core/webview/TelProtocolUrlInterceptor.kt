/*
 * Interceptor that starts a phone call for URLs beginning with "tel", using the current activity,
 * and consumes them. Any other URL is passed on through chain.proceed.
 */
package com.netease.android.core.webview

import android.net.Uri
import com.netease.android.core.AppContext
import com.netease.android.core.util.SystemPageStarter

/***
 * 打电话
 */
class TelProtocolUrlInterceptor : UrlInterceptor {

    override fun intercept(chain: UrlInterceptor.Chain): Boolean {
        if (chain.url()?.startsWith("tel") == true) {
            SystemPageStarter.startCallPhone(AppContext.currentActivity, Uri.parse(chain.url()))
            return true
        }
        return chain.proceed(chain.url())
    }

}
