/*
 * Request body for fetchCustomer. Gson sends fetchMode under the key "mode" and scope under
 * "onlySelf", and the companion constants give their allowed values.
 */
package com.netease.android.flamingo.customer.http

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CustomerPostBody(

  val lastId: String,

  val lastUpdateTime: Long,

  /**
   * 1:增量拉取,0:重新拉取
   */
  @SerializedName("mode") val fetchMode: Int,

  /**
   * 1:只看自己客户,0:全部,2:他人客户
   */
  @SerializedName("onlySelf") val scope: Int

) : BaseModel {

  companion object {

    /**
     * Matches the full re-fetch code 0 documented on fetchMode.
     */
    const val FETCH_MODE_ALL = 0

    const val FETCH_MODE_INCREMENT = 1

    const val SCOPE_ALL = 0

    const val SCOPE_SELF = 1

    const val SCOPE_OTHER = 2
  }
}
