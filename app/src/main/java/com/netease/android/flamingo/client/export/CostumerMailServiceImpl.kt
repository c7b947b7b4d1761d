/*
 * Serves CustomerMailService requests for the mail exchanged with a customer. loadMailData unpacks
 * the MailRequest into an ExchangeMailRequest and calls exchangeMailList on
 * ClientOkHttpClient.clientApi. The call runs inside BaseRepository's remoteCallResource, which
 * produces the Resource<JsonObject> result. The @Route path registers the class with ARouter,
 * which can then look it up.
 */
package com.netease.android.flamingo.client.export

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.client.network.ClientOkHttpClient
import com.netease.android.flamingo.client.network.bean.ExchangeMailRequest
import com.netease.android.flamingo.common.export.customer.CustomerMailService
import com.netease.android.flamingo.common.export.customer.MailRequest

@Route(path = "/customer/customer_mails_data")
class CostumerMailServiceImpl : BaseRepository(), CustomerMailService {

    /**
     * Needs no setup, so it can be used as soon as ARouter creates it.
     */
    override fun init(context: Context?) {
        //do nth
    }

    override suspend fun loadMailData(request: MailRequest): Resource<JsonObject> {

        return remoteCallResource {

            request.run {
                // The arguments are positional, so their order must match the ExchangeMailRequest
                // constructor; swapping two fields of the same type would still compile.
                ClientOkHttpClient.clientApi.exchangeMailList(ExchangeMailRequest(offset, companyId, contactList, timestamp, pageSize, emailCategory))
            }
        }
    }
}
