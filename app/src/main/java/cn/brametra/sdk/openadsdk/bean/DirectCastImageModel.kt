/*
 * Image and icon URLs plus a numeric uid, all nullable and null by default.
 */
package cn.brametra.sdk.openadsdk.bean

class DirectCastImageModel(val url: String? = null, val iconUrl: String? = null, val uid: Long? = null) :
    AdvertBaseModel
