/*
 * Produces the name text for a message list cell. fetchCellNameText shows recipients for draft and
 * sent folders and senders elsewhere. It gets senders from composeFrom, which trims one trailing
 * comma and, when aggregation is on for a thread, appends each thread message's sender.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.common.util.showReceivedPersonText
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

fun composeFrom(listModel: MessageListModel): String {
    //邮件的来源拼装(可能有多个)
    if (listModel.from.isNullOrEmpty()) {
        return ""
    }
    var from = if (listModel.from!!.last() == ',') {
        listModel.from!!.removeSuffix(",")
    } else {
        listModel.from!!
    }

    //聚合邮件开关打开且是聚合邮件时，拼接会话中所有发件人
    val fromBuilder = StringBuilder()
    fromBuilder.append(from)
    if (listModel.isThreadMessage() && SettingHelper.isAggregated()) {
        listModel.threadMessages?.forEach { item ->
            if (!item.from.isNullOrEmpty()) {
                fromBuilder.append(",")
                fromBuilder.append(item.from)
            }
        }
    }
    from = fromBuilder.toString()
    return from
}

fun fetchCellNameText(itemData: MessageListModel): String {
    val cellName: String
    if (itemData.fid == FoldData.DraftFold || itemData.fid == FoldData.HasSendFold) {
        //草稿箱和已发送显示收件人信息
        if (itemData.to.isNullOrBlank()) {
            cellName = getString(R.string.common__s_no_receiver)
        } else {
            cellName = showReceivedPersonText(fetchMailAddressList(itemData.to))
        }
    } else {
        // toSet drops repeated addresses while keeping first-seen order, so a thread with one
        // sender shows that address once.
        val fetchMailAddressList = fetchMailAddressList(composeFrom(itemData)).toSet().toList()
        cellName = combineMailAddress(fetchMailAddressList)
    }
    return cellName
}
