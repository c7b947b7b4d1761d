/*
 * EDM send statistics held as Int counts and ratios; unlike CustomEmailPanelModel, its ratios are
 * numbers rather than strings.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class EdmPanelModel(
  val sendCount: Int,
  val arriveCount: Int,
  val arriveRatio: Int,
  val readNum: Int,
  val readRatio: Int,
  val replyCount: Int,
  val unsubscribeCount: Int,
  val traceCount: Int
) : BaseModel
