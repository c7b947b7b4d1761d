/*
 * Contract for turning a fetched advert list into a shown ad, or reporting an error.
 */
package cn.brametra.sdk.openadsdk.parser

import cn.brametra.sdk.openadsdk.ad.AdError
import cn.brametra.sdk.openadsdk.bean.AdvertListModel

interface AdvertParser {
    fun parse(advertListModel: AdvertListModel)
    fun notifyError(adError: AdError)
}
