/*
 * Search criteria holding start and end time strings, a from string and a toList of strings.
 */
package com.netease.android.flamingo.mail.data.waimao

data class SearchItem(
  val startTime: String,
  val endTime: String,
  val from: String,
  val toList: List<String>
)
