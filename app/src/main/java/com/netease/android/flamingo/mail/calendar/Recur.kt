/*
 * Describes a repeat rule: frequency, interval, an until value or count, and day, month-day, month
 * and set-position lists.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

import java.util.HashMap

/**
 * interval and count are non-null and default to 0, while byDay maps a string key to a list of
 * ints.
 */
@Keep
data class Recur(
    var frequency: String? = "",
    var userFreq: String? = "",
    var interval: Int = 0,
    var until: Long? = null,
    var byDay: HashMap<String, List<Int>>? = null,
    var byMonthDay: List<Int>? = null,
    var byMonth: List<Int>? = null,
    var bySetPos: List<Int>? = null,
    var count: Int = 0,
    var recurIntro: String? = "",
    var userFrequency: String? = ""
) : BaseModel
