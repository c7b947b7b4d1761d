package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import com.netease.android.core.extension.getString
import com.netease.android.core.http.DataWrapper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.MsgListReadStatus
import com.netease.android.flamingo.mail.message.detail.ReadStatusHelper
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage

object ReadStatusBindHelper {

    suspend fun bindReadStatus(currentFID: Int, mailRepository: MailRepository, messageList: List<MessageListModel>) {
        // Read status is only shown for the sent box (fid 3)
        if (currentFID != 3) {
            return
        }
        // Core mail accounts never get read status, so their messages keep whatever readStatus
        // they had.
        if (AccountManager.isCoreMailAccount()) {
            return
        }
        val tidList: MutableList<String> = messageList.map {
            // Blank tids, messages outside fid 3 and thread messages become "" and are dropped by
            // the filter below.
            if (it.tid.isNullOrBlank() || it.fid != 3 || it.isThreadMessage()) {
                ""
            } else {
                it.tid ?: ""
            }
        }.toMutableList()
        val filterTidList: MutableList<String> = tidList.filter { it.isNotBlank() }.toMutableList()
        val start: MessageListModel? =
            messageList.minByOrNull { it.sentDate ?: "" }
        val startTime: String = start?.sentDate ?: ""
        val end: MessageListModel? =
            messageList.maxByOrNull { it.sentDate ?: "" }
        val endTime: String = end?.sentDate ?: ""
        if (filterTidList.isEmpty()) {
            // The metric is 1 when no message qualifies and 0 otherwise. No request is made for an
            // empty list.
            ApmDotClient.dotValue("mail_list_tid_empty", value = 1)
            EventTracker.trackEvent("tidIsEmpty")
            return
        } else {
            ApmDotClient.dotValue("mail_list_tid_empty", value = 0)
        }
        val result = mailRepository.batchSendMessageReadStatus(filterTidList, startTime, endTime)
        if (result.isSuccess) {
            val readStatusMap: DataWrapper<HashMap<String, MsgListReadStatus>>? =
                result.data as DataWrapper<HashMap<String, MsgListReadStatus>>?
            val readStr: String = getString(R.string.common__t_already_read)
            val unReadStr: String = getString(R.string.common__t_unread)
            readStatusMap?.let { wrapper ->
                val keySet = wrapper.data?.keys
                keySet?.forEach { tid ->
                    val i: MessageListModel? = messageList.find { it.tid == tid }
                    if (i != null) {
                        // Authority 1 uses the inner counts and any other value the recipient
                        // counts. Missing fields count as 0.
                        val allCount: Int = if (ReadStatusHelper.getAuthority() == 1) {
                            wrapper.data?.get(tid)?.innerCount ?: 0
                        } else {
                            wrapper.data?.get(tid)?.rcptCount ?: 0
                        }
                        val readCount: Int = if (ReadStatusHelper.getAuthority() == 1) {
                            wrapper.data?.get(tid)?.innerRead ?: 0
                        } else {
                            wrapper.data?.get(tid)?.readCount ?: 0
                        }
                        // For example, allCount 5 and readCount 2 give "2 <read> · 3 <unread>".
                        val unReadCount = allCount - readCount
                        i.readStatus = "$readCount $readStr · $unReadCount $unReadStr"
                    }
                }
            }
        }

    }
}
