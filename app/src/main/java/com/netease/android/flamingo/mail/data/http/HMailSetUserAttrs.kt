/*
 * Writes user attribute settings through the hMail API; the response payload is typed only as Any.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.UserConfigCommand

suspend fun hMailSetUserAttrs(
    userConfigCommand: UserConfigCommand
): MailApiResponse<Any> {
    return MailHttpClient.hMailMailApi.setUserAttrs(userConfigCommand)
}
