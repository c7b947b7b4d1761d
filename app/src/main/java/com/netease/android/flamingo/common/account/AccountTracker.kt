/*
 * Sends account messages to LinkTracker, tagged account_module and wrapped in angle brackets.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.log.LinkTracker

object AccountTracker {

    fun track(message: String) {
        LinkTracker.track("account_module", "<  $message  >", 1)
    }
}
