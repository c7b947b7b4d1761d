/*
 * Refetches the mail's read status from the network for the recall result, then logs a tracking
 * event; the callback it passes redisplays the result.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.track.EventTracker

/**
 * 刷新撤回结果
 **/
class RecallStateRefreshAction(val fragment: MessageDetailFragment) : () -> Unit {
    override fun invoke() {
        // The callback keeps this action so it can reach the same fragment when the status list
        // arrives.
        fragment.fetchReadStatus(forceUseNetwork = true, callback = RecallStateRefreshCallback(this))
        EventTracker.trackEvent("click_refresh_check_result_withdraw")
    }
}
