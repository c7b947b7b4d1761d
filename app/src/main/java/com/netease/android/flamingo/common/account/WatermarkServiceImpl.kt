/*
 * Exposes the current account's watermark settings to other modules through an ARouter route; init
 * does nothing, and the model, possibly null, comes from AccountManager.
 */
package com.netease.android.flamingo.common.account

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.watermark.WaterMarkAccountModel
import com.netease.android.core.router.WaterMarkService

@Route(path = "/setting/watermark")
class WatermarkServiceImpl : WaterMarkService {

    override fun init(context: Context?) {
    }

    override fun getCurrentWatermarkConfig(): WaterMarkAccountModel? {
        return AccountManager.getCurrentWaterMarkAccount()
    }
}
