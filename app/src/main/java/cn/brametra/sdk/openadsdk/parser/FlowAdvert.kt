/*
 * Loads a flow ad from the first resource of the first item through the loader chosen by its
 * source. A missing list or resource, or no matching loader, sends THIRD_ERROR to the listener.
 */
package cn.brametra.sdk.openadsdk.parser

import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdFactory
import cn.brametra.sdk.openadsdk.bean.AdvertListModel

class FlowAdvert(
        private val mAdConfig: AdConfig,
        private val flowAdAdListener: AdvertListener.FlowAdListener?
) : AdvertParser {

    override fun parse(advertListModel: AdvertListModel) {
        // A null or empty list, or a missing resource, reports an error.
        advertListModel.itemList?.firstOrNull()?.advertResourceList?.firstOrNull()?.let { resource ->
            ThirdPartyAdFactory.of(resource.source)?.apply {
                // No view is involved here; the config, resource and listener go straight to the
                // loader's flow path.
                loadFlowInto( mAdConfig, resource, flowAdAdListener)
            } ?: notifyError(AdError.THIRD_ERROR)
        } ?: notifyError(AdError.THIRD_ERROR)
    }

    override fun notifyError(adError: AdError) {
        flowAdAdListener?.onError(adError.code, adError.message)
    }
}
