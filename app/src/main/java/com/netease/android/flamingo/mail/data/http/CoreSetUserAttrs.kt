/*
 * Writes user attribute settings through the core mail API; the response payload is typed only as
 * Any.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.UserConfigCommand

suspend fun coreSetUserAttrs(
    userConfigCommand: UserConfigCommand
): MailApiResponse<Any> {
    return MailHttpClient.coreMailApi.setUserAttrs(userConfigCommand)
}
