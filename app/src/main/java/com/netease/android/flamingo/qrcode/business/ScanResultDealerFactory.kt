/*
 * Maps each ScanResDealerType to a newly built IResultDealer. The when is exhaustive, so adding a
 * new type requires a matching branch here.
 */
package com.netease.android.flamingo.qrcode.business

import com.netease.android.flamingo.common.util.ScanResDealerType
import com.netease.android.flamingo.qrcode.tools.IResultDealer

object ScanResultDealerFactory {
    /**
     * 使用创建型的设计模式：每一个不同的扫码处理逻辑抽象成一个处理类，对外提供统一的接口，然后由工厂类负责创建
     * @return IResultDealer
     */
    fun createDealerInstance(dealerTag: ScanResDealerType): IResultDealer {
        // Each call builds a new dealer, so every scan gets its own LiveData and repository.
        return when (dealerTag) {
            ScanResDealerType.DEALER_SCAN_LOGIN -> {
                ScanLoginResultDealer()
            }
        }
    }
}
