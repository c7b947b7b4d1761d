/*
 * Screen that lets the user choose between the black list and the white list. The activity is the
 * click listener for both rows. onClick tells them apart by view identity and opens
 * BlackWhiteListActivity with true for the black list and false for the white list, logging a
 * separate event for each.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.ActivityBlackWhiteSelectBinding

class BlackWhiteSelectActivity : SiriusBindingTitleActivity<ActivityBlackWhiteSelectBinding>(), View.OnClickListener {

    override fun titleText(): CharSequence {
        return getString(R.string.app__s_black_white_list)
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityBlackWhiteSelectBinding {
        return ActivityBlackWhiteSelectBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Unlike AccountSecurityActivity.start, this needs a non-null context and adds no task
         * flag.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, BlackWhiteSelectActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentViewBinding.llBlackList.setOnClickListener(this)
        contentViewBinding.llWhiteList.setOnClickListener(this)
    }

    /**
     * Any other view, or a null one, matches neither branch and does nothing.
     */
    override fun onClick(v: View?) {
        if (v == contentViewBinding.llBlackList) {
            BlackWhiteListActivity.start(this, true)
            EventTracker.trackEvent("click_blackList_blackWhiteListManagePage_mailSetPage")
        } else if (v == contentViewBinding.llWhiteList) {
            BlackWhiteListActivity.start(this, false)
            EventTracker.trackEvent("click_whiteList_blackWhiteListManagePage_mailSetPage")
        }
    }
}
