/*
 * Maps one stored message row onto properties by column name, and adds derived views that are
 * recomputed from the raw fields on every read. The address columns hold string lists that
 * MailAddress.parse turns into addresses, and the extraData JSON is unpacked on demand for the
 * delegate sender. The mutable columns isRead, tagList, deferHandle and defer have their JVM
 * setters renamed to update*, so the explicit set* functions below can exist without clashing JVM
 * signatures. The antispam helpers combine spamMailType, spamIgnoreReason, suspiciousSpam and
 * folderId to decide when a warning applies.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.model.AntiSpamInfo
import com.netease.android.flamingo.mail.data.model.DelegateHeaders
import com.netease.android.flamingo.mail.message.receivermessage.FoldData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One message row as the detail page reads it (MessageDao QUERY_FIELDS_FOR_MESSAGE_UI_MODEL):
 * everything but text_content and the search columns.
 */
data class MessageUiModel(
    @ColumnInfo(name = "id") val id: String,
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
    @set:JvmName("updateRead")
    @ColumnInfo(name = "is_read") var isRead: Boolean,
    @ColumnInfo(name = "system") val system: Boolean,
    @ColumnInfo(name = "replied") var replyed: Boolean,
    @ColumnInfo(name = "pop_read") var popRead: Boolean,
    @ColumnInfo(name = "size") val size: Int,
    @ColumnInfo(name = "threads_id") var threadsId: String?,
    @ColumnInfo(name = "real_sender") var realSender: List<String>?,
    @ColumnInfo(name = "real_forwarder") var realForwarder: List<String>?,
    @ColumnInfo(name = "extra_data") var extraData: String?,
    @set:JvmName("updateTagList")
    @ColumnInfo(name = "tag_list") var tagList: List<String>?,
    @ColumnInfo(name = "tid") var tid: String?,
    @set:JvmName("updateDeferHandle")
    @ColumnInfo(name = "defer_handle") var deferHandle: Boolean?,
    @ColumnInfo(name = "defer_notice") val deferNotice: Boolean,
    @set:JvmName("updateDefer")
    @ColumnInfo(name = "defer") var defer: String?,
    @ColumnInfo(name = "sent_mail_id") var sentMailId: String?,
    @ColumnInfo(name = "preferred") var preferred: String?,
    @ColumnInfo(name = "compose_extra") var composeExtra: String?,
    @ColumnInfo(name = "suspicious_spam") var suspiciousSpam: Boolean,
    @ColumnInfo(name = "spam_as_ignore_reason") var spamIgnoreReason: String? = null,
    @ColumnInfo(name = "spam_as_mail_type") var spamMailType: String? = null,
) : BaseModel {

    // Only the value 1 counts as red-flagged, so a label0 of 0 or 2 reads as false.
    val isRedFlag: Boolean
        get() = label0 == 1

    // Passes deferHandle through unchanged, so a null stays null and is not turned into false.
    val isDefer: Boolean?
        get() = deferHandle

    /**
     * Same rule as MessageListModel.isDeferExpired: a null or unparsable defer is not expired.
     */
    val isDeferExpired: Boolean
        get() {
            val date: Date = try {
                // The elvis return leaves the getter before any parsing when defer is null, and a
                // null parse result is also treated as not expired. The formatter is built anew on
                // each read with the device's default locale and time zone.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(defer ?: return false) ?: return false
            } catch (e: ParseException) {
                // Text that does not match the pattern ends up here and counts as not expired.
                return false
            }
            // The comparison is strict, so a defer time equal to the current millisecond is not
            // yet expired.
            return date.before(Date(nowMillis()))
        }

    /** The first sender, or null when there is none. */
    val senderAddress: MailAddress?
        get() = MailAddress.parse(from).firstOrNull()

    /** The "Sender" header kept in extraData, the account that sent on the author's behalf. */
    val actualSender: List<String>?
        get() = extraData?.let { json ->
            try {
                // Parses the whole JSON into a generic map first, then re-serializes only the
                // "headers" entry so it can be read as DelegateHeaders. A missing key serializes
                // null, which leaves sender null.
                val map: HashMap<String, Any>? = EasyJson.gson(null)
                    .fromJson(json, object : TypeToken<HashMap<String, Any>>() {}.type)
                EasyJson.gson(null).fromJson<DelegateHeaders>(
                    EasyJson.toJson(map?.get("headers")), object : TypeToken<DelegateHeaders>() {}.type
                )?.sender
            } catch (e: Exception) {
                // A malformed extraData is logged and gives the same null result as having no
                // extraData at all.
                Logger.d(e)
                null
            }
        }

    /** Leaves out the fake system tag, as MessageListModel.getUserTags does. */
    val userTags: List<String>?
        get() = tagList?.filter { it != "%st_sys_fake%" }

    // These explicit setters write through the renamed property setters.
    fun setRead(read: Boolean) {
        isRead = read
    }

    fun setTagList(tags: List<String>?) {
        tagList = tags
    }

    fun setDeferHandle(handle: Boolean) {
        deferHandle = handle
    }

    fun setDefer(time: String?) {
        defer = time
    }

    // A blank subject such as "   " also falls back to the default.
    fun getFixedSubject(default: String): String = if (subject.isNullOrBlank()) default else subject

    fun isPhishingEmail(): Boolean = spamMailType == AntiSpamInfo.phishing

    // An empty reason string is treated the same as null.
    fun hasIgnoreReason(): Boolean = !spamIgnoreReason.isNullOrEmpty()

    /** The antispam verdict was overridden and the mail still landed in the inbox. */
    fun hitSpecialFolder(): Boolean = hasIgnoreReason() && folderId == FoldData.ReceiveFold

    // Either condition alone is enough, so a phishing type shows the alert even when
    // suspiciousSpam is false.
    fun needShowAlert(): Boolean = suspiciousSpam || isPhishingEmail()
}
