/*
 * Collects content adverts from every space in a fetched list, not only the first. For each space
 * it takes the first resource, gets a loader from ThirdPartyAdFactory by source and asks it for
 * content. Each non-null AdvertItem is added to a local list. After the loop the list goes to the
 * optional AdContentListener in one onAdLoad call, or THIRD_ERROR is reported if nothing was
 * gathered.
 */
package cn.brametra.sdk.openadsdk.parser

import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdFactory
import cn.brametra.sdk.openadsdk.bean.AdvertItem
import cn.brametra.sdk.openadsdk.bean.AdvertListModel
import cn.brametra.sdk.openadsdk.bean.AdvertSpace
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils
import cn.brametra.sdk.openadsdk.utils.AdLogUtils

class ThirdAdvert(
    private val mAdConfig: AdConfig,
    private val adListener: AdvertListener.AdContentListener?
) : AdvertParser {

    override fun notifyError(adError: AdError) {
        adListener?.onError(adError.code, adError.message)
        AdLogUtils.d(adError.message)
    }

    override fun parse(advertListModel: AdvertListModel) {
        // A null or empty item list fails early, before any loader is asked.
        if (AdCollectionUtils.isEmpty(advertListModel.itemList)) {
            notifyError(AdError.THIRD_ERROR)
            return
        }

        val adItems: MutableList<AdvertItem> = ArrayList<AdvertItem>()
        val itemList = advertListModel.itemList
        if (itemList != null) {
            for (space: AdvertSpace in itemList) {
                // Spaces without resources are skipped quietly, and so are sources for which the
                // factory returns null.
                if (AdCollectionUtils.isNotEmpty(space.advertResourceList)) {
                    val advertResource = space.advertResourceList!![0]
                    val advert = ThirdPartyAdFactory.of(advertResource.source)
                    advert?.loadContent(mAdConfig, advertResource, object :
                        AdvertListener.LoadContentListener {
                        override fun onAdLoad(adItem: AdvertItem?) {
                            if (adItem != null) adItems.add(adItem)
                        }

                        // A failure in one space is only logged. It does not stop the other spaces
                        // or reach the listener as an error.
                        override fun onError(code: Int, message: String?) {
                            AdLogUtils.d(message.toString())
                        }
                    })
                }
            }
        }

        // The size is read as soon as the loop returns, so only items delivered to onAdLoad by
        // then are passed on. For example, with three spaces where one calls onError, the listener
        // receives two items.
        if (adItems.size == 0) {
            notifyError(AdError.THIRD_ERROR)
        } else {
            adListener?.onAdLoad(adItems)
        }
    }
}
