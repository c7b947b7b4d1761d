package com.netease.android.flamingo

/**
 * Build-specific app name, product id and third-party SDK keys.
 */
interface IAppInfoProvider {

  fun getAppNameForApi(): String
  fun getOxpeckerProductId(): String
  fun getJpushAppId(): String
  fun getJpushAppKey(): String
  fun getJpushAppSecret(): String
  fun getBuglyAppKey(): String
}
