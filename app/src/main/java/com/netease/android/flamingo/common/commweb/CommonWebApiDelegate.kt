/*
 * Sends each mail web request to one of two HTTP API clients, choosing between them on every call
 * by reading AccountManager.useProxyApi(). Each public suspend method wraps the same request for
 * both clients in two lambdas and hands them to distribute. distribute runs only the chosen
 * lambda, so each call makes a single request. Both clients must return CommonWebApiResponse with
 * the same payload type. Because the flag is read again on every call, a change in account state
 * applies from the next request on.
 */
package com.netease.android.flamingo.common.commweb

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.commweb.data.SignaturesModel

/**
 * 适合用于区分CoreMail等各产品的MAIL通用接口
 */
object CommonWebApiDelegate {

    /**
     * Runs coreMail when useProxyApi() is true and hMail otherwise; the other lambda is never
     * invoked, and any exception from the chosen one passes to the caller unchanged.
     */
    private suspend fun <T> distribute(coreMail: suspend () -> T, hMail: suspend () -> T): T {
        return if (AccountManager.useProxyApi()) {
            coreMail()
        } else {
            hMail()
        }
    }

    suspend fun getCompanySign(): CommonWebApiResponse<SignaturesModel> {
        // Both branches make the same parameterless request and differ only in which client serves
        // it.
        return distribute({ CommonWebHttpClient.coreMailApi.getCompanySign() },
                          { CommonWebHttpClient.hMailApi.getCompanySign() }
        )
    }


    /**
     * 获取登录设备列表
     * @param lastLoginTime 查询的上一个设备的登录时间戳
     * @param pageSize 查询最近登录记录的数量
     */
    suspend fun listLoginDevice(deviceId: String,
                                product: String,
                                lastLoginTime: String,
                                pageSize: Int,
                                domain: String
    ): CommonWebApiResponse<LoginDevicesModel> {
        // All five arguments go unchanged and in the same order to whichever client is chosen.
        return distribute({
                              CommonWebHttpClient.coreMailApi.listLoginDevice(deviceId,
                                                                              product,
                                                                              lastLoginTime,
                                                                              pageSize,
                                                                              domain)
                          },
                          {
                              CommonWebHttpClient.hMailApi.listLoginDevice(deviceId,
                                                                           product,
                                                                           lastLoginTime,
                                                                           pageSize,
                                                                           domain)
                          }
        )
    }

    /**
     * 删除登录设备的信息
     */
    suspend fun deleteLoginDevice(product: String,
                                  deviceId: String,
                                  domain: String
    ): CommonWebApiResponse<DeleteDevicesModel> {
        // The argument order here is product, deviceId, domain, unlike listLoginDevice's deviceId,
        // product, so keep it matched to the client signatures when editing.
        return distribute({
                              CommonWebHttpClient.coreMailApi.deleteLoginDevice(product, deviceId, domain)
                          },
                          {
                              CommonWebHttpClient.hMailApi.deleteLoginDevice(product, deviceId, domain)
                          }
        )
    }

    suspend fun sendSiriusWelcomeMail(domain: String): CommonWebApiResponse<Unit> {
        // With a Unit payload, the caller learns the outcome only from the response code.
        return distribute({
                              CommonWebHttpClient.coreMailApi.sendSiriusWelcomeMail(domain)
                          },
                          {
                              CommonWebHttpClient.hMailApi.sendSiriusWelcomeMail(domain)
                          }
        )
    }
}
