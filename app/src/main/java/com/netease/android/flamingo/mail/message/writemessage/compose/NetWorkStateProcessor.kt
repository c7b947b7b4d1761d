/*
 * Send-chain step that blocks the action while offline. When checkNetAvailable reports no network,
 * interceptor shows a toast with the network-unavailable text and an offline icon, then returns
 * true. With a network it shows nothing and returns false.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.util.DrawableUtils
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.mail.R

/**
 * 网络状态检查
 */
class NetWorkStateProcessor(engine: ComposEngine) :
    ComposeProcessor(engine) {
    override fun interceptor(): Boolean {
        if (!checkNetAvailable()) {
            Toasty.normal(
                AppContext.application,
                getString(R.string.core__s_net_unavailable),
                DrawableUtils.getBitmapFromVectorDrawable(
                    AppContext.application,
                    com.netease.android.core.R.drawable.ic_unnet
                )
            ).show()
            return true
        }
        return false
    }
}
