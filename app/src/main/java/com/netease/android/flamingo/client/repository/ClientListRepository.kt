/*
 * Exposes the server calls for client labels, label colours, the client list and initial client
 * setup as suspend functions. Each one passes its arguments unchanged to a single
 * ClientOkHttpClient.clientApi endpoint inside remoteCallResource from BaseRepository, which turns
 * the response into a Resource. The class declares no fields of its own, and none of its methods
 * depends on another having been called first.
 */
package com.netease.android.flamingo.client.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.client.model.ClientHomeListModel
import com.netease.android.flamingo.client.model.ClientInitAllowModel
import com.netease.android.flamingo.client.model.ClientInitModel
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.model.LabelColorModel
import com.netease.android.flamingo.client.network.ClientOkHttpClient

class ClientListRepository : BaseRepository() {

    suspend fun getLabelList(): Resource<List<ClientLabelModel>> =
        remoteCallResource { ClientOkHttpClient.clientApi.getLabelList() }

    suspend fun addLabel(labelName: String?, labelColorId: String?): Resource<ClientLabelModel> =
        remoteCallResource { ClientOkHttpClient.clientApi.addLabel(labelName, labelColorId) }

    suspend fun getLabelColorList(): Resource<List<LabelColorModel>> =
        remoteCallResource { ClientOkHttpClient.clientApi.getLabelColorList() }

    /**
     * Parameters run colour, id, name, while addLabel takes name then colour; the order matches
     * the editLabel endpoint call, so keep the two in step when changing either.
     */
    suspend fun editLabel(
        labelColorId: String?,
        labelId: String?,
        labelName: String?
    ): Resource<ClientLabelModel> =
        remoteCallResource { ClientOkHttpClient.clientApi.editLabel(labelColorId, labelId, labelName) }

    /**
     * The whole list goes to the endpoint in a single request, and the Boolean in the Resource is
     * whatever that endpoint returns.
     */
    suspend fun deleteLabel(labelArray: List<String>): Resource<Boolean> =
        remoteCallResource { ClientOkHttpClient.clientApi.deleteLabel(labelArray) }

    suspend fun getClientList(): Resource<ClientHomeListModel> =
        remoteCallResource { ClientOkHttpClient.clientApi.getClientList() }

    suspend fun fetchInitClients(): Resource<List<ClientInitModel>> =
        remoteCallResource { ClientOkHttpClient.clientApi.getInitClientList() }

    suspend fun fetchInitAllow(): Resource<ClientInitAllowModel> =
        remoteCallResource { ClientOkHttpClient.clientApi.initAllow() }

    /**
     * The list may hold null entries; they are sent to saveInitClientList as given, with no
     * filtering here.
     */
    suspend fun saveInitClients(clientIds: List<String?>): Resource<Boolean> =
        remoteCallResource { ClientOkHttpClient.clientApi.saveInitClientList(clientIds) }

}
