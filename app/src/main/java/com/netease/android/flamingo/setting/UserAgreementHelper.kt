/*
 * Opens fixed help pages in the app's in-app web view. Each function picks one of two URLs by
 * whether AppContext.isWaimao() is true, builds a WebPageConfig with a localized title, and starts
 * SiriusWebViewActivity with it. None of them keeps state, so they can be called from any screen
 * that has a Context.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import com.netease.android.core.AppContext
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity

fun startPrivacyAgreement(context: Context) {
    val appContext = AppContext
    val url = if (appContext.isWaimao()) {
        "https://portal.example/sirius/privacy_waimao/index.html"
    } else {
        "https://portal.example/sirius/privacy/index.html"
    }
    // Received web titles are turned off, so the page's own title does not replace the string
    // resource title.
    val webConfig = WebPageConfig.Builder(url)
        .setTitle(appContext.getString(R.string.common__privacy_protocol))
        .setUseReceivedWebTitle(false)
        .build()
    SiriusWebViewActivity.start(context, webConfig)
}

fun startTOS(context: Context) {
    val appContext = AppContext
    val url = if (appContext.isWaimao()) {
        "https://portal.example/sirius/agreement_waimao/index.html"
    } else {
        "https://portal.example/sirius/agreement/index.html"
    }

    val webConfig =
        WebPageConfig.Builder(url)
            .setTitle(appContext.getString(R.string.common__user_protocol))
            .setUseReceivedWebTitle(false)
            .build()
    SiriusWebViewActivity.start(context, webConfig)
}

/**
 * The URL choice is inlined into the builder call, but the rule matches the other functions:
 * isWaimao picks the first address.
 */
fun startThirdPartySdk(context: Context) {
    val appContext = AppContext
    val webPageConfig = WebPageConfig.Builder(
        if (appContext.isWaimao()) {
            "https://portal.example/sirius/sdks_waimao/index.html"
        } else {
            "https://portal.example/sirius/sdks/index.html"
        }
    ).setTitle(appContext.getString(R.string.mail__t_third_party_sdk))
        .setUseReceivedWebTitle(false)
        .build()

    SiriusWebViewActivity.start(context, webPageConfig)
}

/**
 * The user manual uses different hosts for the two variants, not just a different path.
 */
fun startUserManual(context: Context) {
    val appContext = AppContext
    val webPageConfig = WebPageConfig.Builder(
        if (appContext.isWaimao()) {
            "https://trade-help.example/knowledgeCenter#"
        } else {
            "https://manual.example/help/"
        }
    )
        .setTitle(appContext.getString(R.string.mail__t_user_manual))
        .setUseReceivedWebTitle(false)
        .build()

    SiriusWebViewActivity.start(context, webPageConfig)
}
