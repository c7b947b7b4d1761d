/*
 * Holds a required placement id and an optional style name that defaults to empty.
 */
package cn.brametra.sdk.openadsdk.bean

class YouDaoContent(val placementId: String, val styleName: String? = "") : AdvertBaseModel
