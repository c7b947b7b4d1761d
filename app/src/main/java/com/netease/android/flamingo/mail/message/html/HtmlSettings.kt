/*
 * Immutable pair of flags for dark mode and fixed-width font rendering.
 */
package com.netease.android.flamingo.mail.message.html

data class HtmlSettings(
  val useDarkMode: Boolean,
  val useFixedWidthFont: Boolean,
)
