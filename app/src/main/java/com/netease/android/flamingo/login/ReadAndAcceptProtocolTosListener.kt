/*
 * Handles clicks on the service-terms span. It opens the terms screen from the clicked view's
 * context, then records a click tracking event.
 */
package com.netease.android.flamingo.login

import android.view.View
import com.netease.android.core.fixspan.OnSpecialTextClickListener
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.setting.startTOS

/**
 * 已读 且同意了 《服务协议》
 */
class ReadAndAcceptProtocolTosListener : OnSpecialTextClickListener() {

    override fun onSpanClick(widget: View) {
        startTOS(widget.context)
        EventTracker.trackEvent("click_service_term_login")
    }

}
