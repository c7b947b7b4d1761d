/*
 * Immutable event that names the selected tab by its tag string.
 */
package com.netease.android.flamingo.common.globalevent

data class TabSelectEvent(val tag: String)
