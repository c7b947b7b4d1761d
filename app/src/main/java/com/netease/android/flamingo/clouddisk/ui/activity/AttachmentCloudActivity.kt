/*
 * Hosts the cloud attachment list screen by placing an AttachmentCloudFragment in the container
 * and wiring the toolbar buttons. The upload button forwards to that fragment's showChooseFile,
 * and back triggers onBackPressed.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ActivityAttachmentCloudBinding
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentCloudFragment

class AttachmentCloudActivity : BaseActivity() {

    private lateinit var mBinding: ActivityAttachmentCloudBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(AppContext.getColor(R.color.white)))
        setStatusBarDarkText()
        mBinding = ActivityAttachmentCloudBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Kept as a local value that the upload listener captures, so the listener always calls
        // the instance that was placed in the container.
        val attachmentFragment = AttachmentCloudFragment()
        replaceFragment(
            R.id.fContainer, attachmentFragment
        )
        mBinding.icSort.setOnClickListener {
        }
        mBinding.navigation.setOnClickListener {
            onBackPressed()
        }
        mBinding.docUpload.setOnClickListener {
            attachmentFragment.showChooseFile()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AttachmentCloudActivity::class.java)
            // The activity is started from the given context with no extras.
            context.startActivity(intent)
        }
    }

}
