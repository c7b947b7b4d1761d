package cn.brametra.sdk.openadsdk.ad

import android.view.View
import androidx.annotation.MainThread
import cn.brametra.sdk.openadsdk.bean.AdvertItem

interface AdvertListener {

    /**
     * 广告的基类监听器，定义了广告错误的处理方法。
     */
    interface BaseAdListener {

        /**
         * 当广告发生错误时调用。
         *
         * @param code 错误代码。
         * @param message 错误消息。
         */
        @MainThread
        fun onError(code: Int, message: String?)
    }

    /**
     * 广告监听器，扩展了 BaseAdListener，定义了广告加载、点击和关闭的事件处理方法。
     */
    interface AdListener : BaseAdListener {

        /**
         * 当广告成功加载时调用。
         *
         * @param adItem 加载的广告项。
         */
        @MainThread
        fun onAdLoad(adItem: AdvertItem)

        /**
         * 当广告被点击时调用。
         *
         * @param adItem 被点击的广告项。
         */
        @MainThread
        fun onAdClicked(adItem: AdvertItem)

        /**
         * 当广告被关闭时调用。
         */
        @MainThread
        fun onAdDismiss()

        /**
         * 当广告渲染成功时调用。
         */
        @MainThread
        fun onAdRenderSuccess()
    }

    /**
     * 轮播图广告监听器，扩展了 AdListener，增加了轮播图广告渲染成功的事件处理方法。
     */
    interface CarouselBannerAdListener : AdListener {

        /**
         * 当轮播图广告渲染成功时调用。
         *
         * @param index 广告的索引位置。
         */
        @MainThread
        fun onAdRenderSuccess(index: Int)
    }

    /**
     * 浮动广告监听器，扩展了 AdListener，定义了浮动广告的事件处理方法。
     */
    interface FloatAdListener : AdListener {}

    /**
     * 流广告监听器，扩展了 AdListener，定义了流广告的事件处理方法。
     */
    interface FlowAdListener : AdListener {

        /**
         * 当流广告成功渲染时调用。
         *
         * @param view 渲染成功的视图。
         */
        @MainThread
        fun onAdRenderSuccess(view: View?)
    }

    /**
     * 内容广告监听器，扩展了 BaseAdListener，定义了广告内容的加载处理方法。
     */
    interface AdContentListener : BaseAdListener {

        /**
         * 当广告内容成功加载时调用。
         *
         * @param adItem 加载成功的广告项列表。
         */
        @MainThread
        fun onAdLoad(adItem: List<AdvertItem>)
    }

    /**
     * 图标广告监听器，扩展了 AdListener，定义了图标广告的事件处理方法。
     */
    interface IconAdListener : AdListener {}

    /**
     * 横幅广告监听器，扩展了 AdListener，定义了横幅广告的事件处理方法。
     */
    interface BannerAdListener : AdListener {}

    /**
     * 开屏广告监听器，扩展了 AdListener，定义了开屏广告的事件处理方法。
     */
    interface SplashAdListener : AdListener {}

    /**
     * 加载广告内容监听器，定义了加载广告内容的事件处理方法。
     */
    interface LoadContentListener {

        /**
         * 当广告内容成功加载时调用。
         *
         * @param adItem 加载的广告项。
         */
        @MainThread
        fun onAdLoad(adItem: AdvertItem?)

        /**
         * 当广告内容加载发生错误时调用。
         *
         * @param code 错误代码。
         * @param message 错误消息。
         */
        @MainThread
        fun onError(code: Int, message: String?)
    }
}
