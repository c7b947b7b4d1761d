/*
 * Declares the contract for loading one client's details and for saving an edited or new client,
 * with results wrapped in Resource.
 */
package com.netease.android.flamingo.client.repository

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.client.network.bean.ClientDetailBean
import kotlinx.coroutines.flow.Flow

interface ClientDetailRepository {
    /**
     * Unlike the two save methods, the load returns a Flow, so callers must collect it to receive
     * Resource values rather than getting one result.
     */
    suspend fun fetchClientDetail(id: String): Flow<Resource<ClientDetailModel>>
    suspend fun editClient(bean: ClientDetailBean): Resource<ClientDetailBean>
    suspend fun createClient(bean: ClientDetailBean): Resource<ClientDetailBean>
}
