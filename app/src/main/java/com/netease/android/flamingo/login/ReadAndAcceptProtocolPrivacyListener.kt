/*
 * Handles clicks on the privacy-policy span of the login agreement text. It opens the privacy
 * agreement from the clicked view's context, then records a tracking event.
 */
package com.netease.android.flamingo.login

import android.view.View
import com.netease.android.core.fixspan.OnSpecialTextClickListener
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.setting.startPrivacyAgreement

class ReadAndAcceptProtocolPrivacyListener : OnSpecialTextClickListener() {

    override fun onSpanClick(widget: View) {
        startPrivacyAgreement(widget.context)
        EventTracker.trackEvent("click_privacy_policy_login")
    }

}
