/*
 * Singleton holding one string key whose value matches its own name.
 */
package com.netease.android.flamingo.common.event

object TimeZoneEventKey {
    val KEY_TIME_ZONE_CHANGE = "KEY_TIME_ZONE_CHANGE"
}
