/*
 * Describes one ad for display, whatever its source, and reports its exposures and clicks to
 * outside statistics entries. The companion converters build items from a GUANGDIANTONG track
 * list, or from direct-cast content together with its resource settings. The tracking methods
 * create an AdTracker from outsideStatisticsList on first use and reuse it afterwards. While that
 * list is null or empty, no tracker is made and the calls do nothing.
 */
package cn.brametra.sdk.openadsdk.bean

import android.view.View
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdSource
import cn.brametra.sdk.openadsdk.track.AdTracker
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils

data class AdvertItem(
        // 全屏广告
        var isFullScreen: Boolean = false,
        //全屏广告显示秒数
        var showInterval: Int = 0,
        //视频广告
        var isVideoAd: Boolean = false,
        //外链曝光点击统计
        var outsideStatisticsList: MutableList<OutsideStatistics>? = mutableListOf(),
        //动作类型
        var type: String? = "",


        //点击链接
        var clickUrl: String? = "",

        var title: String? = "",
        var descrition: String? = "",
        var iconUrl: String? = "",
        var imageUrl: String? = "",
        var clickContent: String? = "",
        var callToAction: String? = "",

        //排序序号
        var clickIndex: Int = 0,

        // 广告源
        var source: String? = "",

        // 广告源的具体广告对象
        var any: Any? = null,

        //是否显示广告标签
        var isShowAdLabel: Boolean = true,

        // 是否显示广告类型
        var isAdType: Boolean = true,

        ) : AdvertBaseModel {
    /**
     * Created on demand by initAdTracker. Once created, it is kept even if outsideStatisticsList
     * is later replaced.
     */
    private var adTracker: AdTracker? = null

    private fun initAdTracker() {
        if (outsideStatisticsList.isNullOrEmpty()) return
        if (adTracker == null) {
            adTracker = AdTracker(outsideStatisticsList)
        }
    }

    companion object {
        //广点通转换AdvertItem
        fun convertGdtAd(trackList: MutableList<OutsideStatistics>?): AdvertItem {
            val advertItem = AdvertItem()
            advertItem.isFullScreen = false
            // The ad label is hidden and the interval is set to -1 here. Text and image fields
            // keep their constructor defaults of empty strings.
            advertItem.showInterval = -1
            advertItem.isVideoAd = false
            advertItem.isShowAdLabel = false
            advertItem.source = ThirdPartyAdSource.GUANGDIANTONG.sourceName
            advertItem.outsideStatisticsList = trackList
            return advertItem
        }


        //直投转换AdvertItem
        fun convertDirectCastAd(ad: DirectCastAdContent, adRes: AdvertResource): AdvertItem {
            val advertItem = AdvertItem()
            advertItem.clickUrl = ad.clickUrl
            advertItem.title = ad.title
            advertItem.descrition = ad.description
            // Direct-cast items always get a 3-second interval, unlike the -1 set for
            // GUANGDIANTONG items.
            advertItem.showInterval = 3
            advertItem.isFullScreen = false
            advertItem.isVideoAd = false
            if (AdCollectionUtils.isNotEmpty(ad.image)) {
                advertItem.imageUrl = ad.image?.get(0)?.url
                advertItem.iconUrl = ad.image?.get(0)?.iconUrl
            }
            // When both image and images are non-empty, images wins because it is applied second.
            // Only the first entry of either list is used.
            if (AdCollectionUtils.isNotEmpty(ad.images)) {
                advertItem.imageUrl = ad.images?.get(0)?.url
                advertItem.iconUrl = ad.images?.get(0)?.iconUrl
            }
            advertItem.callToAction = ad.callToAction
            advertItem.clickContent = ad.clickContent
            advertItem.source = ThirdPartyAdSource.DIRECT_CASTING.sourceName
            advertItem.outsideStatisticsList = adRes.outsideStatisticsList
            // Tag visibility, the type flag and the sort order come from the resource, not from
            // the ad content.
            advertItem.isShowAdLabel = adRes.isShowTag
            advertItem.isAdType = adRes.isAdType
            advertItem.clickIndex = adRes.sortIndex
            return advertItem
        }
    }

    override fun toString(): String {
        return "AdvertItem(isFullScreen=$isFullScreen, showInterval=$showInterval, isVideoAd=$isVideoAd, outsideStatisticsList=$outsideStatisticsList, type=$type, clickUrl=$clickUrl, title=$title, descrition=$descrition, iconUrl=$iconUrl, imageUrl=$imageUrl, clickContent=$clickContent, callToAction=$callToAction, clickIndex=$clickIndex, source=$source, any=$any, isShowAdLabel=$isShowAdLabel, isAdType=$isAdType)"
    }

    /**
     * Each call checks the list again, so a tracker can appear once statistics have been set.
     * Without statistics the call does nothing.
     */
    fun trackClick() {
        initAdTracker()
        adTracker?.trackClick()
    }

    fun trackView() {
        initAdTracker()
        adTracker?.trackView()
    }


    fun trackClick(view: View) {
        initAdTracker()
        adTracker?.trackClick()
    }

    fun trackView(view: View) {
        initAdTracker()
        adTracker?.trackView()
    }

}
