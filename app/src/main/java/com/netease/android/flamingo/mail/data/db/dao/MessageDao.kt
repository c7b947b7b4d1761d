/*
 * Room data-access object for the message table. Writes go through annotated insert methods and
 * partial @Update methods. Each partial update takes a small model class, and Room writes only
 * that model's columns onto the row whose primary key matches, so callers can change flags,
 * folders, read state, tags or content without rewriting the whole message. Reads select one of
 * three fixed column lists from message, sometimes joined by id to the message_fts full-text
 * table. Most list reads sort newest first by sent_date and page with LIMIT/OFFSET.
 */
package com.netease.android.flamingo.mail.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.netease.android.core.extension.insertOrUpdate
import com.netease.android.flamingo.mail.data.db.entity.DbMessageList
import com.netease.android.flamingo.mail.data.db.entity.DbMessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.FromAddressModel
import com.netease.android.flamingo.mail.data.db.entity.IdAndTextContent
import com.netease.android.flamingo.mail.data.db.entity.Message
import com.netease.android.flamingo.mail.data.db.entity.MessageChangeableConversationMessage
import com.netease.android.flamingo.mail.data.db.entity.MessageChangeableSingleMessage
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModel
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithTags
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithoutTagWithThreadID
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.UpDateMessagePreferred
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageContentModel
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageDefer
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageDetails
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageFolder
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageReadStatus
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageRedFlag
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageTag
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageToDo

/**
 * Abstract so that Room generates every annotated method, while the open insertOrUpdateMessage can
 * call those generated methods inside one transaction.
 */
@Dao
abstract class MessageDao {

    /**
     * The transaction covers both the insert attempt and the possible update, so another writer
     * cannot slip a change in between the two steps.
     */
    @Transaction
    open suspend fun insertOrUpdateMessage(message: MessageDatabaseModel) {
        // Hands the shared insertOrUpdate helper two lambdas. Because insert ignores conflicts, an
        // existing row is left untouched by it, and the update lambda is there to refresh such a
        // row instead.
        insertOrUpdate(message, { insert(it) }, { update(it) })
    }

    /**
     * Partial update: UpdateMessageDetails supplies the key and the columns to overwrite. The
     * returned count is 0 when no row has that key.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateMessageDetails(updateMessageDetails: UpdateMessageDetails): Int

    /**
     * Returns nothing, so callers cannot tell whether a row with that key existed.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateMessageContent(updateMessageContentModel:UpdateMessageContentModel)

    /**
     * With IGNORE, a row whose key already exists is skipped rather than failing the batch. Its
     * slot in the returned rowId list is -1, so the list always matches the input in length and
     * order.
     */
    @Insert(entity = Message::class, onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertNonConversationMessage(messageWithOutThreadsIdList: List<MessageDatabaseModelWithTags>): List<Long>

    /**
     * Same conflict handling as insertNonConversationMessage, but filled from the model that
     * carries threads_id and no tag columns.
     */
    @Insert(entity = Message::class, onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertConversationMessage(message: List<MessageDatabaseModelWithoutTagWithThreadID>): List<Long>

    /**
     * Returns the new rowId, or -1 when the row was ignored because of a conflict.
     */
    @Insert(entity = Message::class, onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(message: MessageDatabaseModel): Long

    /**
     * Writes only the tag columns of UpdateMessageTag onto the row with the same key.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateMessageTag(updateMessageTag: UpdateMessageTag): Int

    /**
     * Partial update that writes the columns defined by UpdateMessageToDo.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateMesasTodo(updateMessageTag: UpdateMessageToDo): Int

    /**
     * Batch partial update. The result is the total number of rows changed across the list.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateMessagePreferred(messagePreferred: List<UpDateMessagePreferred>): Int

    /**
     * Room deletes by the primary key of the passed Message, whatever values its other fields
     * hold.
     */
    @Delete
    abstract suspend fun delete(message: Message): Int

    /**
     * Full-model update used as the fallback branch of insertOrUpdateMessage. It returns 0 when no
     * row has the key.
     */
    @Update(entity = Message::class)
    abstract suspend fun update(message: MessageDatabaseModel): Int

    @Update(entity = Message::class)
    abstract suspend fun updateConversationMessage(message: List<MessageDatabaseModelWithoutTagWithThreadID>): Int

    @Update(entity = Message::class)
    abstract suspend fun updateNonConversationMessage(messageWithOutThreadsIdList: List<MessageDatabaseModelWithTags>): Int

    /**
     * Moves messages between folders by writing the fid-related columns carried by each
     * UpdateMessageFolder. The returned count shows how many keys were found.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateMessagesFolder(messageList: List<UpdateMessageFolder>): Int

    /**
     * Batch update of read state. Keys that are not in the table are counted as 0 rather than
     * raising an error.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateMessagesReadStatus(messageList: List<UpdateMessageReadStatus>): Int

    @Update(entity = Message::class)
    abstract suspend fun updateMessagesDefer(messageList: List<UpdateMessageDefer>): Int

    @Update(entity = Message::class)
    abstract suspend fun updateMessagesRedFlag(messageList: List<UpdateMessageRedFlag>): Int

    /**
     * Uses the widest column list, the only one that includes content and the spam fields, to fill
     * a single MessageUiModel.
     */
    @Query(
        """SELECT $QUERY_FIELDS_FOR_MESSAGE_UI_MODEL FROM message WHERE id=(:mailId)"""
    )
    /**
     * Not a suspend function, so it blocks the calling thread. Room rejects main-thread queries
     * unless the database allows them.
     */
    abstract fun getMessageById(mailId: String): MessageUiModel

    @Query(
        """SELECT $QUERY_FIELDS FROM message WHERE tid=(:tid)"""
    )
    /**
     * When several rows share the tid, Room maps only the first row the cursor returns. The query
     * has no ORDER BY, so which row comes first is not defined.
     */
    abstract fun getMessageByTid(tid: String): DbMessageList

    @Query(
        """SELECT $QUERY_FIELDS_FOR_MESSAGE_UI_MODEL FROM message WHERE id=(:mailId) """
    )
    /**
     * The transaction lets Room read the message and whatever related data MessageWithAttachment
     * declares from one consistent snapshot.
     */
    @Transaction
    abstract fun getMessageWithAttachment(mailId: String): MessageWithAttachment

    @Query(
        """DELETE FROM message WHERE id=(:mailId)"""
    )
    /**
     * Returns the number of rows removed, which is 0 if the id is absent.
     */
    abstract suspend fun deleteById(mailId: String): Int

    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message  
        WHERE from_address LIKE '%'||(:address)||'%'
        ORDER BY sent_date DESC 
      
        """
    )
    abstract fun getMessageByEmailAddress(address: String): DbMessageList

    @Query(
        """
        SELECT id,text_content FROM message WHERE id IN (:id)
    """
    )
    /**
     * Returns only the ids that exist, in no defined order, so callers should key the result by id
     * rather than by position.
     */
    abstract suspend fun getTextContent(id: List<String>): List<IdAndTextContent>

    // 计算 content 为 null 或空的记录数
    @Query(
        """SELECT COUNT(*) FROM message WHERE id=(:mailId) AND (content IS NULL OR trim(content)='')"""
    )
    /**
     * SQLite's one-argument trim strips only spaces. Content made of tabs or newlines therefore
     * still counts as non-empty.
     */
    abstract fun countNullOrEmptyContent(mailId: String): Int

    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE id=(:mailId)
        """
    )
    /**
     * Suspend variant of a by-id lookup that fills the lighter DbMessageList from QUERY_FIELDS,
     * with no content column.
     */
    abstract suspend fun getMessageByIdSus(mailId: String): DbMessageList

    /**
     * label0 is compared with flagged exactly. For example, 1 lists flagged mail in the folder.
     * Paging works as in listMessageByFolderIdPaging.
     */
    @Query(
        """
            SELECT $QUERY_FIELDS
            FROM message 
            WHERE fid=(:folderId) AND flagged = (:label0)      
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset)
        """
    )
    @Transaction
    abstract suspend fun listMessageByFolderIdPagingWithRed(
        folderId: Int, offset: Int, limit: Int, label0: Int
    ): List<DbMessageWithAttachment>

    /**
     * Room binds the Boolean as 1 or 0, so read=false returns the unread rows of the folder.
     */
    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE fid=(:folderId) AND is_read = (:read)  
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    @Transaction
    abstract suspend fun listMessageByFolderIdPagingWithRead(
        folderId: Int, offset: Int, limit: Int, read: Boolean
    ): List<DbMessageWithAttachment>

    /**
     * Keeps only rows whose preferred column is 0.
     */
    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE (fid=(:folderId)) AND (preferred=0)
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    @Transaction
    abstract suspend fun listMessageByFolderIdPagingPriority(
        folderId: Int, offset: Int, limit: Int
    ): List<DbMessageWithAttachment>

    /**
     * Offset paging over one folder, newest first. With limit 20, the third page uses offset 40
     * and returns rows 41 to 60. Rows inserted between page loads shift later pages.
     */
    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE fid=(:folderId) 
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    @Transaction
    abstract suspend fun listMessageByFolderIdPaging(
        folderId: Int, offset: Int, limit: Int
    ): List<DbMessageWithAttachment>

    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message  
        WHERE fid=(:folderId) 
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    /**
     * Blocking twin of listMessageByFolderIdPaging, with identical SQL.
     */
    @Transaction
    abstract fun listMessageByFolderId(
        folderId: Int, offset: Int, limit: Int
    ): List<DbMessageWithAttachment>

    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE fid=(:folderId)"""
    )
    @Transaction
    abstract fun listMessageByFolderId(folderId: Int): List<DbMessageWithAttachment>

    /**
     * The IS NULL test makes the preferred filter optional. preferred=null matches every preferred
     * value, while preferred=1 keeps only rows where preferred is 1. flagged always filters and
     * defaults to 0.
     */
    @Query(
        """
        SELECT id
        FROM message 
        WHERE fid=(:folderId) AND flagged=(:flagged) AND ((:preferred) IS NULL OR preferred=(:preferred))"""
    )
    abstract suspend fun listMessageIdByFolderId(folderId: Int, flagged: Int = 0, preferred: Int?=null): List<String>

    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message  
        WHERE threads_id=(:threadsId) ORDER BY sent_date DESC
        """
    )
    /**
     * Returns every message of one thread, newest first, with no paging.
     */
    @Transaction
    abstract suspend fun listMessageByThreadsId(threadsId: String): List<DbMessageWithAttachment>

    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message  
        WHERE fid=(:folderId) ORDER BY sent_date DESC"""
    )
    /**
     * Returns the whole folder sorted newest first, with no paging.
     */
    @Transaction
    abstract fun listMessageWithAttachment(folderId: Int): List<DbMessageWithAttachment>

    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE id IN (:ids) ORDER BY sent_date DESC"""
    )
    /**
     * IN with a list: Room expands one bound variable per id. Ids with no row are simply absent
     * from the result.
     */
    abstract suspend fun listMessageByIds(ids: List<String>): List<DbMessageList>

    /**
     * MATCH on the tag_list column of the full-text table finds whole tokens, not substrings.
     * tagName also follows full-text query syntax.
     */
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE message_fts.tag_list MATCH (:tagName)
        """
    )
    /**
     * Loads every message with the tag, in no defined order.
     */
    abstract suspend fun listMessageByTag(tagName: String): List<DbMessageList>

    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE message_fts.tag_list MATCH (:tagName)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun listMessageByTagPaging(
        tagName: String, limit: Int, offset: Int
    ): List<DbMessageList>

    /**
     * Filters by read state across all folders.
     */
    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE is_read = (:read)  
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    @Transaction
    abstract suspend fun listMessagePagingWithRead(
        offset: Int, limit: Int, read: Boolean
    ): List<DbMessageWithAttachment>

    /**
     * Filters by flagged value across all folders.
     */
    @Query(
        """
        SELECT $QUERY_FIELDS
        FROM message 
        WHERE flagged = (:label0)  
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    @Transaction
    abstract suspend fun listMessageFlag(
        offset: Int, limit: Int, label0: Int
    ): List<DbMessageWithAttachment>

    /**
     * Matching against the table name message_fts searches every indexed column. Under the default
     * full-text syntax, "alpha beta" needs both terms somewhere in the row.
     */
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE fid IN (:fids) AND message_fts MATCH (:keyword)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
    """
    )
    @Transaction
    abstract suspend fun searchFts(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Restricts the full-text match to the s_from column. This selects the same rows as
     * searchSent.
     */
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message  
            JOIN message_fts ON message_fts.id=message.id
            WHERE fid in (:fids) AND message_fts.s_from match (:keyword)  
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    @Transaction
    abstract suspend fun searchFromRelation(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Restricts the match to the body text column.
     */
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE fid IN (:fids) AND message_fts.text_content MATCH (:keyword)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
    """
    )
    @Transaction
    abstract suspend fun searchContentFts(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Restricts the match to the subject column.
     */
    @Transaction
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE fid IN (:fids) AND message_fts.subject MATCH (:keyword)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchSubject(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Restricts the match to the s_to column. This selects the same rows as searchReceiver.
     */
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message  
            JOIN message_fts ON message_fts.id=message.id
            WHERE fid in (:fids) AND message_fts.s_to MATCH (:keyword)  
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    @Transaction
    abstract suspend fun searchToRelation(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Recipient search: matches the s_to column in the given folders.
     */
    @Transaction
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE fid IN (:fids) AND message_fts.s_to MATCH (:keyword)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchReceiver(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Sender search: matches the s_from column in the given folders.
     */
    @Transaction
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE fid IN (:fids) AND message_fts.s_from MATCH (:keyword)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchSent(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Sender or recipient search in the given folders.
     */
    @Transaction
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE fid IN (:fids) AND (message_fts.s_from MATCH (:keyword) OR message_fts.s_to MATCH (:keyword))
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchReceiverAndSent(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Search over every indexed column (subject, summary, body, addresses, tags) in the given folders.
     */
    @Transaction
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE fid IN (:fids) AND message_fts MATCH (:keyword)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchAllFts(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * sent_date is compared with last60Format as values, so the argument must use the same format
     * as stored dates for the bound to hold. For text values, that format must sort in time order.
     */
    @Transaction
    @Query(
        """
        SELECT from_address FROM message 
        WHERE sent_date >= (:last60Format) AND NOT system
        LIMIT (:maxMails)
        """
    )
    /**
     * Rows where system is nonzero are excluded. There is no ORDER BY, so when more than maxMails
     * rows qualify, which ones are returned is not defined.
     */
    abstract suspend fun syncMails10000(
        last60Format: String,
        maxMails: Int
    ): List<FromAddressModel>

    /**
     * A row matches when either the body or the summary column contains the keyword.
     */
    @Transaction
    @Query(
        """
             SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE (fid IN (:fids)) AND (message_fts.text_content MATCH (:keyword) OR (message_fts.summary MATCH (:keyword))) 
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchRelation(
        keyword: String, offset: Int, limit: Int, fids: List<Int>
    ): List<DbMessageWithAttachment>

    /**
     * Searches every indexed column, but only among messages with flagged set to 1, across all
     * folders.
     */
    @Transaction
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE flagged=1 AND message_fts MATCH (:keyword)
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchRedFlag(
        keyword: String, offset: Int, limit: Int
    ): List<DbMessageWithAttachment>

    /**
     * Searches the s_from and s_to columns among messages with flagged set to 1, across all
     * folders.
     */
    @Transaction
    @Query(
        """
            SELECT $QUERY_FIELDS_FOR_FTS
            FROM message
            JOIN message_fts ON message.id = message_fts.id
            WHERE flagged=1 AND (message_fts.s_from MATCH (:keyword) OR message_fts.s_to MATCH(:keyword)) 
            ORDER BY sent_date DESC 
            LIMIT (:limit) OFFSET (:offset) 
        """
    )
    abstract suspend fun searchRelationRedFlag(
        keyword: String, offset: Int, limit: Int
    ): List<DbMessageWithAttachment>

    /**
     * Batch partial update for messages that are not in a conversation. The return value counts
     * the rows whose keys were found.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateSingleMessageChangeable(
        messageChangeableSingleMessageList: List<MessageChangeableSingleMessage>
    ): Int

    /**
     * Conversation counterpart of updateSingleMessageChangeable, filled from a model whose columns
     * differ.
     */
    @Update(entity = Message::class)
    abstract suspend fun updateConversationMessageChangeable(
        messageChangeableConversationMessageList: List<MessageChangeableConversationMessage>
    ): Int

    /**
     * Three column lists are pasted into the queries, so each result model is filled only from the
     * columns its list names.
     */
    companion object {

        /**
         * Used by queries that join message_fts. Columns the full-text table also carries, such as
         * id, subject, summary, tag_list and the address fields, are prefixed with message. so
         * SQLite does not report them as ambiguous.
         */
        private const val QUERY_FIELDS_FOR_FTS = """
                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,
                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,
                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,
                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra
            """
        /**
         * Used for plain queries on message. It leaves out content and text_content, which keeps
         * list rows light.
         */
        private const val QUERY_FIELDS = """
                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,
                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,
                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra
            """

        /**
         * The only list that includes content and the spam columns, and it feeds MessageUiModel.
         * Adding a column here requires a matching property in that model.
         */
        private const val QUERY_FIELDS_FOR_MESSAGE_UI_MODEL = """
                id,fid,flagged,received_date,sent_date,modified_date,subject,summary,from_address,
                to_address,cc_address,bcc_address,content,is_read,system,replied,pop_read,size,
                threads_id,real_sender,real_forwarder,extra_data,tag_list,tid,defer_handle,defer,defer_notice,
                preferred,sent_mail_id,compose_extra,suspicious_spam,spam_as_ignore_reason,spam_as_mail_type
            """
    }
}
