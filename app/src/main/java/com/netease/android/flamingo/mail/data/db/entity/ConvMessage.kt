/*
 * Stores one conversation per conv_id row for ConvMessageDao, and converts rows into
 * MessageListModel, copying stored columns and filling fields the table does not hold with fixed
 * defaults.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.Flag
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * The fid and flagged indices serve the DAO's folder and red-flag filters.
 */
@Entity(
    tableName = "conv_message", indices = [
        Index("fid"),
        Index("flagged")
    ]
)
/**
 * label0 lives in the flagged column, so a value of 1 is what the red-flag queries select; mailId
 * is stored as mid.
 */
data class ConvMessage(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "conv_id") var convId: Long,
    @ColumnInfo(name = "mid") var mailId: String,
    @ColumnInfo(name = "fid") var folderId: Int,
    @ColumnInfo(name = "conv_fids") var convFids: List<Int>?,
    @ColumnInfo(name = "from_address") var from: String?,
    @ColumnInfo(name = "to_address") var to: String?,
    @ColumnInfo(name = "summary") var summary: String?,
    @ColumnInfo(name = "subject") var subject: String?,
    @ColumnInfo(name = "flagged") var label0: Int,
    @ColumnInfo(name = "thread_message_count") var threadMessageCount: Int?, // 线程消息数
    @ColumnInfo(name = "read") var isRead: Boolean,
    @ColumnInfo(name = "sent_date") val sentDate: String?,
    @ColumnInfo(name = "received_date") val receivedDate: String?,
    @ColumnInfo(name = "modified_date") val modifiedDate: String?,
    @ColumnInfo(name = "tag_list") var tagList: List<String>?,
) : BaseModel

/**
 * Only the read flag comes from the row; the other five flags are false and preferred, size and
 * defer are null. A null threadMessageCount becomes 0.
 */
fun ConvMessage.asDomainModel(): MessageListModel {
    return MessageListModel(
        fid = folderId,
        flags = Flag(scheduleDelivery = false, popRead = false, read = isRead, system = false, replied = false, suspiciousSpam = false),
        from = from,
        id = mailId,
        label0 = label0,
        preferred = null,
        modifiedDate = modifiedDate,
        receivedDate = receivedDate,
        sentDate = sentDate,
        subject = subject,
        to = to,
        summary = summary,
        size = null,
        threadMessageCount = threadMessageCount ?: 0,
        convId = convId,
        convFids = convFids,
        defer = null
    )
}

/**
 * Converts in list order, one model per row; an empty list yields an empty list.
 */
fun List<ConvMessage>.asDomainModelList(): List<MessageListModel> {
    return map { it.asDomainModel() }
}
