/*
 * Holds the string key that identifies time-zone change events.
 */
package com.netease.android.core.event

object TimeZoneEventKey {
    val KEY_TIME_ZONE_CHANGE = "KEY_TIME_ZONE_CHANGE"
}
