/*
 * Maps type strings to operation kinds; null or unknown input falls back to ADVERT, so parsing
 * never yields ALL.
 */
package cn.brametra.sdk.openadsdk.bean

enum class OperationType(val type: String) {
    ADVERT("ADVERT"),//广告
    ACTIVITY("ACTIVITY"),//活动
    ALL("");

    companion object {
        @JvmStatic
        fun parserType(type: String?): OperationType {
            return when (type) {
                ADVERT.type -> ADVERT
                ACTIVITY.type -> ACTIVITY
                else -> ADVERT
            }
        }
    }
}
