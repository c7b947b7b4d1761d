/*
 * Callback that updates a SingleMessageFragment's page status and divider from a basic-info flag
 * fixed at construction.
 */
package com.netease.android.flamingo.mail.message.detail

import android.view.View

/**
 * 无基础信息时显示网络错误，并显示分隔线
 */
internal class LoadMessageInfoAction(
    private val hasBasicInfo: Boolean,
    private val fragment: SingleMessageFragment,
) : () -> Unit {

    override fun invoke() {
        loadInfo()
    }

    private fun loadInfo() {
        if (hasBasicInfo.not()) {
            fragment.pageStatus.showNetError()
        }
        // The divider becomes visible whether or not the network error was shown.
        fragment.binding.gapLine.visibility = View.VISIBLE
    }
}
