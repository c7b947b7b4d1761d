/*
 * Holds the fields of a schedule to be created, with defaults so a bare constructor call yields a
 * usable model, and spells out equality, hashing and text output by hand. equals and hashCode both
 * cover all 25 constructor properties in the same order, so equal models hash alike, while
 * toString leaves out imParam. Every property is mutable, so an instance used as a hash key must
 * not be changed while it is stored.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.model.ScheduleNewImParam

@Keep
data class NewScheduleModel(
    var summary: String? = "",
    var catalogId: String? = "",
    var clazz: Int = 0,
    var description: String? = "",
    var location: String? = "",
    var transp: Int = 0,
    var color: String = "#da6c6c",
    var time: TimeInfo? = null,
    var reminders: List<Reminder>? = arrayListOf(),
    var senderMail: Int = 2,
    var recurIntro: String? = "",
    var remindersDesc: String? = "",
    var catalogName: String? = "",
    var required: ArrayList<String>? = arrayListOf(),
    var mailList: ArrayList<MailAddress>? = arrayListOf(),
    var createName: String? = "",
    var inviteeType: Int = 1,
    var optional: List<String>? = arrayListOf(),
    var attachments: List<String>? = arrayListOf(),
    var toflag: Boolean = false,
    var flag: Boolean = false,
    var uid: String? = "",
    var meetingOrderParam: MeetingOrderParam? = null,
    var meetingInfo: MeetingInfo? = null,
    var imParam: ScheduleNewImParam? = null
) : BaseModel {
    /**
     * Compares each property with the null-safe ==, so two nulls match but null never equals an
     * empty string; lists match by content and order, and the first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        // The same instance is equal without walking all 25 fields.
        if (this === other) return true
        // Data classes are final, so this check admits only NewScheduleModel instances, which
        // keeps equals symmetric.
        if (other !is NewScheduleModel) return false

        if (summary != other.summary) return false
        if (catalogId != other.catalogId) return false
        if (clazz != other.clazz) return false
        if (description != other.description) return false
        if (location != other.location) return false
        if (transp != other.transp) return false
        if (color != other.color) return false
        if (time != other.time) return false
        if (reminders != other.reminders) return false
        if (senderMail != other.senderMail) return false
        if (recurIntro != other.recurIntro) return false
        if (remindersDesc != other.remindersDesc) return false
        if (catalogName != other.catalogName) return false
        if (required != other.required) return false
        if (mailList != other.mailList) return false
        if (createName != other.createName) return false
        if (inviteeType != other.inviteeType) return false
        if (optional != other.optional) return false
        if (attachments != other.attachments) return false
        if (toflag != other.toflag) return false
        if (flag != other.flag) return false
        if (uid != other.uid) return false
        if (meetingOrderParam != other.meetingOrderParam) return false
        if (meetingInfo != other.meetingInfo) return false
        if (imParam != other.imParam) return false

        return true
    }

    /**
     * Folds each property in the same order as equals with result = 31 * result + h, where null
     * gives 0 and a Boolean gives 1 or 0; Int overflow wraps without error. Example: summary null
     * gives 0, catalogId null gives 31*0+0 = 0, then clazz 3 gives 31*0+3 = 3.
     */
    override fun hashCode(): Int {
        var result = summary?.hashCode() ?: 0
        result = 31 * result + (catalogId?.hashCode() ?: 0)
        result = 31 * result + clazz
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + transp
        // color is non-null, so it needs no null fallback.
        result = 31 * result + color.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (reminders?.hashCode() ?: 0)
        result = 31 * result + senderMail
        result = 31 * result + (recurIntro?.hashCode() ?: 0)
        result = 31 * result + (remindersDesc?.hashCode() ?: 0)
        result = 31 * result + (catalogName?.hashCode() ?: 0)
        result = 31 * result + (required?.hashCode() ?: 0)
        result = 31 * result + (mailList?.hashCode() ?: 0)
        result = 31 * result + (createName?.hashCode() ?: 0)
        result = 31 * result + inviteeType
        result = 31 * result + (optional?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (if (toflag) 1 else 0)
        result = 31 * result + (if (flag) 1 else 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (meetingOrderParam?.hashCode() ?: 0)
        result = 31 * result + (meetingInfo?.hashCode() ?: 0)
        result = 31 * result + (imParam?.hashCode() ?: 0)
        return result
    }

    // imParam is not included
    override fun toString(): String {
        // String concatenation prints null properties as the text null; only color is wrapped in
        // single quotes, and lists print through their own toString.
        return "NewScheduleModel(summary=" + summary + ", catalogId=" + catalogId + ", clazz=" + clazz + ", description=" + description + ", location=" + location + ", transp=" + transp + ", color='" + color + "', time=" + time + ", reminders=" + reminders + ", senderMail=" + senderMail + ", recurIntro=" + recurIntro + ", remindersDesc=" + remindersDesc + ", catalogName=" + catalogName + ", required=" + required + ", mailList=" + mailList + ", createName=" + createName + ", inviteeType=" + inviteeType + ", optional=" + optional + ", attachments=" + attachments + ", toflag=" + toflag + ", flag=" + flag + ", uid=" + uid + ", meetingOrderParam=" + meetingOrderParam + ", meetingInfo=" + meetingInfo + ')'
    }
}
