/*
 * Event telling whether the item identified by mid is deferred, with an optional time.
 */
package com.netease.android.flamingo.common.globalevent

data class DeferStateChangeEvent(val mid: String, val isDefer: Boolean, val deferTime: String?)
