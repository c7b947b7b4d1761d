/*
 * Marker type with no fields or behavior beyond its class identity.
 */
package com.netease.android.flamingo.calender.event

class SwitchCalendarViewEvent
