/*
 * Hosts a MessageListFragment for one filter and folder id, and sets the screen title and a
 * priority tip from that filter. start launches the screen for a result from a fragment. onCreate
 * reads the two extras, sets the title, then builds the fragment and wires the buttons. The
 * fragment reports edit-mode changes back through IEditStateListener, and back presses go to the
 * fragment first. Every finish sets RESULT_SECONDARY before the screen closes.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.ActivitySecondaryMailLayoutBinding
import com.netease.android.flamingo.mail.message.BaseViewBindingActivity
import com.netease.android.flamingo.mail.message.detail.messagedetail.TrackAttr

class SecondaryMailActivity : BaseViewBindingActivity(), IEditStateListener {

    private lateinit var binding: ActivitySecondaryMailLayoutBinding

    /**
     * Assigned in initView during onCreate; the back handler and the search button read it, so
     * neither may run before onCreate.
     */
    private lateinit var messageListFragment: MessageListFragment

    companion object {
        const val EXTRA_FID = "EXTRA_FID"

        const val EXTRA_FILTER = "EXTRA_FILTER"

        const val REQUEST_SECONDARY = 1010

        const val RESULT_SECONDARY = 1011

        /**
         * Starts from the fragment rather than its activity, so the result is delivered to that
         * fragment with request code REQUEST_SECONDARY.
         */
        fun start(context: BaseFragment, filter: Int, fid: Int) {
            val starter = Intent(context.requireActivity(), SecondaryMailActivity::class.java).apply {
                putExtra(EXTRA_FILTER, filter)
                putExtra(EXTRA_FID, fid)
            }
            context.startActivityForResult(starter, REQUEST_SECONDARY)
        }

    }

    /**
     * Sets binding as a side effect; initTitle and initView use it, and onCreate calls them only
     * after super.onCreate.
     */
    override fun initViewBinding(): ViewBinding {
         binding = ActivitySecondaryMailLayoutBinding.inflate(LayoutInflater.from(this)); return binding
    }

    private fun initTitle(filter: Int) {
        // Filters 0, 1 and 2 map to fixed titles; any other value, e.g. 3, shows the priority
        // title and makes the tip visible.
        binding.tvTitle.text = when (filter) {
            0 -> {
                getString(R.string.mail__s_all_mails)
            }

            1 -> {
                getString(R.string.mail__s_unread_mail)
            }

            2 -> {
                getString(R.string.mail__s_red_mail)
            }

            else -> {
                binding.priorityTip.visibility = View.VISIBLE
                getString(R.string.mail__s_priority)
            }

        }
    }

    private fun initView(filter: Int, fid: Int) {
        messageListFragment = MessageListFragment.newInstance(filter, fid)
        messageListFragment.setOnEditStateListener(this)
        replaceFragment(R.id.fragmentContainer, messageListFragment)
        // The priority tip is hidden for aggregated lists and for the unread / red-flag filters
        if (SettingHelper.isAggregated() || filter == 2 || filter == 1) {
            // This runs after initTitle and overrides the visibility set there. For example,
            // filter 3 with aggregation on ends up hidden, and filter 0 without aggregation shows
            // the tip.
            binding.priorityTip.visibility = View.GONE
        } else {
            binding.priorityTip.visibility = View.VISIBLE
        }
        binding.priorityTip.setOnClickListener {
            val title = getString(R.string.mail__s_priority_tip_title)
            val content =
                getString(R.string.mail__s_make_stranger_priority_tip_explain_dialog_content)
            showIKnownDialog(this, title, content)
            // Each tap on the tip is tracked with the current folder type and a fixed page label.
            EventTracker.trackEvent(
                "priority_window_action",
                mapOf(
                    "folder_type" to TrackAttr.folderStatus(),
                    "mark_page" to "标记陌生人优先级页面",
                )
            )
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.search.setOnClickListener {
            messageListFragment.navigationAction2()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        // A missing filter extra falls back to 0 and a missing fid falls back to 1.
        val filter = intent.getIntExtra(EXTRA_FILTER, 0)
        initTitle(filter)
        initView(filter, intent.getIntExtra(EXTRA_FID, 1))
    }
    private fun showToolBar(isEdit: Boolean) {
        if (isEdit) {
            binding.toolBar.visibility = View.GONE
        } else {
            binding.toolBar.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to consume back; the activity closes only when
        // canGoBack returns false.
        if (!messageListFragment.canGoBack()) {
            super.onBackPressed()
        }
    }

    override fun finish() {
        val result = Intent()
        // Because this is set inside finish, the back button, system back and any other close all
        // return RESULT_SECONDARY with an empty Intent.
        setResult(RESULT_SECONDARY, result)
        super.finish()
    }

    /**
     * The toolbar is hidden while the list is in edit mode and shown again when edit mode ends.
     */
    override fun enterEdit() {
        showToolBar(true)
    }

    override fun exitEdit() {
        showToolBar(false)
    }

}
