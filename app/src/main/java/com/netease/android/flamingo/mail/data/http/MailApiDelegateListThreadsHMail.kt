/*
 * Lists conversations through the thread message API by copying folder ids, limit and start from
 * the list request into a ConvsListRqsParaProducer builder, turning on filters from its flags,
 * then sending the built parameters to listConvs.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.ConvsListRqsParaProducer
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel

suspend fun listThreadsFromThreadMessageApi(listMailPostBean: ListMailPostModel): MailApiResponse<List<MessageListModel>> {
    val builder = ConvsListRqsParaProducer.newBuilder()
        .fids(ArrayList(listMailPostBean.fids))
        .limit(listMailPostBean.limit)
        .start(listMailPostBean.start)
    // Only a value equal to 1 enables this filter; a missing key gives null, so the filter stays
    // off.
    if (listMailPostBean.filterFlags["label0"] == 1) {
        builder.openRedFilter()
    }
    // Only an explicit false turns on the read filter; true or an absent key leaves it off.
    if (listMailPostBean.filterFlags["read"] == false) {
        builder.openReadFilter()
    }
    val tempBuilder = builder.toConvListPara()
    return MailHttpClient.hThreadMessageApi.listConvs(tempBuilder)
}
