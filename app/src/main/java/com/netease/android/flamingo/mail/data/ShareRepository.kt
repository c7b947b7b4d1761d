/*
 * Fetches a mail shared to WeChat, or that mail's share link, by mail id through
 * MailHttpClient.shareApi. remoteCallResource from BaseRepository wraps each call's outcome in a
 * Resource.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.QueryShareUrlResponse
import com.netease.android.flamingo.mail.data.model.WxSharedMailDetail

class ShareRepository : BaseRepository() {

    suspend fun getMailDetail(mid: String): Resource<WxSharedMailDetail> =
        remoteCallResource {
            MailHttpClient.shareApi.getMailDetail(mid)
        }

    suspend fun getShareToWeixinUrl(mid: String): Resource<QueryShareUrlResponse> =
        remoteCallResource {
            // The id goes in a one-entry map under the key "mid", while getMailDetail passes it
            // directly.
            MailHttpClient.shareApi.getShareToWeixinUrl(mapOf("mid" to mid))
        }
}
