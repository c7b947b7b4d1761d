/*
 * Loads a splash-screen advert from a fetched list. The first resource of the first item chooses a
 * third-party loader through ThirdPartyAdFactory by its source, and that loader fills the AdView
 * tagged SCREEN. Failures are sent to the optional SplashAdListener and also written to the debug
 * log.
 */
package cn.brametra.sdk.openadsdk.parser

import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.ad.AdvertType
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdFactory
import cn.brametra.sdk.openadsdk.bean.AdvertListModel
import cn.brametra.sdk.openadsdk.utils.AdLogUtils

/**
 * 开屏 广告解析
 */
class SplashAdvert(
    private val mAdConfig: AdConfig,
    private val mAdView: AdView,
    private val mSplashAdListener: AdvertListener.SplashAdListener?,
) : AdvertParser {


    /**
     * The SCREEN tag is set once at construction, so it already holds when parse hands the view to
     * a loader.
     */
    init {
        mAdView.setAdvertType(AdvertType.SCREEN)
    }

    /**
     * The listener may be null, but the log line under the ADSDK tag is written in either case.
     */
    override fun notifyError(adError: AdError) {
        mSplashAdListener?.onError(adError.code, adError.message)
        AdLogUtils.d("ADSDK", adError.message)
    }

    override fun parse(advertListModel: AdvertListModel) {
        val advertResource = advertListModel.itemList?.firstOrNull()?.advertResourceList?.firstOrNull()
        if (advertResource == null) {
            notifyError(AdError.THIRD_ERROR)
            return
        }
        // A null result from the factory is reported as THIRD_ERROR, the same way as a missing
        // resource.
        val advert = ThirdPartyAdFactory.of(advertResource.source)
        if (advert == null) {
            notifyError(AdError.THIRD_ERROR)
        } else {
            advert.loadInto(
                mAdView,
                AdvertType.SCREEN,
                mAdConfig,
                advertResource,
                mSplashAdListener
            )
        }
    }
}
