package com.netease.android.flamingo.qrcode.tools

import com.netease.android.core.http.Resource

/**
 * The check of one scanned code: its [resource], whether the scan page shows the failure and scans
 * again ([showDialog]), and whether it closes ([finishScanPage]).
 */
class ScanQRResource<T>(needScanAgain: Boolean, finishActivity: Boolean, val resource: Resource<T>) {
    val showDialog: Boolean = needScanAgain
    val finishScanPage: Boolean = finishActivity

    override fun toString(): String =
        "ScanQRResource(showDialog=$showDialog, finishScanPage=$finishScanPage, resource=$resource)"
}
