package com.netease.android.flamingo.qrcode.tools

import android.app.Activity
import android.content.DialogInterface
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * The library's capture manager, but a decoded code goes to the [OnScanResultListener] instead of
 * ending the activity with a result; the camera stays paused until [onResume], which decodes again.
 */
class CaptureManager(activity: Activity, barcodeView: DecoratedBarcodeView) :
    com.journeyapps.barcodescanner.CaptureManager(activity, barcodeView) {

    private var onScanResultListener: OnScanResultListener? = null

    fun setOnScanResultListener(listener: OnScanResultListener?) {
        onScanResultListener = listener
    }

    override fun onResume() {
        super.onResume()
        if (onScanResultListener != null) {
            decode()
        }
    }

    override fun returnResult(rawResult: BarcodeResult) {
        val listener = onScanResultListener
        if (listener == null) {
            super.returnResult(rawResult)
        } else {
            listener.onScanResult(rawResult.text)
        }
    }

    /** The camera-error dialog's button: closes the scanner and its activity. */
    private fun closeOnDialog() {
        closeAndFinish()
    }

    companion object {
        @JvmStatic
        fun onDialogClick(manager: CaptureManager, dialog: DialogInterface?, which: Int) {
            manager.closeOnDialog()
        }
    }
}
