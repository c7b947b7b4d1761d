/*
 * Receives read-receipt send results and discards them, since onResult does nothing.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.nimlib.sdk.RequestCallbackWrapper

/**
 * 已读回执回调，目前忽略回调结果
 */
class P2PReceiptCallback : RequestCallbackWrapper<Void>() {

    override fun onResult(code: Int, aVoid: Void?, throwable: Throwable?) {
    }
}
