/*
 * Hosts the attachment list screen: an AttachmentFragment goes into the container, and the toolbar
 * sort button and back button are wired up. Tapping the sort icon asks the current fragment to
 * sort descending, and showTopRightSortDesc, hideTopRightSort and showTopRightSort change that
 * icon. Any post on the "KEY_SWITCH_FID" bus key closes the screen. A new intent rebuilds the
 * fragment.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ActivityAttachmentBinding
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentFragment
import com.jeremyliao.liveeventbus.LiveEventBus

class AttachmentActivity : BaseActivity() {

    private lateinit var mBinding: ActivityAttachmentBinding
    private lateinit var attachmentFragment: AttachmentFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(AppContext.getColor(R.color.white)))
        setStatusBarDarkText()
        mBinding = ActivityAttachmentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Close this screen when a SwitchFidEvent is posted
        LiveEventBus.get<Any>("KEY_SWITCH_FID")
            .observe(this) {
                // The observer is bound to this activity's lifecycle, so it stops when the
                // activity is destroyed.
                finish()
            }

        init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the newest extras instead
        // of the launch ones.
        this.intent = intent
        init()
    }

    private fun init() {
        // Each call makes a fresh fragment and swaps it in, and the field is reassigned to it, so
        // sortList always targets the fragment on screen.
        attachmentFragment = AttachmentFragment()
        replaceFragment(
            R.id.fContainer, attachmentFragment
        )
        mBinding.icSort.setOnClickListener {
            sortList()
        }
        mBinding.navigation.setOnClickListener {
            onBackPressed()
        }
    }

    fun showTopRightSortDesc(desc: Boolean) {
        // The flag only picks which of the two icons is shown; it does not change the sort itself.
        val drawable = if (desc) {
            R.drawable.gonggong_paixu_24
        } else {
            R.drawable.gonggong_daoxu_24
        }
        mBinding.icSort.setImageResource(drawable)
    }

    private fun sortList() {
        attachmentFragment.sortByDesc()
    }

    companion object {
        fun start(context: Context?) {
            // If context is null, nothing is started.
            context?.startActivity(Intent(context, AttachmentActivity::class.java))
        }
    }

    fun hideTopRightSort() {
        mBinding.icSort.visibility = View.GONE
    }

    fun showTopRightSort() {
        mBinding.icSort.visibility = View.VISIBLE
    }


}
