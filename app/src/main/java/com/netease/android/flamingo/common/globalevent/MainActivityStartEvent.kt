/*
 * Marker event without fields, where the type alone is the signal.
 */
package com.netease.android.flamingo.common.globalevent

class MainActivityStartEvent
