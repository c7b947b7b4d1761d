/*
 * Carries the new TimeZone as a time-zone change event's payload.
 */
package com.netease.android.core.event

import java.util.TimeZone

class TimeZoneChangedEvent(
    val zone: TimeZone
)
