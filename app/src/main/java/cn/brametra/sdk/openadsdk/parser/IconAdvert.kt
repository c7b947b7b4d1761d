/*
 * Loads an icon advert from a fetched list. It takes the first resource of the first item and asks
 * ThirdPartyAdFactory for a loader matching that resource's source, which then loads into the
 * given AdView. If the data or the loader is missing, THIRD_ERROR goes to the optional listener.
 */
package cn.brametra.sdk.openadsdk.parser

import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.ad.AdvertType
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdFactory
import cn.brametra.sdk.openadsdk.bean.AdvertListModel

class IconAdvert(
    private val mAdConfig: AdConfig,
    private val mAdView: AdView,
    private val iconAdListener: AdvertListener.IconAdListener?
) : AdvertParser {

    /**
     * Tagging the view as ICON at construction means the tag is already set before any parse call
     * loads into it.
     */
    init {
        mAdView.setAdvertType(AdvertType.ICON)
    }

    override fun parse(advertListModel: AdvertListModel) {
        // A null or empty link anywhere in this chain (item list, first item, its resource list)
        // ends parsing with THIRD_ERROR. Only index 0 is used at each level.
        val advertResource = advertListModel.itemList?.firstOrNull()?.advertResourceList?.firstOrNull()
            ?: return notifyError(AdError.THIRD_ERROR)
        val advert = ThirdPartyAdFactory.of(advertResource.source)
        if (advert == null) {
            notifyError(AdError.THIRD_ERROR)
        } else {
            advert.loadInto(mAdView, AdvertType.ICON, mAdConfig, advertResource, iconAdListener)
        }
    }

    override fun notifyError(adError: AdError) {
        iconAdListener?.onError(adError.code, adError.message)
    }
}
