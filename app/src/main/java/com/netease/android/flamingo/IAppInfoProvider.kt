/*
 * App name, product id, and push and crash-reporting SDK credentials supplied by the app.
 */
package com.netease.android.flamingo

interface IAppInfoProvider {

  val appNameForApi: String
  val oxpeckerProductId: String
  val jpushAppId: String
  val jpushAppKey: String
  val jpushAppSecret: String
  val buglyAppKey: String
}
