/*
 * Holds the parts of a recurrence rule: frequency, interval, the by-day, by-month-day, by-month
 * and set-position lists, an end time or a count. It has hand-written equality so rules can be
 * compared by value. ruleFrom and recurIntro travel with the rule but never take part in equals or
 * hashCode, so two rules that differ only there count as the same.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.event.RuleFrom

@Keep
data class RecurrenceRuleParam(
    var freq: String? = "",
    var userFreq: String? = "",
    var frequency: String? = "",
    var userFrequency: String? = "",
    var interval: Int = 0,
    var byDay: HashMap<String, List<Int>>? = HashMap(),
    var byMonthDay: List<Int>? = ArrayList(),
    var byMonth: List<Int>? = ArrayList(),
    var bySetPos: List<Int>? = ArrayList(),
    var recurIntro: String? = "",
    var until: VTime? = null,
    var count: Int? = null) : BaseModel {

    /**
     * Declared in the body, so copy() does not carry it over.
     */
    var ruleFrom: RuleFrom? = null

    override fun equals(any: Any?): Boolean {
        if (this === any) return true
        // Matches the class exactly, so a subclass instance is never equal, and a null argument
        // fails here because its javaClass is null.
        if (any?.javaClass != RecurrenceRuleParam::class.java) {
            return false
        }
        val that: RecurrenceRuleParam = any as RecurrenceRuleParam
        if (this.freq != that.freq) return false
        if (this.userFreq != that.userFreq) return false
        if (this.interval != that.interval) return false
        if (this.byDay != that.byDay) return false
        if (this.byMonthDay != that.byMonthDay) return false
        if (this.byMonth != that.byMonth) return false
        if (this.bySetPos != that.bySetPos) return false
        if (this.frequency != that.frequency) return false
        if (this.until != that.until) return false
        if (this.userFrequency != that.userFrequency) return false
        if (this.count != that.count) return false
        return true
    }

    /**
     * Mixes the same eleven fields that equals compares, each folded in as 31 * result + field
     * with null giving 0, so equal rules hash alike.
     */
    override fun hashCode(): Int {
        var result = freq?.hashCode() ?: 0
        result = 31 * result + (userFreq?.hashCode() ?: 0)
        result = 31 * result + (frequency?.hashCode() ?: 0)
        result = 31 * result + (userFrequency?.hashCode() ?: 0)
        result = 31 * result + interval
        result = 31 * result + (byDay?.hashCode() ?: 0)
        result = 31 * result + (byMonthDay?.hashCode() ?: 0)
        result = 31 * result + (byMonth?.hashCode() ?: 0)
        result = 31 * result + (bySetPos?.hashCode() ?: 0)
        result = 31 * result + (until?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves out recurIntro and ruleFrom.
     */
    override fun toString(): String {
        return "RecurrenceRuleParam(freq=$freq, userFreq=$userFreq, interval=$interval, byDay=$byDay, byMonthDay=$byMonthDay, byMonth=$byMonth, bySetPos=$bySetPos, frequency=$frequency, until=$until, count=${count}, userFrequency=$userFrequency)"
    }
}
