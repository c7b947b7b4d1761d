/*
 * Immutable value carrying a single show flag; equality compares that flag.
 */
package com.netease.android.flamingo.calender.event

data class BackToToadyEvent(val show:Boolean)
