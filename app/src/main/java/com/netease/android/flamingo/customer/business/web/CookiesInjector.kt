/*
 * Resets the WebView cookie store and fills it with the current account's session, token and uid
 * cookies on the cookie injection domain.
 */
package com.netease.android.flamingo.customer.business.web

import android.webkit.CookieManager
import android.webkit.WebView

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.host.HostProvider

object CookiesInjector {

    fun injectCookie(webView: WebView) {
        val cookieManager: CookieManager? = CookieManager.getInstance()
        cookieManager?.setAcceptCookie(true)
        cookieManager?.setAcceptThirdPartyCookies(webView, true)
        // Every existing cookie is removed before the new ones are set.
        cookieManager?.removeAllCookies(null)

        val cookieBuffer = StringBuffer().apply {
            append("QIYE_SESS").append("=").append(AccountManager.getCookieQYSession()).append(";")
            append("QIYE_TOKEN").append("=").append(AccountManager.getCurrentQYToken()).append(";")
            // Double quotes are stripped from the stored uid value before it is written.
            val uidStr = AccountManager.getCookieByKey("qiye_uid")?.replace("\"", "")
            append("qiye_uid").append("=").append(uidStr).append(";")
        }
        // setCookie takes one cookie per call, so the joined text is split back into name=value
        // pairs, and each pair is set on its own.
        cookieBuffer.toString().split(";").forEach {
            cookieManager?.setCookie(HostProvider.SiriusCookieInjectionDomain, it)
        }
        // flush writes the cookies to persistent storage at once.
        cookieManager?.flush()
    }
}
