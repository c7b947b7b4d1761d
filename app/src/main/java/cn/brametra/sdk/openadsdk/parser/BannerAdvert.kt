/*
 * Loads a single banner. It clears the view, takes the first resource of the first item, and hands
 * it to the third-party loader chosen by that resource's source. If the list or resource is
 * missing, or no loader matches, the listener gets THIRD_ERROR.
 */
package cn.brametra.sdk.openadsdk.parser

import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.ad.AdvertType
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdFactory
import cn.brametra.sdk.openadsdk.bean.AdvertListModel

class BannerAdvert(
        private val mAdConfig: AdConfig,
        private val mAdView: AdView,
        private val bannerAdListener: AdvertListener.BannerAdListener?
) : AdvertParser {
    init {
        // Sets the view to picture type once, at construction, before any parse.
        mAdView.setAdvertType(AdvertType.PIC)
    }

    override fun parse(advertListModel: AdvertListModel) {
        mAdView.removeAllViews()
        // A null or empty list, or a missing resource, reports an error.
        advertListModel.itemList?.firstOrNull()?.advertResourceList?.firstOrNull()?.let { resource ->
            ThirdPartyAdFactory.of(resource.source)?.apply {
                // Records the advert id on the view before the loader runs.
                mAdView.addOrderData(resource.advertId.toString())
                loadInto(mAdView, AdvertType.PIC, mAdConfig, resource, bannerAdListener)
            } ?: notifyError(AdError.THIRD_ERROR)
        } ?: notifyError(AdError.THIRD_ERROR)
    }

    override fun notifyError(adError: AdError) {
        bannerAdListener?.onError(adError.code, adError.message)
    }
}
