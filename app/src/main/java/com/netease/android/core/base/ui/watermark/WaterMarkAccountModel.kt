package com.netease.android.core.base.ui.watermark

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * 水印设置实体类
 */
data class WaterMarkAccountModel(
    /*支持的应用*/
    @SerializedName("apps")
    val apps: String? = null,
    /*水印颜色*/
    @SerializedName("color")
    val color: String? = null,
    /*水印密度*/
    @SerializedName("density")
    val density: Float? = null,
    @SerializedName("densityBase")
    val densityBase: Float? = null,
    /*水印详细样式*/
    @SerializedName("markDetail")
    val markDetail: String? = null,
    /*是否支持水印*/
    @SerializedName("markEnable")
    val markEnable: Boolean? = null,
    /*是否开启水印*/
    @SerializedName("orgOpen")
    val orgOpen: Boolean? = null,
    /*支持范围水印*/
    @SerializedName("scopeHit")
    val scopeHit: Boolean? = null
) : BaseModel
