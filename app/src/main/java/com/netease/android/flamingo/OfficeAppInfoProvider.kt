/*
 * Supplies the fixed keys and identifiers that IAppInfoProvider asks for, including the app name
 * sent to APIs.
 */
package com.netease.android.flamingo

class OfficeAppInfoProvider : IAppInfoProvider {

    override val buglyAppKey = "YOUR_BUGLY_APP_KEY"
    override val jpushAppId = ""
    override val jpushAppSecret = ""
    override val jpushAppKey = "YOUR_JPUSH_APP_KEY"
    override val oxpeckerProductId = "YOUR_OXPECKER_PRODUCT_ID"
    override val appNameForApi = "lingxibangong"
}
