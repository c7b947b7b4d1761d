/*
 * Fetches conversation data over HTTP as Resource-wrapped lists of MessageListModel. Each method
 * builds a request with ConvsInfoParaProducer, calls getConvInfos, binds avatar URLs on the
 * response data, and returns the response from the remoteCallResource block.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper

class HConvMailInfoRepository : BaseMailRepository() {
    // 下载会话下所有消息
    suspend fun fetchMsgListInThreadMsg(covId: Long, start: Int = 0, limit: Int = -1): Resource<List<MessageListModel>> {
        return remoteCallResource {
            // The single covId goes into a list because threadIds takes a list; start and limit
            // pass through unchanged to returnMsgListInConv.
            val msgInfo = ConvsInfoParaProducer
                .newThreadInfo()
                .returnMsgListInConv(start, limit)
                .threadIds(arrayListOf(covId))
                .windowSize(1000)
                .build()

            val mailApiResponse = MailHttpClient.hThreadMessageApi.getConvInfos(msgInfo)
            // Avatar URLs are bound onto the returned models before the response is handed back.
            AvatarBindHelper.bindAvatarUrl(mailApiResponse.data()?.toMutableList())

            mailApiResponse
        }
    }

    // 获取会话信息
    suspend fun fetchThreadMsgInfo(covsId: Long): Resource<List<MessageListModel>> {
        return remoteCallResource {
            // Asks for conversation info only, for this single id.
            val convsinfoPara = ConvsInfoParaProducer.newThreadInfo().returnConvInfo()
                .threadIds(arrayListOf(covsId)).build()
            val infosRequest = MailHttpClient.hThreadMessageApi.getConvInfos(convsinfoPara).apply {
                bindAvatarUrl(data())
            }
            // The response is the block's last expression, so remoteCallResource receives it only
            // after the avatar binding inside apply has run.
            infosRequest
        }
    }
}
