/*
 * Single-method callback that a caller implements to be told through cancel().
 */
package com.netease.android.flamingo.common.dialog

interface CancelDialogCallBack {
    fun cancel()
}
