/*
 * Sends a folder unlock password to the HMail API and returns its response unchanged.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.FolderUnlockResponse

suspend fun folderUnlockVerifyFromHMail(
    password: String
): MailApiResponse<FolderUnlockResponse> = MailHttpClient.hMailMailApi.folderUnlockVerify(password)
