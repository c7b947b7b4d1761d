/*
 * Maps a source name to a ThirdPartyAdvert, building a new instance on each call.
 */
package cn.brametra.sdk.openadsdk.ad

import cn.brametra.sdk.openadsdk.dc.DirectCastingAdvert

/**
 * 第三方广告工厂，负责创建相应的广告实例。
 */
object ThirdPartyAdFactory {

    /**
     * 根据提供的来源名称创建第三方广告实例。
     *
     * @param sourceName 来源名称字符串。
     * @return 相应的第三方广告实例，如果来源名称未知，则返回 null。
     */
    @JvmStatic
    fun of(sourceName: String?): ThirdPartyAdvert? {

        // 从来源名称中获取广告来源枚举
        val source = ThirdPartyAdSource.fromSourceName(sourceName)
        return when (source) {
            // Only DIRECT_CASTING is backed; every other source, including UNKNOW for null or
            // unmatched names, gives null.
            ThirdPartyAdSource.DIRECT_CASTING -> DirectCastingAdvert()
            else -> null
        }
    }
}
