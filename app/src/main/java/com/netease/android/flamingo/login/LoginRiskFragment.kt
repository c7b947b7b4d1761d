/*
 * Shows a login risk-check web page in an LxWebViewFragment and intercepts its navigations to
 * finish or cancel the login. A redirect to a localhost URL hands the csplToken query parameter to
 * the account view model, sets activeLogin and finishes the hosting activity. If the fragment is
 * destroyed while activeLogin is still false, AccountManager is told the login was cancelled. Once
 * activeLogin is set, every later navigation is swallowed, and so is any URL containing the login
 * error page path.
 */
package com.netease.android.flamingo.login

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.netease.android.core.log.LinkTracker
import com.netease.android.core.webview.LxWebViewFragment
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.common.account.AccountManager

class LoginRiskFragment : LxWebViewFragment() {

    companion object {
        /**
         * The config goes into the fragment arguments, so it is restored with the arguments when
         * the fragment is recreated.
         */
        fun newInstance(webPageConfig: WebPageConfig): LoginRiskFragment {
            val fragment = LoginRiskFragment()
            val bundle = Bundle()
            bundle.putParcelable("web_page_config", webPageConfig)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Becomes true only when a token has been handed off; it is read both in the URL callback and
     * in onDestroy.
     */
    @Volatile
    private var activeLogin: Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // A localhost redirect without a token still finishes the activity with the flag false, so
        // that path also ends here as a cancel.
        if (!activeLogin) {
            AccountManager.notifyCancelLogin()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url
        if (!activeLogin && (uri == null || !uri.toString().contains("login/error/index.html"))) {
            LinkTracker.track("account", "risk jump : ${request?.url}")
            // The host is compared case-insensitively; a null uri or host gives false.
            val isLocalHost = uri?.host?.equals("localhost", ignoreCase = true) == true
            // A localhost redirect carries the csplToken used to finish the login
            if (isLocalHost) {
                val csplToken = uri?.getQueryParameter("csplToken")
                if (csplToken != null) {
                    activeLogin = true
                    AccountManager.accountViewModel.csplLogin(csplToken)
                } else {
                    LinkTracker.track("account", "<  未获取到csplToken  >")
                }
                activity?.finish()
                return true
            }
            // Non-localhost URLs fall through to the base fragment's handling.
            return super.shouldOverrideUrlLoading(view, request)
        }
        // Returning true stops the WebView from loading the URL.
        return true
    }
}
