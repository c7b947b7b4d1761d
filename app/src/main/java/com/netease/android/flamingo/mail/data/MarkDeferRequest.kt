/*
 * Builds one MessageCommand that sets or clears the defer state on several messages at once and
 * sends it through updateMessageInfo.
 */
package com.netease.android.flamingo.mail.data

import android.text.TextUtils
import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MarkAsDefer
import com.netease.android.flamingo.mail.data.model.post.MessageCommand

suspend fun markDeferRequest(
    deferTime: String?,
    isDefer: Boolean,
    ids: List<String>,
    isDeferNotice: Boolean,
): IApiResponse<Boolean> {

    // A defer without a time is sent with a far-future placeholder date
    val defer = if (TextUtils.isEmpty(deferTime) && isDefer) {
        "2200-01-01 00:00:00"
    } else {
        // Any other case passes deferTime through as given, so clearing a defer with a null time
        // sends null and an empty time sends "".
        deferTime
    }
    return MailApiDelegate.updateMessageInfo(
        MessageCommand(
            ids = ids,
            attrs = Attrs(MarkAsDefer(isDefer)).also {
                // The same defer time and notice flag apply to every id in the command.
                it.defer = defer
                it.deferNotice = isDeferNotice
            },
        )
    )
}
