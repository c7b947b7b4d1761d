/*
 * Defines the mail-list item model, its thread-aware flag logic and its conversions into storage
 * and conversation entities. MessageListModel holds list fields from its constructor plus UI state
 * in body properties such as selection, header marker and team membership. Thread-level getters
 * and setters branch on isThreadMessage() and AccountManager.isCoreMailAccount(), and either use
 * the item's own flags or go through threadMessages. The extension functions turn a model into
 * ConvMessage, the MessageDatabaseModel variants and ThreadsMessage. Each copies tag into a fresh
 * list, and threadsId falls back to id when no conversation id is given.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep
import com.netease.android.core.model.PagingModel
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.db.entity.ConvMessage
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModel
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithTags
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithoutTagWithThreadID
import com.netease.android.flamingo.mail.data.db.entity.MessageWithOutThreadsId
import com.netease.android.flamingo.mail.data.db.entity.ThreadsMessage

/**
 * Being a data class, equals, hashCode and copy use only the constructor parameters, so body
 * properties such as selected, cc or taskInfo are ignored by equality and reset to their defaults
 * by copy().
 */
@Keep
data class MessageListModel(
    val fid: Int,
    val flags: Flag,
    var from: String?,
    val id: String,
    var label0: Int, // 0:NULL 1:RED
    var preferred: String?,
    val modifiedDate: String?,
    val receivedDate: String?,
    val sentDate: String?,
    val subject: String?,
    var to: String?,
    var summary: String? = null,
    var rclStatus: Int = 0,
    var size: Int?,
    var attachments: List<AttachmentModel>? = null,
    var threadMessageCount: Int = 0,
    var threadMessages: List<MessageListModel>? = null,
    var convId: Long?,
    var convFids: List<Int>?,
    var toHeadUrlMap: HashMap<String, Avatar>? = hashMapOf(),
    var fromHeadUrlMap: HashMap<String, Avatar>? = hashMapOf(),
    var fromDisplayName: HashMap<String, String>? = hashMapOf(),
    var toDisplayName: HashMap<String, String>? = hashMapOf(),
    var tid: String? = "",
    var sentMailId: String? = "",
    var likeCount: Int = 0,
    var likeParticipated: Boolean = false,
    var deferNotice: Boolean = false,
    var tag: LinkedHashSet<String>? = linkedSetOf(), //标签的id
    val defer: String?,
    var readStatus: String? = "",
    var taskId: Long? = 0,
    var praiseId: Long? = 0,
) : PagingModel {
    /**
     * cc and bcc are not written by asDatabaseWithoutThreadsIdModel, so they live only on the
     * in-memory model.
     */
    var bcc: String? = null
    var cc: String? = null

    /**
     * Read by isShowOneRcpt under the key "showOneRcpt" and stored as a JSON string through
     * EasyJson when converted for the database.
     */
    var composeExtra: HashMap<String, Any?>? = null

    var isFirstGroup: Boolean = false

    /**
     * Only generateHeaderBean sets this to true, which marks the placeholder item that sits at the
     * top of a list.
     */
    var isHeaderMark: Boolean = false
    var isJoinTeam: Boolean = false
    var selected: Boolean = false
    var taskInfo: TaskItem? = null
    var fade: Boolean = true
    /**
     * Kept nullable and private, and reached through fetchStarEmail, which replaces a null with an
     * empty list.
     */
    private var partOfStarCountEmail: ArrayList<String>? = arrayListOf()
    var eTeamType: Int? = 0
    var owner: String = ""

    // 获取部分参与星邮可能的邮箱地址
    fun fetchStarEmail() : ArrayList<String>{
        // Recreating the list when it is null lets the method always return the stored instance,
        // so additions made by callers persist on the model.
        if(partOfStarCountEmail == null){
            partOfStarCountEmail = arrayListOf()
        }

        return partOfStarCountEmail!!
    }

    /**
     * Returns a new list, or null when tag is null, without the system placeholder id; for tag {a,
     * %st_sys_fake%, b} it yields [a, b] in insertion order.
     */
    val userTags: List<String>?
        get() {
            // Leaves out the fake system tag.
            return tag?.filter {
                it != "%st_sys_fake%"
            }?.toMutableList()
        }

    fun fetchReadStatusStrInMailList():String{
        // Only a non-thread item in folder 3 with a non-blank readStatus shows its status; every
        // other case gives an empty string.
        return if(!this.isThreadMessage()&& this.fid == 3 && !readStatus.isNullOrBlank()) readStatus ?: "" else ""
    }

    companion object {
        /**
         * Builds a list header placeholder with fid -1, convId -1, empty text fields,
         * threadMessageCount 1 and isHeaderMark true.
         */
        fun generateHeaderBean(): MessageListModel {
            return MessageListModel(
                -1,
                Flag(
                    scheduleDelivery = false,
                    popRead = false,
                    read = false,
                    system = false,
                    replied = false,
                    deferHandle = false,
                    suspiciousSpam = false,
                ),
                "",
                "",
                0,
               "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
               0,
               listOf<AttachmentModel>(),
               1,
               listOf<MessageListModel>(),
                -1,
                null,
               defer = "",
               readStatus = ""
            ).apply {
                isHeaderMark = true
                fade = true
            }
        }

        /**
         * Builds a model that carries only the given mail id; unlike the header bean it sets
         * label0 to 1 and leaves isHeaderMark false.
         */
        fun generateSingleIDMsg(mailId: String): MessageListModel {
            return MessageListModel(
                -1,
                Flag(
                    scheduleDelivery = false,
                    popRead = false,
                    read = false,
                    system = false,
                    replied = false,
                    deferHandle = false,
                    suspiciousSpam = false,
                ),
                "",
                mailId,
                1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                listOf<AttachmentModel>(),
                1,
                listOf<MessageListModel>(),
                -1,
                null,
                defer = "",
                readStatus = ""
            ).apply {
                fade = true
            }
        }
    }

    val isScheduleDelivery: Boolean
        get() = flags.scheduleDelivery

    val isTop: Boolean
        get() = flags.top

    fun setTop(top: Boolean) {
        flags.top = top
    }

    /**
     * For thread items the first child's flag is also set, because isDefer reads that child for
     * Coremail accounts.
     */
    fun setDefer(defer: Boolean) {
        flags.deferHandle = defer
        if (isThreadMessage()) {
            this.threadMessages?.firstOrNull()?.flags?.deferHandle = defer
        }
    }

    /**
     * A thread on a non-Coremail account reads its own flag, while on Coremail it reads the first
     * child, giving false when there are no children.
     */
    fun isDefer(): Boolean {
        return if (isThreadMessage()) {
            if (!AccountManager.isCoreMailAccount()) {
                flags.deferHandle
            } else {
                this.threadMessages?.firstOrNull()?.flags?.deferHandle ?: false
            }
        } else {
            flags.deferHandle
        }
    }

    /**
     * For a Coremail thread, a reply to any child counts as replied; other items use their own
     * flag.
     */
    fun isReplied(): Boolean {
        return if (isThreadMessage()) {
            if (!AccountManager.isCoreMailAccount()){
                return flags.replied
            }
            this.threadMessages?.any { it.flags.replied } ?: false
        } else {
            flags.replied
        }
    }

    /**
     * The defer value must match "yyyy-MM-dd HH:mm:ss" in the default time zone; the result is
     * true only when that moment is strictly before nowMillis().
     */
    fun isDeferExpired(): Boolean {
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: Date?
        try {
            // A null defer returns false before parsing, and a string that cannot be parsed is
            // caught below and also returns false.
            date = format.parse(defer ?: return false)
            if (null == date) return false
        } catch (e: ParseException) {
            return false
        }
        return date.before(Date(nowMillis()))
    }

    /**
     * For a non-Coremail thread every child's read flag is updated, and the item's own flag is set
     * in every case by the last line.
     */
    fun setRead(read: Boolean) {
        if (isThreadMessage()) {
            if (AccountManager.isCoreMailAccount()) {
                flags.read = read
            } else {
                this.threadMessages?.forEach {
                    it.flags.read = read
                }
            }
        }
        flags.read = read
    }

    /**
     * A non-Coremail thread stores the red flag in flags.flagged, a Coremail thread writes label0
     * 1 or 0 on each child, and the item's own label0 is always updated.
     */
    fun setRedFlag(red: Boolean) {
        if (isThreadMessage()) {
            if (!AccountManager.isCoreMailAccount()) {
                flags.flagged = red
            } else {
                threadMessages?.forEach {
                    it.label0 = if (red) 1 else 0
                }
            }
        }
        label0 = if (red) 1 else 0
    }

    /**
     * Recursive for Coremail threads, true if any child is flagged; non-thread items use label0 ==
     * 1.
     */
    fun isRedFlag(): Boolean {
        return if (isThreadMessage()) {
            if (!AccountManager.isCoreMailAccount()) {
                flags.flagged
            } else {
                threadMessages?.any { it.isRedFlag() } ?: false
            }
        } else {
            this.label0 == 1
        }
    }

    fun isRead(): Boolean {
        return flags.read
    }

    /**
     * True if either the Flag object's deferNotice or the model's own deferNotice field is set.
     */
    fun isDeferNotice(): Boolean {
        return  flags.deferNotice || deferNotice
    }

    fun isShowOneRcpt(): Boolean {
        return composeExtra?.get("showOneRcpt") as? Boolean ?: false
    }

    fun isMailPlusMessage(): Boolean {
        return (isTask() || isPraise())
    }

    /**
     * A praise or task item needs a positive id; a null or 0 id, the default, gives false.
     */
    fun isPraise(): Boolean {
        return (getPraiseID() ?: 0L) > 0L
    }

    /**
     * "0" means preferred, which matches what setPreferred writes; its other value is "-1".
     */
    fun isPreferred(): Boolean {
        return !this.preferred.isNullOrBlank() && "0" == this.preferred
    }

    fun isTask(): Boolean {
        return (getTaskID() ?: 0L) > 0L
    }

    /**
     * Only the value 1 counts as team type; setTeamType and cancelTeamType switch between 1 and 0,
     * and null counts as not team.
     */
    fun isTeamType(): Boolean {
        return eTeamType == 1
    }

    fun setTeamType() {
        eTeamType = 1
    }

    fun cancelTeamType() {
        eTeamType = 0
    }

    fun getPraiseID(): Long? {
        return praiseId
    }

    fun getTaskID(): Long? {
        return taskId
    }

    fun setPreferred(isPreferred: Boolean) {
        this.preferred = if (isPreferred) "0" else "-1"
    }

    fun setJoinTeam() {
        isJoinTeam = true
    }

    /**
     * The green icon shows when the item has been joined to a team or is itself a team type.
     */
    fun showShowGreenIconInDetail(): Boolean {
        return  isJonTeam() || isTeamType()
    }

    fun unJoinTeam() {
        isJoinTeam = false
    }

    fun isJonTeam() = isJoinTeam
}

/**
 * A null convId becomes 0L, and tags are copied through a LinkedHashSet, which keeps their order
 * and gives an empty list when tag is null.
 */
fun MessageListModel.asConvMessage() =
    ConvMessage(
        convId ?: 0L,
        id,
        fid,
        convFids,
        from,
        to,
        summary,
        subject,
        label0,
        threadMessageCount,
        flags.read,
        sentDate,
        receivedDate,
        modifiedDate,
        LinkedHashSet<String>().apply {
            tag?.run {
                if (isNotEmpty()) {
                    addAll(this)
                }
            }
        }.toList(),
    )

fun List<MessageListModel>.asConvMessageList() = map { it.asConvMessage() }

/**
 * threadsId is the conversation id as a string, or the mail's own id when convId is null, so
 * single mails group under themselves.
 */
fun MessageListModel.asDatabaseModel() = MessageDatabaseModel(
    messageWithOutThreadsId = asDatabaseWithoutThreadsIdModel(),
    threadsId = convId?.toString() ?: id,
    listTags = mutableListOf<String>().apply {
        tag?.run {
            if (isNotEmpty()) {
                addAll(this)
            }
        }
    }
)

/**
 * Uses the convId passed by the caller rather than the model's own convId, again falling back to
 * id when it is null.
 */
fun MessageListModel.asDatabaseModelWithoutTags(convId: Long?) =
    MessageDatabaseModelWithoutTagWithThreadID(
        messageWithOutThreadsId = asDatabaseWithoutThreadsIdModel(),
        threadsId = convId?.toString() ?: id
    )

fun MessageListModel.asDatabaseWithTags() = MessageDatabaseModelWithTags(
    messageWithOutThreadsId = asDatabaseWithoutThreadsIdModel(),
    listTags = mutableListOf<String>().apply {
        tag?.run {
            if (isNotEmpty()) {
                addAll(this)
            }
        }
    }
)

/**
 * from and to are wrapped as single-element lists, a null size is stored as 0, and attachments,
 * threadMessages, cc and bcc are left out.
 */
fun MessageListModel.asDatabaseWithoutThreadsIdModel() =
    MessageWithOutThreadsId(
        id = id,
        label0 = label0,
        receivedDate = receivedDate,
        sentDate = sentDate,
        modifiedDate = modifiedDate,
        subject = subject,
        folderId = fid,
        summary = summary,
        from = from?.run { listOf(this) },
        to = to?.run { listOf(this) },
        size = size ?: 0,
        isRead = flags.read,
        system = flags.system,
        replied = flags.replied,
        popRead = flags.popRead,
        deferHandle = flags.deferHandle,
        defer = defer,
        deferNotice = deferNotice,
        preferred = preferred,
        searchFrom = parseSearchStr(from?.run { listOf(this) }),
        searchTo = parseSearchStr(to?.run { listOf(this) }),
        composeExtra = composeExtra?.run { EasyJson.toJson(this) },
        suspiciousSpam = flags.suspiciousSpam
    )

/**
 * For each parsed address, adds the display name if there is one and then the address, joined with
 * ", "; an address with name N and address a@b gives "N, a@b".
 */
private fun parseSearchStr(list: List<String>?): String? {
    // A null input gives a null search column instead of an empty string.
    if (list == null) {
        return null
    }
    val searchTokens = mutableListOf<String>()
    val mailAddresses = MailAddress.parse(list)
    for (address in mailAddresses) {
        address.displayName?.let {
            searchTokens.add(it)
        }
        searchTokens.add(address.address)
    }
    return searchTokens.joinToString()
}

/**
 * folderId comes from the caller, not from fid; label0 is the item's own value when threadMessages
 * is null or empty, otherwise 1 if any child is red-flagged and 0 if none is.
 */
fun MessageListModel.asThreadsMessage(folderId: Int) = ThreadsMessage(
    folderId = folderId,
    mailId = id,
    label0 = threadMessages?.run {
        if (isEmpty()) {
            label0
        } else {
            if (any { it.isRedFlag() }) {
                1
            } else {
                0
            }
        }
    } ?: label0,
    isRead = isRead(),
    threadsId = convId?.toString() ?: id,
    sentDate = sentDate,
    tagList = LinkedHashSet<String>().apply {
        tag?.run {
            if (isNotEmpty()) {
                addAll(this)
            }
        }
    }.toList(),
)

fun List<MessageListModel>.asThreadsMessageList(folderId: Int) = map { it.asThreadsMessage(folderId = folderId) }

/**
 * A null list stays null, and items whose fid is 4 are dropped.
 */
fun List<MessageListModel>?.filterDeleteFold(): List<MessageListModel>? {
    // fid 4 is the deleted folder
    return this?.filter { it.fid != 4 }
}

fun List<MessageListModel>.asDatabaseModelWithoutTags(convId: Long?): MutableList<MessageDatabaseModelWithoutTagWithThreadID> {
    // Every element is converted with the same caller-supplied convId, so all rows share one
    // threadsId unless that id is null.
    return map { it.asDatabaseModelWithoutTags(convId) } as MutableList<MessageDatabaseModelWithoutTagWithThreadID>
}

fun List<MessageListModel>.asDatabaseWithTags(): MutableList<MessageDatabaseModelWithTags> {
    return map { it.asDatabaseWithTags() } as MutableList<MessageDatabaseModelWithTags>
}
