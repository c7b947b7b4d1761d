/*
 * Forwards contact operations for the Wa screens to the remote API, which is fetched from
 * WaContactHttpClient.getRemoteApi() on every call, and wraps each result with a BaseRepository
 * helper. All methods suspend, so callers must run them inside a coroutine, and none keeps state
 * between calls.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.business.model.WaContact
import retrofit2.http.Body

class WaRepo : BaseRepository() {

    /**
     * Each call here wraps the remote API in remoteCallResource, except listContacts.
     */
    suspend fun deleteAllContact(): Resource<Any> {
        return remoteCallResource {
            WaContactHttpClient.getRemoteApi().deleteAllContact()
        }
    }

    suspend fun deleteContact(
        @Body deletePostModel: DeletePostModel
    ): Resource<Any> {
        return remoteCallResource {
            WaContactHttpClient.getRemoteApi().deleteContact(deletePostModel)
        }
    }

    /**
     * This returns the paging response from remoteCallData rather than a Resource. pageSize
     * defaults to 50 per page.
     */
    suspend fun listContacts(
        page: Int,
        pageSize: Int = 50
    ): WaPageApiResponse<List<WaContact>>? {
        return remoteCallData {
            WaContactHttpClient.getRemoteApi().listContacts(page, pageSize)
        }
    }

    /**
     * The whole UploadContactPostMode body goes out in one request; no splitting or batching
     * happens here.
     */
    suspend fun syncAllContacts(
        @Body body: UploadContactPostMode
    ): Resource<Any> {
        return remoteCallResource {
            WaContactHttpClient.getRemoteApi().syncAllContacts(body)
        }
    }

    /**
     * The other Resource methods return Resource<Any>, but this one carries a typed LastSyncInfo
     * payload.
     */
    suspend fun syncHistory(): Resource<LastSyncInfo> {
        return remoteCallResource {
            WaContactHttpClient.getRemoteApi().syncHistory()
        }
    }
}
