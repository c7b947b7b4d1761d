/*
 * Shows the text from LinkTracker.logAnalyzeInfo in an inflated layout under a title bar with an
 * empty title. Other screens open it through the companion start method, which needs only a
 * Context and passes no arguments.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.mail.databinding.MailActivityAnalyzeLogBinding

class AnalyzeLogActivity : SiriusBindingTitleActivity<MailActivityAnalyzeLogBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text is read once at creation and is not refreshed while the screen stays open.
        contentViewBinding.logInfo.text = LinkTracker.logAnalyzeInfo()
    }

    override fun titleText(): CharSequence {
        return ""
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): MailActivityAnalyzeLogBinding {
        return MailActivityAnalyzeLogBinding.inflate(layoutInflater)
    }

    companion object {
        const val TAG = "AnalyzeLogActivity"

        fun start(context: Context) {
            // The explicit intent carries no extras because onCreate reads nothing from it.
            val intent = Intent(context, AnalyzeLogActivity::class.java)
            context.startActivity(intent)
        }
    }
}
