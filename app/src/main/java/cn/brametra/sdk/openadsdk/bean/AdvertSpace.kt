package cn.brametra.sdk.openadsdk.bean

/**
 * One ad space of the ad list with its resources; its label flags are copied onto each resource.
 */
data class AdvertSpace(
    var advertResourceList: MutableList<AdvertResource>? = mutableListOf(),
    var isShowTag: Boolean = true,
    var isAdType: Boolean = true
) : AdvertBaseModel
