/*
 * Request fields where only read has a default, null, so every other field must be supplied.
 */
package com.netease.android.flamingo.mail.data.waimao

data class CustomerRequest(
  val exchangeType: String,
  val senderType: String,
  val companyId: String,
  val read: Boolean? = null,
  val startTime: String,
  val endTime: String,
  val limitAll: Int
)
