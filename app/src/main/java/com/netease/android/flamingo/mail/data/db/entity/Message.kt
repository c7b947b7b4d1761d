/*
 * Declares the Room row for the message table and maps stored or UI message data to
 * MessageListModel, the list-item model. The two DbMessageList mappers build the same fields: both
 * keep the first sender, join the recipient lists and wrap tags in an ordered set. They differ
 * only in that asDomainModel also parses composeExtra from JSON. The DbMessageWithAttachment
 * mappers delegate to them through the nested message and then set attachments. The MessageUiModel
 * mapper is a separate path with its own field choices.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.netease.android.core.extension.toLongSafely
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.mail.data.model.Flag
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.core.model.BaseModel

/**
 * The message table. text_content and the s_* columns are the search text indexed by MessageFts.
 */
@Entity(
    tableName = "message",
    indices = [Index("fid"), Index("flagged"), Index("is_read"), Index("fid", "flagged"), Index("fid", "is_read")]
)
/**
 * The Kotlin names differ from the column names: label0 is stored in "flagged" and folderId in
 * "fid". As a data class, equality and copy cover all columns, including the search and content
 * text.
 */
data class Message(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "fid") var folderId: Int,
    @ColumnInfo(name = "flagged") var label0: Int,
    @ColumnInfo(name = "received_date") val receivedDate: String?,
    @ColumnInfo(name = "sent_date") val sentDate: String?,
    @ColumnInfo(name = "modified_date") val modifiedDate: String?,
    @ColumnInfo(name = "subject") val subject: String?,
    @ColumnInfo(name = "summary") val summary: String?,
    @ColumnInfo(name = "from_address") var from: List<String>?,
    @ColumnInfo(name = "to_address") var to: List<String>?,
    @ColumnInfo(name = "cc_address") var cc: List<String>?,
    @ColumnInfo(name = "bcc_address") var bcc: List<String>?,
    @ColumnInfo(name = "content") var content: String?,
    @ColumnInfo(name = "text_content") var textContent: String?,
    @ColumnInfo(name = "is_read") var isRead: Boolean,
    @ColumnInfo(name = "system") val system: Boolean,
    @ColumnInfo(name = "replied") var replied: Boolean,
    @ColumnInfo(name = "pop_read") var popRead: Boolean,
    @ColumnInfo(name = "size") val size: Int,
    @ColumnInfo(name = "threads_id") var threadsId: String?,
    @ColumnInfo(name = "real_sender") var realSender: List<String>?,
    @ColumnInfo(name = "real_forwarder") var realForwarder: List<String>?,
    @ColumnInfo(name = "extra_data") var extraData: String?,
    @ColumnInfo(name = "tag_list") var tagList: List<String>?,
    @ColumnInfo(name = "tid") var tid: String?,
    @ColumnInfo(name = "defer_handle") var deferHandle: Boolean?,
    @ColumnInfo(name = "defer") val defer: String?,
    @ColumnInfo(name = "defer_notice") val deferNotice: Boolean,
    @ColumnInfo(name = "preferred") val preferred: String?,
    @ColumnInfo(name = "compose_extra") val composeExtra: String?,
    @ColumnInfo(name = "sent_mail_id") var sentMailId: String?,
    @ColumnInfo(name = "s_from") var searchFrom: String?,
    @ColumnInfo(name = "s_to") var searchTo: String?,
    @ColumnInfo(name = "s_cc") var searchCc: String?,
    @ColumnInfo(name = "s_bcc") var searchBcc: String?,
    @ColumnInfo(name = "suspicious_spam") var suspiciousSpam: Boolean,
    @ColumnInfo(name = "spam_as_ignore_reason") var spamIgnoreReason: String?,
    @ColumnInfo(name = "spam_as_mail_type") var spamMailType: String?,
) : BaseModel

/**
 * Keeps only the first sender, and senderNick is always empty; to, cc and bcc are joined with ",
 * ", e.g. ["a", "b"] becomes "a, b".
 */
fun DbMessageList.asDomainModel(): MessageListModel {
    // The alias lets the body read as a field-by-field copy from the stored row.
    val msgMode = this
    // Flag always gets scheduleDelivery and suspiciousSpam as false here, and a null deferHandle
    // becomes false. Tags go into a LinkedHashSet, which drops nulls and duplicates but keeps the
    // first order: ["x", null, "x", "y"] gives {x, y}.
    val msg = MessageListModel(
        fid = msgMode.folderId,
        flags = Flag(scheduleDelivery = false, popRead = msgMode.popRead, read = msgMode.isRead, system = msgMode.system, replied = msgMode.replied, deferHandle = msgMode.deferHandle ?: false, suspiciousSpam = false),
        from = msgMode.from?.firstOrNull() ?: "",
        id = msgMode.id,
        tid = msgMode.tid,
        label0 = msgMode.label0,
        modifiedDate = msgMode.modifiedDate,
        receivedDate = msgMode.receivedDate,
        sentDate = msgMode.sentDate,
        subject = msgMode.subject,
        to = msgMode.to?.joinToString(),
        summary = msgMode.summary,
        size = msgMode.size,
        convId = msgMode.threadsId?.toLongSafely(),
        convFids = null,
        preferred = msgMode.preferred,
        tag = LinkedHashSet<String>().apply { addAll(msgMode.tagList?.filterNotNull() ?: listOf()) },
        defer = msgMode.defer,
        deferNotice = msgMode.deferNotice,
    )
    // These are set after construction because they are not constructor arguments. A null list
    // stays null, and an empty list gives "".
    msg.cc = msgMode.cc?.joinToString()
    msg.bcc = msgMode.bcc?.joinToString()
    // Bad composeExtra JSON is logged and becomes null so one row cannot fail the whole mapping.
    msg.composeExtra = try {
        // The text is read as a HashMap<String, Any>, so nested values keep whatever types Gson
        // picks for them.
        EasyJson.gson(null).fromJson(
            msgMode.composeExtra,
            object : TypeToken<HashMap<String, Any>>() {}.type,
        )
    } catch (e: Exception) {
        // The failure is only logged, so the caller gets a model without composeExtra instead of
        // an exception.
        Logger.d(e)
        null
    }
    return msg
}

/**
 * Same fields as asDomainModel except composeExtra, which is left unparsed; keep the two field
 * lists in step.
 */
fun DbMessageList.asDomainModelWithSearchKey(): MessageListModel {
    // Same mapping as asDomainModel; edits to one field list need the same edit here.
    val msgMode = this
    val msg = MessageListModel(
        fid = msgMode.folderId,
        flags = Flag(scheduleDelivery = false, popRead = msgMode.popRead, read = msgMode.isRead, system = msgMode.system, replied = msgMode.replied, deferHandle = msgMode.deferHandle ?: false, suspiciousSpam = false),
        from = msgMode.from?.firstOrNull() ?: "",
        id = msgMode.id,
        tid = msgMode.tid,
        label0 = msgMode.label0,
        modifiedDate = msgMode.modifiedDate,
        receivedDate = msgMode.receivedDate,
        sentDate = msgMode.sentDate,
        subject = msgMode.subject,
        to = msgMode.to?.joinToString(),
        summary = msgMode.summary,
        size = msgMode.size,
        convId = msgMode.threadsId?.toLongSafely(),
        convFids = null,
        preferred = msgMode.preferred,
        tag = LinkedHashSet<String>().apply { addAll(msgMode.tagList?.filterNotNull() ?: listOf()) },
        defer = msgMode.defer,
        deferNotice = msgMode.deferNotice,
    )
    // Null cc or bcc lists stay null; ["a", "b"] becomes "a, b".
    msg.cc = msgMode.cc?.joinToString()
    msg.bcc = msgMode.bcc?.joinToString()
    // composeExtra is never assigned, so the model keeps whatever value MessageListModel gives it
    // by default.
    return msg
}


/**
 * Row order is kept and an empty list maps to an empty list. A bad composeExtra in one row does
 * not stop the others.
 */
fun List<DbMessageList>.asDomainModel(): List<MessageListModel> {
    return map {
        it.asDomainModel()
    }
}

/**
 * This goes through the parsing mapper, so composeExtra is filled when its JSON reads, while
 * attachments are left for the list mapper to set.
 */
fun DbMessageWithAttachment.asMessageListModel(): MessageListModel {
    return this.message.asDomainModel()
}

/**
 * This uses the mapper that skips composeExtra, so the JSON parse cost is avoided.
 */
fun DbMessageWithAttachment.asMessageListModelWithSearchSummary(): MessageListModel {
    return this.message.asDomainModelWithSearchKey()
}

/**
 * Attachments are set after mapping, and a row with null attachments keeps attachments null.
 */
fun List<DbMessageWithAttachment>.asMessageListModel(): List<MessageListModel> {
    // Each element is mapped on its own and then given its attachments through their own
    // asDomainModel.
    return map {
        it.asMessageListModel().apply {
            attachments = it.attachments?.asDomainModel()
        }
    }
}

/**
 * Same as asMessageListModel except that composeExtra is not parsed.
 */
fun List<DbMessageWithAttachment>.asMessageWithSummaryListModel(): List<MessageListModel> {
    return map {
        it.asMessageListModelWithSearchSummary().apply {
            attachments = it.attachments?.asDomainModel()
        }
    }
}


/**
 * Unlike the database mappers, replied is always false, to keeps only the first recipient, and cc,
 * bcc and composeExtra are not set.
 */
fun MessageUiModel.asDomainModel(): MessageListModel {
    // The alias shadows no outer name; it only mirrors the style of the database mappers.
    val msg = this
    // deferHandle is true only when isDefer is exactly true, so null counts as false. Unlike the
    // database mappers, suspiciousSpam is copied from the UI model, and tags are not filtered for
    // nulls. A to list of ["a", "b"] yields just "a".
    return MessageListModel(
        fid = msg.folderId,
        flags = Flag(scheduleDelivery = false, popRead = msg.popRead, read = msg.isRead, system = msg.system, replied = false, deferHandle = msg.isDefer == true, suspiciousSpam = msg.suspiciousSpam),
        from = msg.from?.firstOrNull() ?: "",
        id = msg.id,
        tid = msg.tid,
        label0 = msg.label0,
        preferred = msg.preferred,
        modifiedDate = msg.modifiedDate,
        receivedDate = msg.receivedDate,
        sentDate = msg.sentDate,
        size = msg.size,
        subject = msg.subject,
        to = msg.to?.firstOrNull(),
        summary = msg.summary,
        deferNotice = msg.deferNotice,
        convId = msg.threadsId?.toLongSafely(),
        tag = LinkedHashSet<String>().apply { addAll(msg.tagList ?: listOf()) },
        defer = msg.defer,
        convFids = null,
    )
}
