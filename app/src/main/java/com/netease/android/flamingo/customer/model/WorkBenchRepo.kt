/*
 * Repository for workbench panels, where each call wraps one workBenchApi request in
 * remoteCallResource for the given time scope. The caller passes the time scope string through
 * unchanged, and the PK call also sets the sort field from its item.
 */
package com.netease.android.flamingo.customer.model

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.http.CustomerHttpClient
import com.netease.android.flamingo.customer.http.model.MyCustomerPanel
import com.netease.android.flamingo.customer.http.model.PkItem
import com.netease.android.flamingo.customer.http.model.PkResponse
import com.netease.android.flamingo.customer.http.model.TeamPanelModel

class WorkBenchRepo : BaseRepository() {
    suspend fun fetchMyPanel(timeScope: String): Resource<MyCustomerPanel> {
        return remoteCallResource {
            CustomerHttpClient.workBenchApi.myPanel(timeScope)
        }
    }

    suspend fun fetchPkPanel(pkItem: PkItem, timeScope: String): Resource<PkResponse> {
        return remoteCallResource {
            // The sort argument is the item name plus ":desc", so a name "x" sends "x:desc".
            CustomerHttpClient.workBenchApi.pkList(pkItem.name + ":desc", timeScope)
        }
    }

    suspend fun fetchTeam(timeScope: String): Resource<TeamPanelModel> {
        return remoteCallResource {
            CustomerHttpClient.workBenchApi.teamPanel(timeScope)
        }
    }
}
