package cn.brametra.sdk.openadsdk.ad

import cn.brametra.sdk.openadsdk.ad.AdvertListener.AdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.BaseAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.FlowAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.LoadContentListener
import cn.brametra.sdk.openadsdk.bean.AdvertResource
import cn.brametra.sdk.openadsdk.parser.AdView

/**
 * 接口用于加载和处理广告内容的不同支持类型。
 */
interface ThirdPartyAdvert {

    /**
     * 加载横幅广告的详细信息。
     *
     * @param adView 第一方广告视图。
     * @param advertType 广告类型。
     * @param adConfig 广告配置信息。
     * @param ad 广告资源对象。
     * @param listener 广告事件监听器。
     */
    fun loadInto(
        adView: AdView, advertType: AdvertType, adConfig: AdConfig,
        ad: AdvertResource, listener: AdListener?,
    )

    /**
     * 加载以内容形式的广告资源，不渲染广告
     *
     * @param adConfig 广告配置信息。
     * @param ad 广告资源对象。
     * @param listener 广告加载监听器。
     */
    fun loadContent(adConfig: AdConfig, ad: AdvertResource, listener: LoadContentListener?)

    /**
     * 加载并渲染悬浮窗广告。
     *
     * @param adConfig 广告配置信息。
     * @param ad 广告资源对象。
     * @param listener 广告事件监听器。
     */
    fun loadFloatInto(adConfig: AdConfig, ad: AdvertResource, listener: AdListener?)

    /**
     * 加载并渲染流广告。
     *
     * @param adConfig 广告配置信息。
     * @param ad 广告资源对象。
     * @param listener 广告事件监听器。
     */
    fun loadFlowInto(adConfig: AdConfig, ad: AdvertResource, listener: FlowAdListener?)

    /**
     * 通知广告加载或渲染过程中的错误信息。
     *
     * @param listener 广告事件监听器。
     * @param adError 广告错误对象。
     */
    fun notifyError(listener: BaseAdListener?, adError: AdError)

    /**
     * 初始化广告 SDK，如果需要的话。
     */
    fun initAdSdkIfNeed()
}
