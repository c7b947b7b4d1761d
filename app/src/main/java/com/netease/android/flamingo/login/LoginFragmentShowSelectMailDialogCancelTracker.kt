/*
 * Logs a cancel click on the account list when the stored lambda is invoked.
 */
package com.netease.android.flamingo.login

import com.netease.android.flamingo.common.track.EventTracker

private val loginFragmentShowSelectMailDialogCancelTracker = { EventTracker.trackEvent("click_the_account_list", mapOf("target" to "取消")) }
