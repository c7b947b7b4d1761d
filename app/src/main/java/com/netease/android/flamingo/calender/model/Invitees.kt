/*
 * Pairs an optional InviteeInfo with cuType, role, operateTime and a mutable partStat; @Keep stops
 * shrinkers from renaming it.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Invitees(
    val cuType: Int = 0,
    val invitee: InviteeInfo? = null,
    var partStat: Int = 0,
    val role: Int = 0,
    val operateTime: Long = 0
) : BaseModel
