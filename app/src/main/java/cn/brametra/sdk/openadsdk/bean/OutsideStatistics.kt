/*
 * Pairs a tracking URL with a type string; being a data class, it gets value equality.
 */
package cn.brametra.sdk.openadsdk.bean

data class OutsideStatistics(
    val trackUrl: String? = "",
    val type: String? = ""
) : AdvertBaseModel
