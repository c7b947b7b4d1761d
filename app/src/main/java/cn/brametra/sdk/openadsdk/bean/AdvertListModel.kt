/*
 * Wraps a list of advert spaces, an empty mutable list by default.
 */
package cn.brametra.sdk.openadsdk.bean

class AdvertListModel(val itemList: MutableList<AdvertSpace>? = mutableListOf()) :
        AdvertBaseModel
