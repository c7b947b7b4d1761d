/*
 * Push binding entry for one account; bindType defaults to the string EMAIL.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.model.BaseModel

data class BindAccountInfo(
  val bizAccountId: String,
  val loginStatus: Int,
  val bindType: String = "EMAIL"
) : BaseModel
