/*
 * Reads mailbox configuration for the given user attribute list from the HMail API, returning the
 * response directly.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.data.model.post.UserAttrList

suspend fun getMailBoxConfigFromHMail(
    userAttrList: UserAttrList
): MailApiResponse<UserMailBoxConfig> = MailHttpClient.hMailMailApi.getMailBoxConfig(userAttrList)
