package com.netease.android.core.base.ui.watermark

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * 水印信息数据类
 */
data class MarkInfoResponse(
    @SerializedName("contentType")
    val contentType: String? = null,
    @SerializedName("waterMarkAccount")
    val waterMarkAccount: WaterMarkAccountModel? = null
) : BaseModel
