/*
 * Handles routes ARouter cannot find. When the lost postcard carries an http or https URI, it
 * opens that page in LxWebActivity with the title bar hidden. The missing URI is logged in every
 * case.
 */
package com.netease.android.core.router

import android.content.Context
import android.webkit.URLUtil

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.core.webview.WebPageConfig

@Route(path = "/router/degrade")
class RouterLostService : DegradeService {
    override fun onLost(context: Context?, postcard: Postcard?) {
        postcard?.let {
            if (it.uri != null && URLUtil.isNetworkUrl(it.uri.toString())) {
                // Starts from AppContext.currentActivity rather than the context ARouter passed
                // in.
                LxWebActivity.start(
                    AppContext.currentActivity,
                    WebPageConfig.Builder(it.uri!!.toString())
                        .setShowTitleBar(false)
                        .build()
                )
            }
        }
        // Runs even for a null postcard, so null is logged as the URI.
        Logger.d("${postcard?.uri}未定义")
    }

    override fun init(context: Context?) {
    }
}
