/*
 * Event wrapping a non-null TimeZone; as a plain class, its equality is identity.
 */
package com.netease.android.flamingo.common.event

import androidx.annotation.Keep
import java.util.TimeZone

@Keep
class TimeZoneChangedEvent(val zone: TimeZone)
