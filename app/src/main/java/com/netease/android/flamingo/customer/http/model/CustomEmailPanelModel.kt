/*
 * Mail statistics panel: counts arrive as Int, while rates arrive as preformatted strings. The
 * snake_case field names serve as the JSON keys.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class CustomEmailPanelModel(
  val sent_count: Int,
  val receive_count: Int,
  val my_reply_count: Int,
  val my_reply_rate: String,
  val other_reply_count: Int,
  val other_reply_rate: String,
  val other_open_rate: String
) : BaseModel
