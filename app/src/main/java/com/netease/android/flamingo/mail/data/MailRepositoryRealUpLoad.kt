/*
 * Forwards an attachment upload to MailApiDelegate, passing the query map and request body through
 * unchanged and returning its IApiResponse as is.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import okhttp3.RequestBody

suspend fun MailRepository.realUpLoad(
    query: HashMap<String, Any>, postBody: RequestBody
): IApiResponse<AttachUploadResponse> = MailApiDelegate.realUpLoad(query, postBody)
