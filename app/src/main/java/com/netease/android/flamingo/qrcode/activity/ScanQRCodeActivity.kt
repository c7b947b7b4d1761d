/*
 * Hosts a camera barcode scanner and sends each decoded string to a result dealer chosen by the
 * serializable "dealer_type" intent extra. CaptureManager is bound to the scanner view in
 * onCreate, and the activity forwards its lifecycle, saved-state and permission callbacks to it.
 * Decoded strings come back through onScanResult. The dealer checks each string asynchronously
 * through observable data: success goes to onCheckSuccess, and failure may show a dialog that
 * resumes scanning. Either outcome can close the page. initDealer must run before onResume and
 * onScanResult, since both read resultDealer.
 */
package com.netease.android.flamingo.qrcode.activity

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.dp2px
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.util.ScanResDealerType
import com.netease.android.flamingo.databinding.AppActivityScanBinding
import com.netease.android.flamingo.qrcode.business.ScanResultDealerFactory
import com.netease.android.flamingo.qrcode.tools.CaptureManager
import com.netease.android.flamingo.qrcode.tools.IResultDealer
import com.netease.android.flamingo.qrcode.tools.OnScanResultListener
import com.netease.android.flamingo.resource.dialog.InfoDialogBuilder
import com.netease.android.flamingo.resource.dialog.showInfoDialog

/**
 * ARouter route path that other modules use to open this scanner.
 */
@Route(path = "/qr/scan")
class ScanQRCodeActivity : BaseViewBindingActivity<AppActivityScanBinding>(), OnScanResultListener, View.OnClickListener {

    companion object {
        const val TAG = "SCAN_QR"
    }

    private lateinit var resultDealer: IResultDealer

    lateinit var capture: CaptureManager
    override fun initViewBinding(): AppActivityScanBinding {
        return AppActivityScanBinding.inflate(layoutInflater)
    }

    private fun initDealer() {
        // The as? cast yields null for a missing or other-typed extra, and then resultDealer is
        // left unassigned.
        val dealerType = intent.getSerializableExtra("dealer_type") as? ScanResDealerType
        dealerType?.let {
            resultDealer = ScanResultDealerFactory.createDealerInstance(it)
        }
    }

    private fun initTitle() {
        (binding.ivBack.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Pushes the back button below the status bar. For example, a 72px status bar plus
            // dp2px(10f) of 30px at 3x density gives a top margin of 102px.
            it.topMargin = (dp2px(10f) + AppContext.statusBarHeight()).toInt()
            binding.ivBack.layoutParams = it
        }
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.ivBack) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setFitStatusBar()
        super.onCreate(savedInstanceState)
        initTitle()
        initDealer()

        // Passing savedInstanceState lets the capture restore what onSaveInstanceState stored.
        // decode() starts decoding, and results arrive in onScanResult through the listener set
        // just before it.
        capture = CaptureManager(this, binding.zxingBarcodeScanner)
        capture.let {
            it.initializeFromIntent(intent, savedInstanceState)
            it.setOnScanResultListener(this)
            it.decode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
        // The check runs on every resume, so losing the network while away from the page is caught
        // on return. Tapping OK closes the page.
        if (resultDealer.needNetwork() && !isNetworkConnected()) {
            showIKnowDialog(getString(R.string.app__s_scan_error_no_net)) {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onScanResult(scanRes: String?) {
        Log.v(TAG, "onScanResult res: $scanRes")
        // The scan animation stays stopped while the string is checked. It restarts only from the
        // OK button of the failure dialog.
        binding.vScanDecorator.stopAnim()

        showLoadingDialog(getString(R.string.app__s_scan_checking))
        // Observing with this activity as lifecycle owner ties the callback to the page's
        // lifecycle. The loading dialog is dismissed before either branch runs.
        resultDealer.checkQRString(scanRes).observe(this) { resource ->
            dismissLoadingDialog()
            Log.d(TAG, "on check res: $resource")
            if (resource.resource.isSuccess()) {
                resultDealer.onCheckSuccess(qrStr = scanRes!!)
            } else {
                // Without showDialog, scanning is not resumed here. That leaves onCheckFail or
                // finishScanPage to decide what happens next.
                if (resource.showDialog) {
                    showIKnowDialog(content = resource.resource.message ?: getString(R.string.app__s_scan_error_check_error)) {
                        // 点击确定，继续扫描
                        capture.onResume()
                        binding.vScanDecorator.startAnim()
                    }
                }
                resultDealer.onCheckFail(resource.resource)
            }
            // This is checked after both branches, so a successful or a failed check can each
            // close the page.
            if (resource.finishScanPage) {
                finish()
            }
        }
    }

    /**
     * Builds a single-button info dialog with the content as its title. The optional callback runs
     * when OK is tapped.
     */
    private fun showIKnowDialog(content: String, onOkClick: (() -> Unit)? = null) {
        val dialogBuilder = InfoDialogBuilder.obtain()
            .title(content)
            .okBtnText(getString(R.string.core__t_i_know))
            .okClickCallBack { _, _ ->
                onOkClick?.invoke()
            }
            .build()
        showInfoDialog(dialogBuilder)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets key events first. Only keys it does not consume fall through to
        // the default activity handling.
        return binding.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
