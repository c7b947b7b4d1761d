/*
 * Lists the advert sources, each with the string that fromSourceName matches against.
 */
package cn.brametra.sdk.openadsdk.ad

/**
 * 枚举类，表示第三方广告来源。
 */
enum class ThirdPartyAdSource(val sourceName: String) {

    /**
     * 直投平台
     */
    DIRECT_CASTING("DIRECT_CASTING"),

    NETEASE_MEDIA("NETEASE_MEDIA"),

    /**
     * 字节跳动
     */
    TOUTIAO("TOUTIAO"),

    /**
     * 广点通
     */
    GUANGDIANTONG("GDT"),

    /**
     * 未知来源
     */
    UNKNOW("UNKNOW"),

    YOUDAO("YOUDAO");

    companion object {

        /**
         * 根据广告来源名称获取对应的枚举值。
         *
         * @param srcName 广告来源的名称字符串。
         * @return 对应的枚举值，如果无法匹配则返回 UNKNOW。
         */
        @JvmStatic
        fun fromSourceName(srcName: String?): ThirdPartyAdSource {
            // Matching uses sourceName, not the constant name: "GDT" gives GUANGDIANTONG, while
            // "GUANGDIANTONG" gives UNKNOW. Null or any unlisted string also gives UNKNOW.
            return when (srcName) {
                DIRECT_CASTING.sourceName -> DIRECT_CASTING
                NETEASE_MEDIA.sourceName -> NETEASE_MEDIA
                TOUTIAO.sourceName -> TOUTIAO
                YOUDAO.sourceName -> YOUDAO
                GUANGDIANTONG.sourceName -> GUANGDIANTONG
                else -> UNKNOW
            }
        }
    }
}
