/*
 * Loads every item of the list into one carousel view, each through the loader chosen by the
 * source of its first resource. Items without a resource or a matching loader are skipped and
 * reported as errors.
 */
package cn.brametra.sdk.openadsdk.parser

import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.ad.AdvertType
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdFactory
import cn.brametra.sdk.openadsdk.bean.AdvertListModel
import cn.brametra.sdk.openadsdk.utils.AdLogUtils

class CarouselBannerAdvert(
        private val mAdConfig: AdConfig,
        private val mAdView: AdView,
        private val bannerAdListener: AdvertListener.CarouselBannerAdListener?
) : AdvertParser {
    init {
        mAdView.setAdvertType(AdvertType.CAROUSEL_PIC)
    }

    override fun parse(advertListModel: AdvertListModel) {
        mAdView.removeAllViews()
        // Set before any load; a null list gives 0 and the loop below does nothing.
        mAdView.setTotalAdCount(advertListModel.itemList?.size ?: 0)
        AdLogUtils.d("banner数量count=${advertListModel.itemList?.size}")
        advertListModel.itemList?.forEachIndexed { index, advertItemModel ->
            val resource = advertItemModel.advertResourceList?.firstOrNull()
            val advertParser = ThirdPartyAdFactory.of(resource?.source)
            if (resource != null && advertParser != null) {
                // Keeps the item's position in the list even when earlier items were skipped, e.g.
                // the third item gets 2.
                resource.sortIndex = index
                mAdView.addOrderData(resource.advertId.toString())
                advertParser.loadInto(mAdView, AdvertType.CAROUSEL_PIC, mAdConfig, resource, bannerAdListener)
            } else {
                // Each failed item sends its own error, so one parse can send several errors while
                // other items still load.
                notifyError(AdError.THIRD_ERROR)
            }
        }
    }

    override fun notifyError(adError: AdError) {
        bannerAdListener?.onError(adError.code, adError.message)
    }
}
