/*
 * Provider interface that loads mail data for a request into a Resource of nullable JSON.
 */
package com.netease.android.flamingo.customer.model

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import com.netease.android.core.http.Resource

interface CustomerMailService : IProvider {
    suspend fun loadMailData(request: MailRequest): Resource<JsonObject?>
}
