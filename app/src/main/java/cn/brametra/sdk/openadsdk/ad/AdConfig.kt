/*
 * Holds the display settings for an ad request. Every property setter is private, so the values
 * are filled through the nested Builder. A caller chains Builder setters, each of which stores one
 * value and returns the same Builder, and then calls build(). build() creates a new AdConfig and
 * copies all fourteen builder fields into it. Because build() reads the builder's current values
 * on each call, one Builder can produce several configs, and later setter calls do not change
 * configs that were already built.
 */
package cn.brametra.sdk.openadsdk.ad

import androidx.annotation.DrawableRes
import cn.brametra.sdk.openadsdk.bean.OperationType

/**
 * These defaults matter only for an AdConfig created with its public constructor, because build()
 * overwrites every property. For built configs the Builder defaults apply instead, for example
 * splashAdCount 3 and isDot true rather than 0 and false.
 */
class AdConfig {
    /**
     * Stays 0 unless setBackResId stored another value before build().
     */
    var backResId = 0
        private set
    /**
     * This flag, hideAdClose and hideAdIcon can only be switched on through the Builder, which has
     * no method that turns them off again.
     */
    var clickIntercept = false
        private set

    /**
     * The expected size is copied from the Builder as given, with no check against zero or
     * negative values.
     */
    var expectHeight = 0
        private set

    var expectWidth = 0
        private set
    var hideAdClose = false
        private set

    var hideAdIcon = false
        private set
    /**
     * Unlike the other flags, this one is set from a Boolean argument, so a caller can turn it off
     * after its Builder default of true.
     */
    var isDot = false
        private set
    /**
     * Holds whatever map reference the Builder had, so changes made later to a mutable map passed
     * in remain visible through this config.
     */
    var params: Map<String, String>? = null
        private set

    /**
     * 广告空间ID。
     */
    var spaceId: String? = null
        private set

    /**
     * 开屏广告展示次数。
     */
    var splashAdCount = 0
        private set

    /**
     * 获取开屏占位图资源ID。
     *
     * @return 广告占位图资源ID。
     */
    var splashPlaceholderResId = 0
        private set

    /**
     * 获取启动底部图片资源ID。
     *
     * @return 底部图片资源ID。
     */
    var startUpBottomImageResId = 0
        private set

    /**
     * 操作类型
     */
    var operationType = OperationType.ALL
        private set

    /**
     * 单次数据加载的最大时间，单位：ms
     */
    var maxDataLoadingTimeMs = 3000
        /**
         * setMaxDataLoadingTimeMs accepts any Int, so zero or negative limits are stored
         * unchanged.
         */
        private set

    /**
     * Keeps one private copy of each AdConfig property, and build() transfers these copies in a
     * single step.
     */
    class Builder {
        private var backResId = 0
        private var clickIntercept = false

        private var expectHeight = 0

        private var expectWidth = 0
        private var hideAdClose = false

        private var hideAdIcon = false
        private var params: Map<String, String>? = null

        /**
         * 广告空间ID。
         */
        private var spaceId: String? = null

        /**
         * 获取开屏占位图资源ID。
         *
         * @return 广告占位图资源ID。
         */
        private var splashPlaceholderResId = 0

        /**
         * 获取启动底部图片资源ID。
         *
         * @return 底部图片资源ID。
         */
        private var startUpBottomImageResId = 0

        /**
         * 操作类型
         */
        private var operationType = OperationType.ALL

        /**
         * 单次数据加载的最大时间，单位：ms
         */
        private var maxDataLoadingTimeMs = 3000

        /**
         * 开屏广告展示次数。
         */
        private var splashAdCount = 3

        /**
         * This default differs from the false in AdConfig, so a built config has isDot true unless
         * setIsDot(false) is called.
         */
        private var isDot = true

        /**
         * Each call creates a separate AdConfig, so building twice from the same Builder gives two
         * independent objects with equal values.
         */
        fun build(): AdConfig {
            val result = AdConfig()
            result.spaceId = spaceId
            result.params = params
            result.expectWidth = expectWidth
            result.expectHeight = expectHeight
            result.splashPlaceholderResId = splashPlaceholderResId
            result.startUpBottomImageResId = startUpBottomImageResId
            result.maxDataLoadingTimeMs = maxDataLoadingTimeMs
            result.backResId = backResId
            result.splashAdCount = splashAdCount
            result.clickIntercept = clickIntercept
            result.hideAdClose = hideAdClose
            result.hideAdIcon = hideAdIcon
            result.operationType = operationType
            result.isDot = isDot
            return result
        }

        /**
         * 隐藏广告关闭按钮
         */
        fun hideAdClose(): Builder {
            // Calling this method more than once has the same effect as calling it once.
            hideAdClose = true
            return this
        }

        /**
         * 隐藏广告ICON
         */
        fun hideAdIcon(): Builder {
            hideAdIcon = true
            return this
        }

        /**
         * 设置回退资源ID
         *
         * @param backResId 回退资源ID
         */
        fun setBackResId(@DrawableRes backResId: Int): Builder {
            this.backResId = backResId
            return this
        }

        /**
         * 设置为点击拦截模式
         *
         * @return AdConfig.Builder
         */
        fun setClickIntercept(): Builder {
            // Switches the builder to click-intercept mode for good; no setter clears it.
            clickIntercept = true
            return this
        }

        /**
         * 设置预期高度。
         *
         * @param expectHeight 预期高度
         */
        fun setExpectHeight(expectHeight: Int): Builder {
            this.expectHeight = expectHeight
            return this
        }

        /**
         * 设置预期宽度。
         *
         * @param expectWidth 预期宽度
         */
        fun setExpectWidth(expectWidth: Int): Builder {
            this.expectWidth = expectWidth
            return this
        }

        /**
         * The last call before build() decides the value, so setIsDot(true) followed by
         * setIsDot(false) builds with false.
         */
        fun setIsDot(dot: Boolean): Builder {
            isDot = dot
            return this
        }

        /**
         * 设置单次数据加载的最大时间，单位：ms
         * @param maxDataLoadingTime 单次数据加载的最大时间，单位：ms
         * @return AdConfig.Builder
         */
        fun setMaxDataLoadingTimeMs(maxDataLoadingTime: Int): Builder {
            maxDataLoadingTimeMs = maxDataLoadingTime
            return this
        }

        /**
         * 设置操作类型，为 null 时保持原值
         *
         * @param operationType 操作类型
         * @return AdConfig.Builder
         */
        fun setOperationType(operationType: OperationType?): Builder {
            // On a fresh builder, passing null leaves the default OperationType.ALL in place.
            operationType?.let {
                this.operationType = it
            }
            return this
        }

        /**
         * 设置参数
         *
         * @param params 参数
         */
        fun setParams(params: Map<String, String>?): Builder {
            // Passing null clears any params set earlier, unlike setOperationType, which ignores
            // null.
            this.params = params
            return this
        }

        /**
         * 设置广告空间ID
         *
         * @param spaceId 广告空间ID
         */
        fun setSpaceId(spaceId: String?): Builder {
            // Passing null also clears an earlier value, and build() then copies the null.
            this.spaceId = spaceId
            return this
        }

        /**
         * 设置开屏广告展示次数。
         *
         * @param splashAdCount 开屏广告展示次数
         */
        fun setSplashAdCount(splashAdCount: Int): Builder {
            this.splashAdCount = splashAdCount
            return this
        }

        /**
         * 设置开屏占位图资源ID
         *
         * @param splashPlaceholderResId 开屏占位图资源ID
         */
        fun setSplashPlaceholderResId(@DrawableRes splashPlaceholderResId: Int): Builder {
            this.splashPlaceholderResId = splashPlaceholderResId
            return this
        }

        /**
         * 设置启动底部图片资源ID
         *
         * @param startUpBottomImageResId 启动底部图片资源ID
         */
        fun setStartUpBottomImageResId(@DrawableRes startUpBottomImageResId: Int): Builder {
            this.startUpBottomImageResId = startUpBottomImageResId
            return this
        }
    }

    /**
     * Prints only spaceId, params and splashPlaceholderResId, so configs that differ in any other
     * field print the same text. With no spaceId set, the output contains spaceId='null' because
     * string concatenation turns null into that word.
     */
    override fun toString(): String {
        return "AdConfig{" +
                "spaceId='" + spaceId + '\'' +
                ", params=" + params +
                ", splashPlaceholderResId=" + splashPlaceholderResId +
                '}'
    }
}
