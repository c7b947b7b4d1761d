/*
 * Builds conversation list parameters from a tagged list request by copying folder ids, limit,
 * start and tag and adding filters from its flags. It then sends them to the thread message API's
 * listConvs, the same call the untagged variant uses.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.ConvsListRqsParaProducer
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModelWithTag

suspend fun listThreadsWithTagFromThreadMessageApi(listMailPostBean: ListMailPostModelWithTag): MailApiResponse<List<MessageListModel>> {
    val builder = ConvsListRqsParaProducer.newBuilder()
        .fids(ArrayList(listMailPostBean.fids))
        .limit(listMailPostBean.limit)
        .start(listMailPostBean.start)
        .tag(listMailPostBean.tag)
    // Enabled only when label0 equals 1; an absent key yields null and leaves the filter off.
    if (listMailPostBean.filterFlags["label0"] == 1) {
        builder.openRedFilter()
    }
    // Only an explicit false turns on the read filter.
    if (listMailPostBean.filterFlags["read"] == false) {
        builder.openReadFilter()
    }
    val tempBuilder = builder.toConvListPara()
    return MailHttpClient.hThreadMessageApi.listConvs(tempBuilder)
}
