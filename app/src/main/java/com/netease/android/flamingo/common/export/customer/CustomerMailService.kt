/*
 * Declares an ARouter provider contract that loads customer mail data for a request, returning the
 * JSON wrapped in a Resource.
 */
package com.netease.android.flamingo.common.export.customer

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import com.netease.android.core.http.Resource

interface CustomerMailService : IProvider {

    suspend fun loadMailData(request: MailRequest): Resource<JsonObject>

}
