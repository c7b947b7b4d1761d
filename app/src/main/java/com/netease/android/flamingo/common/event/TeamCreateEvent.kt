/*
 * Event holding mid, tid and isCreated, compared and hashed by value.
 */
package com.netease.android.flamingo.common.event

import androidx.annotation.Keep

@Keep
data class TeamCreateEvent(val mid: String, val tid: String, val isCreated: Boolean)
