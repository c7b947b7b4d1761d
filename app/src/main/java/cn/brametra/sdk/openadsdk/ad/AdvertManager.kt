package cn.brametra.sdk.openadsdk.ad

import android.app.Application
import android.content.Context
import cn.brametra.sdk.openadsdk.ad.AdvertListener.AdContentListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.BannerAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.CarouselBannerAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.FloatAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.FlowAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.IconAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.SplashAdListener
import cn.brametra.sdk.openadsdk.parser.AdView

/**
 * 广告管理器接口，定义加载不同类型广告和数据的方法。
 */
interface AdvertManager {

    /**
     * 加载广告数据。
     *
     * @param adConfig 广告配置对象。
     * @param listener 广告内容监听器。
     */
    fun loadAdContent(adConfig: AdConfig?, listener: AdContentListener?)

    /**
     * 加载流广告。
     *
     * @param adConfig 广告配置对象。
     * @param adListener 流广告监听器。
     */
    fun loadFlowAd(adConfig: AdConfig?, adListener: FlowAdListener?)

    /**
     * 加载浮动广告。
     *
     * @param adConfig 广告配置对象。
     * @param listener 浮动广告监听器。
     */
    fun loadFloatAd(adConfig: AdConfig?, listener: FloatAdListener?)

    /**
     * 加载横幅广告。
     *
     * @param adConfig 广告配置对象。
     * @param adView 广告视图。
     * @param listener 横幅广告监听器。
     */
    fun loadBannerAd(adConfig: AdConfig?, adView: AdView?, listener: BannerAdListener?)

    /**
     * 加载轮播图广告。
     *
     * @param adConfig 广告配置对象。
     * @param adView 广告视图。
     * @param listener 轮播图广告监听器。
     */
    fun loadCarouselBannerAd(adConfig: AdConfig?, adView: AdView?, listener: CarouselBannerAdListener?)

    /**
     * 加载开屏广告。
     *
     * @param adConfig 广告配置对象。
     * @param adView 广告视图。
     * @param listener 开屏广告监听器。
     */
    fun loadSplashAd(adConfig: AdConfig?, adView: AdView?, listener: SplashAdListener?)

    /**
     * 加载纯图片广告（图标）。
     *
     * @param adConfig 广告配置对象。
     * @param adView 广告视图。
     * @param listener 图标广告监听器。
     */
    fun loadIconAd(adConfig: AdConfig?, adView: AdView?, listener: IconAdListener?)

    /**
     * 初始化广告管理器。
     *
     * @param application 应用程序上下文。
     */
    fun doInit(application: Application?)

    /**
     * 是否开启调试模式
     */
    fun isEnableDebug(enable: Boolean)

    /**
     * 销毁广告管理器，释放相关资源。
     */
    fun destroy()

    /**
     * 预加载开屏广告
     */
    fun preLoadSplashAd(context: Context?)

    /**
     * 注册参数到map
     */
    fun registerParams(adExtraParams: Map<String, String>? = null)

}
