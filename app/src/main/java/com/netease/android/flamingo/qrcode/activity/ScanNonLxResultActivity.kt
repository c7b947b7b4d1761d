/*
 * Shows a scanned QR string that the app does not handle itself and lets the user copy it. The
 * companion start puts the string in an intent extra; onCreate reads it, shows it and keeps it in
 * qrString for the copy button, and a page-view event is tracked.
 */
package com.netease.android.flamingo.qrcode.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.util.setClipboard
import com.netease.android.flamingo.databinding.AppActivityScanNonLxBinding

class ScanNonLxResultActivity: BaseViewBindingActivity<AppActivityScanNonLxBinding>() {

    /**
     * Holds the text read from the intent extra in onCreate; the copy button puts this value on
     * the clipboard.
     */
    private var qrString: String? = null

    companion object {
        const val EXTRA_PARAM_CODE = "EXTRA_PARAM_CODE"

        fun start(context: Context, qrCode: String) {
            val intent = Intent(context, ScanNonLxResultActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an Activity,
            // such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_PARAM_CODE, qrCode)
            context.startActivity(intent)
        }
    }

    /**
     * The title bar uses a close icon instead of a back arrow, and tapping it finishes this page.
     */
    private fun initTitle() {
        binding.titleBar.tvTitle.text = getString(R.string.app__s_scan_non_lx_title)
        binding.titleBar.navigation.setImageResource(R.drawable.daohanglan_guanbi_24)
        binding.titleBar.navigation.setOnClickListener{
            finish()
        }
    }

    override fun initViewBinding(): AppActivityScanNonLxBinding {
        return AppActivityScanNonLxBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTitle()
        val result = intent.getStringExtra(EXTRA_PARAM_CODE)
        // The view and qrString are set only when the extra is present, so the text view keeps its
        // layout default otherwise.
        result?.run {
            binding.tvResult.text = result
            qrString = result
        }

        binding.btnCopy.setOnClickListener{
            setClipboard(qrString!!)
            val copySuccTip = getString(R.string.common__s_op_copy_succ)
            toast(copySuccTip)
        }

        // Tracked on every onCreate, so a recreated activity, for example after rotation, logs the
        // page view again.
        EventTracker.trackEvent("view_scanResultPage", mapOf("pageType" to "其他二维码扫描结果"))
    }
}
