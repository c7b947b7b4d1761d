package com.netease.android.flamingo.common.push

import com.netease.android.core.model.BaseModel

/**
 * Body of the device auth request that gets the push fingerprint (fp): the product and the
 * device id that MPush then hands to the push config together with that fp.
 */
data class FpPostModel(
  val product: String = getProduct(),
  val deviceId: String = BusinessPush.getPushUUID()
) : BaseModel
