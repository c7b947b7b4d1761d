/*
 * Request body that pairs a product string with the accounts to bind.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.model.BaseModel

data class BindAccountInfoPack(
  val product: String = getProduct(),
  val bindAccountList: List<BindAccountInfo>
) : BaseModel
