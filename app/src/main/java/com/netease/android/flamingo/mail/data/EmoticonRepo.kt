/*
 * Wraps the emoticon endpoints as suspend calls. Each method gets an IMailEmoticon client from
 * SiriusHttpClient for HostProvider's enhance host, makes one API call inside remoteCallResource,
 * and returns the resulting Resource. Info and mark requests are turned into maps with toMap
 * before sending, while the list request goes out as its body object unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.mail.data.http.IMailEmoticon
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonInfoRequest
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonInfoResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonMarkRequest
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmotionMarkResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmotionRequestBody
import com.netease.android.flamingo.mail.data.model.post.emoticon.MsgListEmotionResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.toMap

object EmoticonRepo : BaseRepository() {
    const val EMOTICON_LIKE = 1

    /**
     * The client is looked up inside each call rather than kept in a field, so getEnhanceHost is
     * read again every time.
     */
    suspend fun fetchMailEmotionInfo(emoticonRequest: EmoticonInfoRequest): Resource<EmoticonInfoResponse> {
        val mailEmoticon: IMailEmoticon = SiriusHttpClient.getRemoteApi(HostProvider.getEnhanceHost(), IMailEmoticon::class.java)
        return remoteCallResource { mailEmoticon.emoticonInfo(emoticonRequest.toMap()) }
    }

    suspend fun fetchMailListEmoticon(listMailPostBean: EmotionRequestBody): Resource<MsgListEmotionResponse> {
        val mailEmoticon: IMailEmoticon = SiriusHttpClient.getRemoteApi(HostProvider.getEnhanceHost(), IMailEmoticon::class.java)
        return remoteCallResource { mailEmoticon.listMessageEmoticon(listMailPostBean) }
    }

    /**
     * Follows the same path as fetchMailEmotionInfo but calls the mark endpoint, so its result is
     * typed as an EmotionMarkResponse Resource.
     */
    suspend fun markMailEmoticon(markRequest: EmoticonMarkRequest): Resource<EmotionMarkResponse> {
        val mailEmoticon: IMailEmoticon = SiriusHttpClient.getRemoteApi(HostProvider.getEnhanceHost(), IMailEmoticon::class.java)
        return remoteCallResource { mailEmoticon.markEmoticon(markRequest.toMap()) }
    }
}
