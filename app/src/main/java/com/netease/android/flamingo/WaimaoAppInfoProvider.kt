/*
 * Supplies app identifiers through IAppInfoProvider: a mutable Bugly key, the Oxpecker product ID,
 * the API app name and JPush values, each from a constant.
 */
package com.netease.android.flamingo

class WaimaoAppInfoProvider : IAppInfoProvider {
    override var buglyAppKey = "YOUR_BUGLY_APP_KEY"

    override val oxpeckerProductId: String
        get() = "YOUR_OXPECKER_PRODUCT_ID"
    override val appNameForApi: String
        get() = "lingxibanggong-waimao"
    override val jpushAppId: String
        get() = ""
    override val jpushAppSecret: String
        get() = ""
    override val jpushAppKey: String
        get() = ""
}
