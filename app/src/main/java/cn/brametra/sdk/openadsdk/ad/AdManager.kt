/*
 * Single entry point of the SDK. Each load method checks its AdConfig, and the AdView where one is
 * rendered into. It then wraps the caller's listener in a matching AdvertParser and hands both to
 * loadAdvert. loadAdvert fetches the advert list asynchronously, reports errors to the listener,
 * and passes usable data to the parser. doInit runs one-time setup behind a lock-guarded flag, and
 * registerParams adds request parameters through BasicUrl.
 */
package cn.brametra.sdk.openadsdk.ad

import android.app.Application
import android.content.Context
import android.net.Uri
import cn.brametra.sdk.openadsdk.ad.AdvertListener.AdContentListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.BannerAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.BaseAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.CarouselBannerAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.FloatAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.FlowAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.IconAdListener
import cn.brametra.sdk.openadsdk.ad.AdvertListener.SplashAdListener
import cn.brametra.sdk.openadsdk.api.AdvertClient
import cn.brametra.sdk.openadsdk.config.AppConfig
import cn.brametra.sdk.openadsdk.location.CityNameCodeMapping
import cn.brametra.sdk.openadsdk.parser.AdView
import cn.brametra.sdk.openadsdk.parser.AdvertParser
import cn.brametra.sdk.openadsdk.parser.BannerAdvert
import cn.brametra.sdk.openadsdk.parser.CarouselBannerAdvert
import cn.brametra.sdk.openadsdk.parser.FloatAdvert
import cn.brametra.sdk.openadsdk.parser.FlowAdvert
import cn.brametra.sdk.openadsdk.parser.IconAdvert
import cn.brametra.sdk.openadsdk.parser.SplashAdvert
import cn.brametra.sdk.openadsdk.parser.ThirdAdvert
import cn.brametra.sdk.openadsdk.url.BasicUrl
import cn.brametra.sdk.openadsdk.utils.AdLogUtils
import cn.brametra.sdk.openadsdk.utils.AdProcessUtils
import com.google.gson.Gson
import com.netease.oaid.OAIDManager
import cn.brametra.sdk.openadsdk.bean.AdvertListModel
import com.netease.android.core.http.ApiResponse
import java.util.concurrent.locks.ReentrantLock
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 广告SDK管理
 */
class AdManager private constructor() : AdvertManager {

    companion object {
        private const val TAG = "AdManager"
        /**
         * Written by doInit and never cleared, not even by destroy, so every doInit after the
         * first returns early.
         */
        private var initialized = false
        private val INITIALIZED_LOCK = ReentrantLock()
        private const val SDK_VERSION = "1.0.1"

        @JvmStatic
        val instance: AdManager = HOLDER.INSTANCE
    }

    init {
        // Construction happens once through HOLDER, so this provider is registered once and always
        // returns the constant SDK_VERSION.
        BasicUrl.registerParam("sdkVersion") {
            SDK_VERSION
        }
    }

    override fun loadSplashAd(adConfig: AdConfig?, adView: AdView?, listener: SplashAdListener?) {
        // Throws IllegalArgumentException when the config, its spaceId or the view is missing,
        // which is what keeps the !! operators below from failing; the banner, carousel and icon
        // loaders rely on the same check.
        verifyAdConfig(adConfig, adView)
        loadAdvert(adConfig!!, SplashAdvert(adConfig, adView!!, listener), listener)
    }

    /**
     * 预加载开屏广告
     */
    override fun preLoadSplashAd(context: Context?) {

    }

    override fun loadBannerAd(adConfig: AdConfig?, adView: AdView?, listener: BannerAdListener?) {
        verifyAdConfig(adConfig, adView)
        loadAdvert(adConfig!!, BannerAdvert(adConfig, adView!!, listener), listener)
    }

    override fun loadCarouselBannerAd(adConfig: AdConfig?, adView: AdView?, listener: CarouselBannerAdListener?) {
        verifyAdConfig(adConfig, adView)
        loadAdvert(adConfig!!, CarouselBannerAdvert(adConfig, adView!!, listener), listener)
    }

    override fun loadIconAd(adConfig: AdConfig?, adView: AdView?, listener: IconAdListener?) {
        verifyAdConfig(adConfig, adView)
        loadAdvert(adConfig!!, IconAdvert(adConfig, adView!!, listener), listener)
    }

    /**
     * 加载资源内容，不渲染广告，媒体自行渲染，此方式适用于任意广告位。
     * @param adConfig
     * @param listener
     */
    override fun loadAdContent(adConfig: AdConfig?, listener: AdContentListener?) {
        // Unlike the view-based loaders, no AdView is needed here; only a non-empty spaceId is
        // checked.
        if (adConfig == null || adConfig.spaceId.isNullOrEmpty()) {
            throw IllegalArgumentException("adConfig ,adView and it's spaceId must not be null.")
        }
        loadAdvert(adConfig, ThirdAdvert(adConfig, listener), listener)
    }

    override fun loadFlowAd(adConfig: AdConfig?, adListener: FlowAdListener?) {
        if (adConfig == null || adConfig.spaceId.isNullOrEmpty()) {
            throw IllegalArgumentException("adConfig ,adView and it's spaceId must not be null.")
        }
        loadAdvert(adConfig, FlowAdvert(adConfig, adListener), adListener)
    }

    /**
     * 加载悬浮窗广告
     */
    override fun loadFloatAd(adConfig: AdConfig?, listener: FloatAdListener?) {
        if (adConfig == null || adConfig.spaceId.isNullOrEmpty()) {
            throw IllegalArgumentException("adConfig ,adView and it's spaceId must not be null.")
        }
        loadAdvert(adConfig, FloatAdvert(adConfig, listener), listener)
    }

    /**
     * 广告加载入口
     * @param adConfig 调用方的adConfig
     * @param advertParser 广告解析器
     * @param listener 广告生命周期回调
     */
    private fun loadAdvert(adConfig: AdConfig, advertParser: AdvertParser?, listener: BaseAdListener? = null) {
        AdLogUtils.d(TAG, "调用广告接口loadAdvert")
        // The call is enqueued, so loadAdvert returns at once and every outcome reaches the caller
        // only through listener or advertParser.
        val call = AdvertClient.getInstance().get()
            .getAdvert(adConfig.spaceId, adConfig.operationType.type)// 调用广告接口
        call.enqueue(object : Callback<ApiResponse<AdvertListModel?>?> {
            override fun onFailure(call: Call<ApiResponse<AdvertListModel?>?>, t: Throwable?) {
                // With a null listener the failure is only logged.
                listener?.onError(AdError.AD_SERVICE_ERROR.code, if (t == null) AdError.AD_SERVICE_ERROR.message else t.message)
                AdLogUtils.d(TAG, "ad error:" + (if (t != null) t.message else "get advert failure") + "--" + adConfig.spaceId)
            }

            override fun onResponse(call: Call<ApiResponse<AdvertListModel?>?>, response: Response<ApiResponse<AdvertListModel?>?>) {
                // Retrofit gives a null body for non-2xx responses, which falls through to the
                // error-body branch below.
                val body = response.body()
                if (body != null) {
                    val advert = body.data()
                    // A null itemList is not treated as empty. For example, with itemList == null
                    // both ?.isEmpty() checks yield null, the condition is false, and the model
                    // still goes to the parser. Only the first item's resource list is checked.
                    if (advert == null || advert.itemList?.isEmpty() == true || advert.itemList?.get(0)?.advertResourceList?.isEmpty() == true) {
                        AdLogUtils.d(TAG, "广告接口无数据")
                        listener?.onError(AdError.AD_LIST_EMPTY.code, AdError.AD_LIST_EMPTY.message)
                        return
                    }
                    AdLogUtils.d(TAG, "拉取到了广告数据,${advert.itemList?.get(0)}")
                    //添加adType字段
                    advert.itemList?.forEach {
                        it.advertResourceList?.forEach { reItem ->
                            reItem.isAdType = it.isAdType
                            reItem.isShowTag = it.isShowTag
                        }
                    }
                    //进行广告解析
                    advertParser?.parse(advert)
                    // No success callback is invoked here; any listener call on this path is left
                    // to advertParser.
                    return
                }
                if (listener != null) {
                    var message = AdError.AD_SERVICE_ERROR.message
                    // 尝试从错误响应体中读取服务端返回的错误信息
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read as ApiResponse JSON. A non-null message
                            // replaces the default, and any read or parse exception keeps the
                            // default.
                            val resp = Gson().fromJson(String(response.errorBody()!!.bytes(), Charsets.UTF_8), ApiResponse::class.java)
                            message = resp.message() ?: message
                            AdLogUtils.d(TAG, "$message;请检查广告位配置是否正确。")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The code is AD_SERVICE_ERROR whatever message was found.
                    listener.onError(AdError.AD_SERVICE_ERROR.code, message)
                }
            }
        })
    }

    /**
     * 上报返回超时错误
     * @param spaceId
     */
    private fun reportRequestTimeout(spaceId: String) {
        // Sends a GET with spaceId and a fixed timeoutMs, after BasicUrl.buildJsonUrl has amended
        // the builder in place. It runs inside AppConfig.execute, and any exception is swallowed.
        AppConfig.execute {
            try {
                val url = Uri.parse("https://ads.example/advert-api/advert/get-error").buildUpon()
                //广告位id
                url.appendQueryParameter("spaceId", spaceId)
                //超时时间
                url.appendQueryParameter("timeoutMs", "5000")
                val urlStr = StringBuilder(url.toString())
                BasicUrl.buildJsonUrl(urlStr, null)
                AdvertClient.getInstance().httpGet(urlStr.toString())
            } catch (e: Exception) {
            }
        }
    }

    private fun verifyAdConfig(adConfig: AdConfig?, adView: AdView?) {
        if (adConfig == null || adConfig.spaceId.isNullOrEmpty() || adView == null) {
            throw IllegalArgumentException("adConfig ,adView and it's spaceId must not be null.")
        }
    }

    /**
     * Only these two cleanups run; registered params and the initialized flag stay, so doInit
     * after destroy does nothing.
     */
    override fun destroy() {
        AppConfig.cleanAppInBackground()
        CityNameCodeMapping.destroy()
    }

    object HOLDER {
        val INSTANCE = AdManager()
    }


    override fun doInit(application: Application?) {

        val lock = INITIALIZED_LOCK
        //获取锁
        val locked = lock.tryLock()
        if (!locked) {
            return
        }
        try {
            if (initialized) {
                return
            }
            // The flag is set before the init calls below run, outside the lock. Only the first
            // caller reaches them, and others may return before they finish.
            initialized = true
        } finally {
            lock.unlock()
        }
        // 初始化（确保只执行一次）
        AdProcessUtils.init(application)
        AppConfig.init(application)
        OAIDManager.ins().getOAID(application)
    }

    override fun registerParams(adExtraParams: Map<String, String>?) {
        // Each value is captured as it is now; a null map registers nothing.
        adExtraParams?.entries?.forEach {
            BasicUrl.registerParam(it.key) { it.value }
        }
    }

    override fun isEnableDebug(enabled: Boolean) {
        AppConfig.isEnableDebug(enabled)
    }

    fun isYouDaoSource(source: String?): Boolean {
        // Exact, case-sensitive match on the enum's sourceName; null gives false.
        return source == ThirdPartyAdSource.YOUDAO.sourceName
    }

}
