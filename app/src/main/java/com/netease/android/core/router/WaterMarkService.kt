/*
 * ARouter provider contract that returns the current watermark account model, which may be null.
 */
package com.netease.android.core.router

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.core.base.ui.watermark.WaterMarkAccountModel

interface WaterMarkService : IProvider {
    fun getCurrentWatermarkConfig(): WaterMarkAccountModel?
}
