/*
 * Gives callers the details of one client as a cold Flow of Resource, and also creates and edits
 * clients. fetchClientDetail picks generated sample data or a real API call based on useFakeData.
 * The real path maps the network bean into a ClientDetailModel through map. Either path emits
 * exactly one item, and the work runs on the IO dispatcher when the flow is collected.
 */
package com.netease.android.flamingo.client.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.network.ClientOkHttpClient
import com.netease.android.flamingo.client.network.bean.ClientDetailBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

import com.netease.android.core.log.Logger

class ClientDetailRepositoryImpl : BaseRepository(), ClientDetailRepository {

    companion object {
        /**
         * Shared instance created on first access; SYNCHRONIZED mode ensures that concurrent first
         * accesses still build only one object.
         */
        val sInstance: ClientDetailRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ClientDetailRepositoryImpl() }
    }

    // When set, generated sample data is served instead of calling the API
    val useFakeData = false

    /**
     * Builds 10 labels with ids "1" to "10" and 30 contacts named contact_1 to contact_30, then
     * emits them as a single SUCCESS resource with code "0".
     */
    private suspend fun fetchFakeClientDetail(id: String): Flow<Resource<ClientDetailModel>> =
        flow<Resource<ClientDetailModel>> {
            try {
                val labels = mutableListOf<ClientLabelModel>()
                (1..10).forEach {
                    labels.add(ClientLabelModel(
                        "$it",
                        "contact_$it@contact.com",
                        "",
                        "",
                    ))
                }
                val contacts = mutableListOf<ClientDetailModel.Item>()
                (1..30).forEach {
                    contacts.add(ClientDetailModel.Item(name = "contact_$it", email = "contact_$it@126.com", id = "contact_$it"))
                }
                val data = ClientDetailModel(
                    id = id,
                    name = "",
                    labels = labels,
                    contacts = contacts,
                    comment = "",
                    emailCount = 43,
                    date = "2021-05-01",
                )
                emit(Resource(Status.SUCCESS, data, "0", ""))
                // Returning here skips the ERROR emit below, which is reached only if building the
                // sample data throws.
                return@flow
            } catch (e: Exception) {
            }
            emit(Resource(Status.ERROR, null, "", null))
        }.flowOn(Dispatchers.IO)

    /**
     * Emits exactly one Resource: the API's own status, code and message with null data on
     * failure, the mapped model on success, or a bare ERROR with empty code if anything in the
     * block throws.
     */
    private suspend fun fetchRealClientDetail(id: String): Flow<Resource<ClientDetailModel>> =
        flow<Resource<ClientDetailModel>> {
            try {
                val resource = remoteCallResource {
                    ClientOkHttpClient.clientApi.getClientDetail(id)
                }
                // A SUCCESS status with no body is treated as a failure here, so map is never
                // handed null data.
                if (resource.status != Status.SUCCESS || resource.data == null) {
                    emit(Resource(resource.status, null, resource.code, resource.message))
                    return@flow
                }
                // The early return above guarantees that data is non-null at this point.
                val data = resource.data!!
                val clientDetailModel = map(id, data)
                emit(Resource(Status.SUCCESS, clientDetailModel, resource.code, resource.message))
                return@flow
            } catch (e: Exception) {
            }
            emit(Resource(Status.ERROR, null, "", null))
        }.flowOn(Dispatchers.IO)

    /**
     * The source is chosen on each call. No request starts until the returned flow is collected.
     */
    override suspend fun fetchClientDetail(id: String): Flow<Resource<ClientDetailModel>> {
        return if (useFakeData) {
            fetchFakeClientDetail(id)
        } else {
            fetchRealClientDetail(id)
        }
    }

    /**
     * Runs on the Default dispatcher. Null company and remark become empty strings, null label or
     * contact lists become empty lists, and a null exchange_cnt becomes 0.
     */
    private suspend fun map(clientID: String, data: ClientDetailBean): ClientDetailModel =
        withContext(Dispatchers.Default) {
            val company = data.company_name ?: ""
            val labels = mutableListOf<ClientLabelModel>()
            data.label_list?.forEach {
                labels.add(
                    ClientLabelModel(
                        label_id = it.label_id,
                        label_name = it.label_name,
                        label_color_id = it.label_color_id,
                        label_color = it.label_color,
                    )
                )
            }
            val contacts = mutableListOf<ClientDetailModel.Item>()
            data.contact_list?.forEach {
                contacts.add(
                    ClientDetailModel.Item(
                        name = it.contact_name,
                        email = it.email,
                        id = it.contact_id
                    )
                )
            }
            val remark = data.remark ?: ""
            val interactionCount = data.exchange_cnt ?: 0
            // The arguments are positional, so their order must match the ClientDetailModel
            // constructor. The last argument is a fixed literal and is not read from data.
            ClientDetailModel(clientID, company, labels, contacts, remark, interactionCount, "2021-05-01")
        }

    /**
     * Logs the request bean as JSON at error level, then returns the API result as
     * remoteCallResource wraps it, without mapping it.
     */
    override suspend fun createClient(bean: ClientDetailBean): Resource<ClientDetailBean> {
        return remoteCallResource {
            Logger.e("createClient ${EasyJson.toJson(bean)}")
            ClientOkHttpClient.clientApi.createClient(bean)
        }
    }

    /**
     * Same flow as createClient, but it calls the edit endpoint.
     */
    override suspend fun editClient(bean: ClientDetailBean): Resource<ClientDetailBean> {
        return remoteCallResource {
            Logger.e("editClient ${EasyJson.toJson(bean)}")
            ClientOkHttpClient.clientApi.editClient(bean)
        }
    }
}
