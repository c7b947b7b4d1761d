package com.netease.android.flamingo.qrcode.tools

/**
 * Told the text of each code the scanner decodes.
 */
interface OnScanResultListener {
    fun onScanResult(scanRes: String?)
}
