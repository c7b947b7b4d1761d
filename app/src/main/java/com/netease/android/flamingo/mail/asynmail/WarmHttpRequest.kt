/*
 * Sends one mail-list request in the background and discards its response; tryRequest returns at
 * once while the call runs in GlobalScope, bound to no lifecycle.
 */
package com.netease.android.flamingo.mail.asynmail

import android.util.Log
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WarmHttpRequest {
    fun tryRequest() {
        // Failures are caught and only logged, so callers never see an error from this request.
        GlobalScope.launch {
            try {
                // The returned value is never read; only whether the call throws matters.
                MailApiDelegate.listMessage(
                    ListMailPostModel(
                        listOf(0), 0, 1, "date", true, false, false, HashMap(),
                        null, null, "", false, 1, false
                    )
                )
                Log.d("devuser", ">>>>>尝试请求》》》》》")
            } catch (e: Exception) {
                // Reached only when building or sending the request throws an Exception.
                Log.d("devuser", ">>>>>尝试请求")
            }
        }
    }
}
