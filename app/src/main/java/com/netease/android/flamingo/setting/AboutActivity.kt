/*
 * Shows an about screen with the app version and links to the terms, privacy, third-party SDK and
 * user manual pages, logging a tracking event for the first three. The base class obtains the
 * layout and title through the two overrides, and onCreate then fills the version text and wires
 * the click listeners. A tap counter on the app icon opens a hidden info dialog.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.compose.runtime.internal.StabilityInferred

import com.netease.android.core.AppContext
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.ActivityAboutBinding

@StabilityInferred(parameters = 0)
class AboutActivity : SiriusBindingTitleActivity<ActivityAboutBinding>() {

    /**
     * Only the icon listener changes this, so any two icon taps, however far apart, open the
     * dialog.
     */
    private var clickTimes = 0

    companion object {

        fun start(context: Context?) {
            // A null context makes this a no-op and no activity starts.
            context?.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The resource string is a format pattern whose placeholder takes the version name.
        contentViewBinding.versionName.text =
            String.format(
                getString(R.string.app__t_version_name),
                AppContext.versionName
            )

        contentViewBinding.serviceInfo.setOnClickListener {
            startTOS(this)
            EventTracker.trackEvent("click_service_term_about")
        }

        contentViewBinding.privacyInfo.setOnClickListener {
            startPrivacyAgreement(this)
            EventTracker.trackEvent("click_privacy_policy_about")
        }

        contentViewBinding.thirdPartySdk.setOnClickListener {
            startThirdPartySdk(this)
            EventTracker.trackEvent("click_SDK_about")
        }

        contentViewBinding.userManual.setOnClickListener {
            startUserManual(this)
        }

        // A second tap on the app icon opens the app info dialog
        contentViewBinding.appIcon.setOnClickListener {
            clickTimes++
            if (clickTimes >= 2) {
                // Reset before showing so each later dialog again needs two taps.
                clickTimes = 0
                AppInfoDialog(this).show()
            }
        }

        // Only this variant replaces the filing label; otherwise the layout's own text stays.
        if (AppContext.isWaimao()) {
            contentViewBinding.ipc.text = "ICP备号：浙ICP备2020041961号-3A >"
        }

        // In every variant the filing label opens the filing site in the in-app web view.
        contentViewBinding.ipc.setOnClickListener {
            LxWebActivity.start(this, "https://beian.miit.gov.cn")
        }
    }

    /**
     * The base class calls this to inflate the layout that contentViewBinding exposes.
     */
    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityAboutBinding =
        ActivityAboutBinding.inflate(layoutInflater)

    override fun titleText(): CharSequence = getString(R.string.app__t_about)

}
