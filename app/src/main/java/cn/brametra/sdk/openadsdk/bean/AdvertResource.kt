package cn.brametra.sdk.openadsdk.bean

/**
 * One ad resource of an ad space, as the ad list returns it.
 *
 * @property advertId the ad's id, recorded as order data by the views
 * @property source the ad source that renders it (see ThirdPartyAdSource)
 * @property content the source's own content, parsed by ContentUtils into its typed bean
 * @property isShowTag whether the ad label shows (copied from its space)
 * @property isAdType whether the ad type shows (copied from its space)
 * @property sortIndex the position of its space in a carousel
 * @property outsideStatisticsList exposure/click tracking urls
 */
data class AdvertResource(
    var advertId: Long = 0,
    var source: String? = "",
    var content: Any? = null,
    var isShowTag: Boolean = true,
    var isAdType: Boolean = true,
    var sortIndex: Int = 0,
    var outsideStatisticsList: MutableList<OutsideStatistics>? = mutableListOf()
) : AdvertBaseModel
