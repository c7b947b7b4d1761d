/*
 * Describes one mail update action by mail id, type and two folder values that default to -3.
 * Optional mutable fields add a conversation id or a list of mail ids.
 */
package com.netease.android.flamingo.mail.message.event

import androidx.annotation.Keep

/**
 * 邮件更新操作的Event
 */
@Keep
data class MessageEvent(
    val mailId: String, val eventType: MessageEventType,
    val currentFold: Int = -3, val preFold: Int = -3
) {
    var aggregatesId: Long? = null
    var mailIdList: List<String>? = null
    /**
     * Equality and hashCode compare only the four constructor values. aggregatesId and mailIdList
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MessageEvent) return false

        if (mailId != other.mailId) return false
        if (eventType != other.eventType) return false
        if (currentFold != other.currentFold) return false
        return preFold == other.preFold
    }

    override fun hashCode(): Int {
        var result = mailId.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + currentFold
        result = 31 * result + preFold
        return result
    }

    /**
     * super.toString() here resolves to Any's class-name-and-hash form, and the two extra fields
     * are appended with no separator.
     */
    override fun toString(): String {
        return super.toString() + "aggregatesId:$aggregatesId" + "mailIdList:$mailIdList"
    }
}
