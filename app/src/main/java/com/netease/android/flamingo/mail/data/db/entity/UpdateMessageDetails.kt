/*
 * Bundles a message id with its addresses, bodies, thread and sent ids, extra data, search strings
 * and spam fields, each mapped to a snake_case column.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * Several property names differ from their columns, such as from to from_address and searchFrom to
 * s_from, so SQL must use the column names; Room stores the List<String> fields only through a
 * type converter.
 */
data class UpdateMessageDetails(
    val id: String,
    @ColumnInfo(name = "from_address") val from: List<String>?,
    @ColumnInfo(name = "to_address") val to: List<String>?,
    @ColumnInfo(name = "cc_address") val cc: List<String>?,
    @ColumnInfo(name = "bcc_address") val bcc: List<String>?,
    @ColumnInfo(name = "content") val content: String?,
    @ColumnInfo(name = "text_content") val textContent: String?,
    @ColumnInfo(name = "real_sender") var realSender: List<String>?,
    @ColumnInfo(name = "real_forwarder") var realForwarder: List<String>?,
    @ColumnInfo(name = "tid") var tid: String?,
    @ColumnInfo(name = "sent_mail_id") var sentMailId: String?,
    @ColumnInfo(name = "extra_data") var extraData: String?,
    @ColumnInfo(name = "s_from") var searchFrom: String?,
    @ColumnInfo(name = "s_to") var searchTo: String?,
    @ColumnInfo(name = "s_cc") var searchCc: String?,
    @ColumnInfo(name = "s_bcc") var searchBcc: String?,
    @ColumnInfo(name = "spam_as_ignore_reason") var spamIgnoreReason: String?,
    @ColumnInfo(name = "spam_as_mail_type") var spamMailType: String?
) : BaseModel
