/*
 * Writes a batch of messages by inserting first, then updating only the rows the insert left out,
 * for both conversation and single-message lists. Both methods read the row ids returned by the
 * DAO insert and keep the inputs whose id is -1. Each kept input becomes a changeable-fields
 * object keyed by message id, which the DAO then applies. Nothing is written in the second step
 * when every row was inserted.
 */
package com.netease.android.flamingo.mail.data.db

import com.netease.android.flamingo.mail.data.db.entity.MessageChangeableConversationMessage
import com.netease.android.flamingo.mail.data.db.entity.MessageChangeableSingleMessage
import com.netease.android.flamingo.mail.data.db.entity.MessageCommonUpdateParams
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithTags
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithoutTagWithThreadID
import com.netease.android.flamingo.mail.data.db.entity.SingleMessageInThreadsUpdateParams

object MessageDbUpdater {

    /**
     * Expects the input list and the returned id array to have the same length and order, since
     * ids are matched to messages by index.
     */
    suspend fun insertOrUpdateConversationMessage(messageList: List<MessageDatabaseModelWithoutTagWithThreadID>) {
        val dao = MessageModule.messageDb().messageDao()
        val longArray = dao.insertConversationMessage(messageList)
        val list = messageList

        // Positions in the returned array match the input list. For inputs [a, b, c] and ids [5,
        // -1, 7], only b goes on to the update.
        val waitingList = longArray.mapIndexedNotNull { index, value ->
            if (value == -1L) {
                list[index]
            } else {
                null
            }
        }.map {
            val common = it.messageWithOutThreadsId
            // Conversation rows carry only these list fields plus their thread id. Summary,
            // preferred, compose extra and suspicious-spam are not part of this update.
            val singleParams = SingleMessageInThreadsUpdateParams(
                label0 = common.label0,
                modifiedDate = common.modifiedDate,
                folderId = common.folderId,
                isRead = common.isRead,
                replied = common.replied,
                popRead = common.popRead,
                defer = common.defer,
                deferHandle = common.deferHandle,
                searchFrom = common.searchFrom,
                searchTo = common.searchTo,
            )

            MessageChangeableConversationMessage(
                id = common.id,
                messageCommonUpdateParams = singleParams,
                threadsId = it.threadsId
            )
        }

        // Skips the DAO update call when every message was newly inserted.
        if (waitingList.isEmpty()) {
            return
        }

        MessageModule.messageDb().messageDao().updateConversationMessageChangeable(waitingList)
    }

    suspend fun insertOrUpdateSingleMessage(msgListModelList: List<MessageDatabaseModelWithTags>) {
        val dao = MessageModule.messageDb().messageDao()
        val longArray = dao.insertNonConversationMessage(msgListModelList)
        val list = msgListModelList

        val waitingList = longArray.mapIndexedNotNull { index, value ->
            if (value == -1L) {
                list[index]
            } else {
                null
            }
        }.map {
            val common = it.messageWithOutThreadsId
            // Unlike the conversation path, this also carries the summary, preferred, compose
            // extra and suspicious-spam values, and the tags go along separately.
            val singleParams = MessageCommonUpdateParams(
                label0 = common.label0,
                modifiedDate = common.modifiedDate,
                folderId = common.folderId,
                isRead = common.isRead,
                replied = common.replied,
                popRead = common.popRead,
                defer = common.defer,
                deferHandle = common.deferHandle,
                summary = common.summary,
                preferred = common.preferred,
                searchFrom = common.searchFrom,
                searchTo = common.searchTo,
                compose_extra = common.composeExtra,
                suspicious_spam = common.suspiciousSpam
            )

            MessageChangeableSingleMessage(
                id = common.id,
                messageCommonUpdateParams = singleParams,
                listTags = it.listTags
            )
        }

        if (waitingList.isEmpty()) {
            return
        }

        MessageModule.messageDb().messageDao().updateSingleMessageChangeable(waitingList)
    }
}
