/*
 * Stops sending when the network is unavailable, showing a toast with the offline icon.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.core.util.DrawableUtils
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.mail.R

class NetWorkStateHandler(engine: ComposEngine?) : ComposeHandler(engine) {

    override fun interceptor(): Boolean {
        if (!checkNetAvailable()) {
            // The toast is built from the application context rather than an Activity. No
            // process() call follows, so the chain stays halted from here.
            Toasty.normal(
                AppContext.application, getString(R.string.net_unavailable),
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
