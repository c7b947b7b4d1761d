/*
 * Hands out the two Retrofit services for this module, each bound to its own host from
 * HostProvider.
 */
package com.netease.android.flamingo.customer.business.data

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.customer.business.cardcase.http.CardCaseApi

object CustomerBusinessHttpClient {

    private var remoteApiInstance: CustomerBusinessApi? = null

    private var cardCaseApiInstance: CardCaseApi? = null

    /**
     * Sets both cached services to null, so the next read of either property goes back to
     * SiriusHttpClient.getRemoteApi.
     */
    fun destroy() {
        remoteApiInstance = null
        cardCaseApiInstance = null
    }

    /**
     * While cardCaseApiInstance is null, each read calls SiriusHttpClient.getRemoteApi with the WM
     * host; remoteApi below does the same with the customer host.
     */
    val cardCaseApi: CardCaseApi
        get() {
            return cardCaseApiInstance
                ?: SiriusHttpClient.getRemoteApi(HostProvider.getWMHost(), CardCaseApi::class.java)
        }

    val remoteApi: CustomerBusinessApi
        get() {
            return remoteApiInstance ?: SiriusHttpClient.getRemoteApi(
                HostProvider.getCustomerHost(),
                CustomerBusinessApi::class.java
            )
        }
}
