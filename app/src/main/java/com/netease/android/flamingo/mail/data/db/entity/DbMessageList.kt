/*
 * Maps one row of a Room query over message columns into a plain object. It has no @Entity, so
 * each property is filled from the result column named in its @ColumnInfo. The address, tag,
 * sender and forwarder columns are lists, which Room can read only through a type converter
 * registered on the database.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

/**
 * Property names need not match column names: label0 holds the flagged column and folderId holds
 * fid, so searching for those column names will not find these properties. Properties declared
 * var, such as isRead, replied and folderId, can be changed on a loaded row.
 */
class DbMessageList(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "flagged") var label0: Int,
    @ColumnInfo(name = "received_date") val receivedDate: String?,
    @ColumnInfo(name = "sent_date") val sentDate: String?,
    @ColumnInfo(name = "modified_date") val modifiedDate: String?,
    @ColumnInfo(name = "subject") val subject: String?,
    @ColumnInfo(name = "fid") var folderId: Int,
    @ColumnInfo(name = "summary") val summary: String?,

    @ColumnInfo(name = "size") val size: Int,
    @ColumnInfo(name = "from_address") var from: List<String?>?,
    @ColumnInfo(name = "to_address") var to: List<String?>?,
    @ColumnInfo(name = "cc_address") var cc: List<String?>?,
    @ColumnInfo(name = "bcc_address") var bcc: List<String?>?,

    @ColumnInfo(name = "is_read") var isRead: Boolean,
    @ColumnInfo(name = "system") val system: Boolean,
    @ColumnInfo(name = "replied") var replied: Boolean,
    @ColumnInfo(name = "pop_read") var popRead: Boolean,
    @ColumnInfo(name = "threads_id") var threadsId: String?,
    @ColumnInfo(name = "real_sender") var realSender: List<String?>?,
    @ColumnInfo(name = "real_forwarder") var realForwarder: List<String?>?,
    @ColumnInfo(name = "extra_data") var extraData: String?,
    @ColumnInfo(name = "tag_list") var tagList: List<String?>?,
    @ColumnInfo(name = "tid") var tid: String?,
    @ColumnInfo(name = "defer_handle") var deferHandle: Boolean?,
    @ColumnInfo(name = "defer_notice") val deferNotice: Boolean,
    @ColumnInfo(name = "defer") val defer: String?,
    @ColumnInfo(name = "sent_mail_id") var sentMailId: String?,
    @ColumnInfo(name = "preferred") val preferred: String?,
    @ColumnInfo(name = "compose_extra") val composeExtra: String?
) : BaseModel
