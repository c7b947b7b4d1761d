/*
 * Sends a folder unlock password to the core API and returns its response unchanged.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.FolderUnlockResponse

suspend fun folderUnlockVerifyFromCore(
    password: String
): MailApiResponse<FolderUnlockResponse> = MailHttpClient.coreMailApi.folderUnlockVerify(password)
