/*
 * Models one calendar schedule entry as a row of the Room table schedule, keyed by a uniqueId that
 * the caller supplies. Nested value objects are flattened into columns named with their embed
 * prefixes, and each list is stored in a single column. Properties declared in the class body are
 * marked @Ignore, so Room never stores or reads them. They also sit outside the data-class
 * constructor, so copy, equals and hashCode skip them, and they must be set again after a database
 * read or a copy. The hand-written equals and hashCode cover the same 33 constructor properties,
 * which keeps them consistent for hash-based collections.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.netease.android.core.model.BaseModel

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for Room to use, and -1 or an empty string marks a value that was never set. The uniqueId
 * primary key is not generated, so two items sharing a uniqueId map to the same row. The invitees
 * and reminders lists each sit in one column, which Room can only do through a registered type
 * converter. When all meet_ columns are null on read, Room leaves meetingInfo null.
 */
@Keep
@Entity(tableName = "schedule")
data class ScheduleListItem(
    @ColumnInfo(name = "unique_id")
    @PrimaryKey(autoGenerate = false)
    var uniqueId: String = "",
    @ColumnInfo(name = "range")
    var range: Int = -1,
    @ColumnInfo(name = "all_day")
    var allDay: Int = -1,
    @Embedded(prefix = "be_")
    var belonger: Belonger = Belonger(),
    @ColumnInfo(name = "catalog_id")
    var catalogId: Long = -1,
    @ColumnInfo(name = "catalog_status")
    var catalogStatus: Int = -1,
    @ColumnInfo(name = "clazz")
    var clazz: Int = -1,
    @ColumnInfo(name = "color")
    var color: String = "",
    @ColumnInfo(name = "create_time")
    var createTime: Long = -1,
    @Embedded(prefix = "creator_")
    var creator: Creator = Creator(),
    @ColumnInfo(name = "description")
    var description: String = "",
    @Embedded(prefix = "end_")
    var end: VTime = VTime(),
    @ColumnInfo(name = "instance_id")
    var instanceId: Long = -1,
    @ColumnInfo(name = "invitee_type")
    var inviteeType: Int = -1,
    @ColumnInfo(name = "invitees")
    var invitees: List<Invitee> = emptyList(),
    @ColumnInfo(name = "location")
    var location: String = "",
    @Embedded(prefix = "organizer_")
    var organizer: Organizer = Organizer(),
    @ColumnInfo(name = "part_stat")
    var partStat: Int = -1,
    @ColumnInfo(name = "priority")
    var priority: Int = -1,
    @ColumnInfo(name = "privilege")
    var privilege: Int = -1,
    @ColumnInfo(name = "recurrence_id")
    var recurrenceId: Long = -1,
    @ColumnInfo(name = "reminders")
    var reminders: List<Reminder> = emptyList(),
    @ColumnInfo(name = "schedule_id")
    var scheduleId: Long = -1,
    @ColumnInfo(name = "sequence")
    var sequence: Int = -1,
    @Embedded(prefix = "start_")
    var start: VTime = VTime(),
    @ColumnInfo(name = "status")
    var status: Int = -1,
    @ColumnInfo(name = "summary")
    var summary: String = "",
    @ColumnInfo(name = "tran_sp")
    var transp: Int = -1,
    @ColumnInfo(name = "uid")
    var uid: String = "",
    @ColumnInfo(name = "start_millis")
    var startTimeMillis: Long = -1,
    @ColumnInfo(name = "end_millis")
    var endTimeMillis: Long = -1,
    @Embedded(prefix = "time_")
    var time: Times = Times(),
    @Embedded(prefix = "meet_")
    var meetingInfo: ItemMeetInfo? = null
) : BaseModel {

    // This flag and the system* fields after it exist only in memory. A row loaded from the table
    // always comes back with these defaults.
    @Ignore
    var isSystem: Boolean = false

    @Ignore
    var isThird: Boolean = false

    @Ignore
    var systemTimeZone: String = ""

    @Ignore
    var systemRRule: String = ""

    @Ignore
    var systemDuration: String = ""

    @Ignore
    var systemOwnerAccount: String = ""

    @Ignore
    var systemEventId: String = ""

    @Ignore
    var systemCalendarId: String = ""

    @Ignore
    var systemCalendarName: String = ""

    // This list is not stored and is not part of equality, unlike invitees.
    @Ignore
    var systemAttendeesArray: List<String> = emptyList()

    @Ignore
    var systemRRuleText: String = ""

    // This list is typed as Any and is never persisted, compared or printed here.
    @Ignore
    var attachments: List<Any> = emptyList()

    // This uses the standard 31-multiplier fold over exactly the fields that equals compares, so
    // equal items always produce equal hashes. The ignored properties never change the result.
    override fun hashCode(): Int {
        var result = uniqueId.hashCode()
        result = 31 * result + range
        result = 31 * result + allDay
        result = 31 * result + belonger.hashCode()
        // Each Long is folded the way Long.hashCode does it. For the default catalogId of -1, the
        // value 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, and toInt
        // keeps the low 32 bits, which is 0.
        result = 31 * result + (catalogId xor (catalogId ushr 32)).toInt()
        result = 31 * result + catalogStatus
        result = 31 * result + clazz
        result = 31 * result + color.hashCode()
        result = 31 * result + (createTime xor (createTime ushr 32)).toInt()
        result = 31 * result + creator.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + (instanceId xor (instanceId ushr 32)).toInt()
        result = 31 * result + inviteeType
        // List hashes depend on element order and on each element's own hashCode, so the same
        // invitees in a different order give a different result.
        result = 31 * result + invitees.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + organizer.hashCode()
        result = 31 * result + partStat
        result = 31 * result + priority
        result = 31 * result + privilege
        result = 31 * result + (recurrenceId xor (recurrenceId ushr 32)).toInt()
        result = 31 * result + reminders.hashCode()
        result = 31 * result + (scheduleId xor (scheduleId ushr 32)).toInt()
        result = 31 * result + sequence
        result = 31 * result + start.hashCode()
        result = 31 * result + status
        result = 31 * result + summary.hashCode()
        result = 31 * result + transp
        result = 31 * result + uid.hashCode()
        result = 31 * result + (startTimeMillis xor (startTimeMillis ushr 32)).toInt()
        result = 31 * result + (endTimeMillis xor (endTimeMillis ushr 32)).toInt()
        result = 31 * result + time.hashCode()
        // A missing meetingInfo contributes 0, which matches equals treating two null values as
        // equal.
        result = 31 * result + (meetingInfo?.hashCode() ?: 0)
        return result
    }

    // This builds a log string from a mix of in-memory system fields and a subset of stored
    // fields. Invitees, status, uniqueId and other columns are absent, so two unequal items can
    // print the same text.
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("ScheduleListItem(systemDuration=").append(systemDuration)
            .append(",systemCalendarId=").append(systemCalendarId)
            .append("summary='").append(summary)
            .append("', time='").append(time)
            .append("'").append("systemRRuleText=").append(systemRRuleText)
            .append(",systemEventId=").append(systemEventId)
            .append(",startTimeMillis=").append(startTimeMillis)
            .append(",endTimeMillis=").append(endTimeMillis)
            .append(",systemAttendeesArray=").append(systemAttendeesArray)
            .append(",systemOwnerAccount=").append(systemOwnerAccount)
            .append(",systemCalendarName=").append(systemCalendarName)
            .append(",meetingInfo=").append(meetingInfo)
            .append(",belonger=").append(belonger)
            .append(", catalogId=").append(catalogId)
            .append(", color='").append(color).append('\'')
            .append(", creator=").append(creator)
            .append(", description='").append(description).append('\'')
            .append(",  inviteeType=").append(inviteeType)
            .append(", location='").append(location).append('\'')
            .append(", organizer=").append(organizer)
            .append(", privilege=").append(privilege)
            .append(", reminders=").append(reminders)
            .append(",  startTimeMillis=").append(startTimeMillis)
            .append(", endTimeMillis=").append(endTimeMillis)
            .append(", isSystem=").append(isSystem)
            .append(", systemTimeZone='").append(systemTimeZone).append('\'')
            .append(", systemRRule='").append(systemRRule).append("')")
        return stringBuilder.toString()
    }

    // Fields are compared one by one in declaration order, and the method returns false at the
    // first difference. Any field added to the constructor must be added both here and in
    // hashCode, or equal items could hash apart.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Because the data class is final, this check accepts only ScheduleListItem instances, and
        // it smart-casts other for the comparisons that follow.
        if (other !is ScheduleListItem) return false

        if (uniqueId != other.uniqueId) return false
        if (range != other.range) return false
        if (allDay != other.allDay) return false
        if (belonger != other.belonger) return false
        if (catalogId != other.catalogId) return false
        if (catalogStatus != other.catalogStatus) return false
        if (clazz != other.clazz) return false
        if (color != other.color) return false
        if (createTime != other.createTime) return false
        if (creator != other.creator) return false
        if (description != other.description) return false
        if (end != other.end) return false
        if (instanceId != other.instanceId) return false
        if (inviteeType != other.inviteeType) return false
        // List equality is element-wise and order-sensitive, and it relies on the equals of the
        // element type.
        if (invitees != other.invitees) return false
        if (location != other.location) return false
        if (organizer != other.organizer) return false
        if (partStat != other.partStat) return false
        if (priority != other.priority) return false
        if (privilege != other.privilege) return false
        if (recurrenceId != other.recurrenceId) return false
        if (reminders != other.reminders) return false
        if (scheduleId != other.scheduleId) return false
        if (sequence != other.sequence) return false
        if (start != other.start) return false
        if (status != other.status) return false
        if (summary != other.summary) return false
        if (transp != other.transp) return false
        if (uid != other.uid) return false
        if (startTimeMillis != other.startTimeMillis) return false
        if (endTimeMillis != other.endTimeMillis) return false
        if (time != other.time) return false
        // Kotlin's != on a nullable type is null-safe: two null meetingInfo values count as equal,
        // and null against non-null counts as different.
        if (meetingInfo != other.meetingInfo) return false

        // This is reached only when every constructor property matches. Differences in isSystem,
        // the system* fields or attachments never make two items unequal.
        return true
    }

}
