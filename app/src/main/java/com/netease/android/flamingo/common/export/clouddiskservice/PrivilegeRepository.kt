/*
 * Wraps each PrivilegeApi call in remoteCallResource, so callers receive a Resource rather than a
 * raw response. The three fetch methods that take a cookie choose the API by whether the cookie is
 * null. A null cookie goes to authApi with cookie and sid both passed as null. Otherwise noAuthApi
 * gets the given cookie and sid. fetchMenu, fetchPrivilegeByResourceLabel and getAll always use
 * authApi.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.waimao.ProductMenuItems

class PrivilegeRepository : BaseRepository() {
    private val authApi: PrivilegeApi = com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeApi.authApi
    private val noAuthApi: PrivilegeApi = PrivilegeApi.impl

    suspend fun fetchAccountAllPrivilege(cookie: String?, sid: String?): Resource<List<Privilege>> =
        remoteCallResource {
                // A null cookie also drops sid, so a sid passed without a cookie is never sent.
                if (cookie == null) {
                    authApi.fetchAccountAllPrivilege(cookie = null, sid = null)
                } else {
                    noAuthApi.fetchAccountAllPrivilege(cookie = cookie, sid = sid)
                }
            }

    suspend fun fetchAccountDataRange(cookie: String?, sid: String?): Resource<DataRange> =
        remoteCallResource {
            if (cookie == null) {
                authApi.fetchDataRange(cookie = null, sid = null)
            } else {
                noAuthApi.fetchDataRange(cookie = cookie, sid = sid)
            }
        }

    suspend fun fetchAppPrivilege(cookie: String?, sid: String?): Resource<VersionInfo> =
        remoteCallResource {
            if (cookie == null) {
                authApi.fetchAppPrivilege(null, null)
            } else {
                noAuthApi.fetchAppPrivilege(cookie, sid)
            }
        }

    suspend fun fetchMenu(): Resource<ProductMenuItems> =
        remoteCallResource {
            authApi.fetchMenu()
        }

    /**
     * Returns the Resource built from the request.
     */
    suspend fun fetchPrivilegeByResourceLabel(resourceLabel: String) =
        remoteCallResource {
            // The label is passed through as given; the result type is inferred from the call.
            authApi.fetchPrivilegeByResourceLabel(resourceLabel)
        }

    suspend fun getAll(): Resource<PrivilegeResponseData> {
        return remoteCallResource {
            // A missing organization name or current user falls back to an empty string instead of
            // failing before the request. Both values are read at call time.
            val orgName = AccountManager.organizationName ?: ""
            val accId = AccountManager.currentUser?.qiyeAccountId ?: ""
            // The product and version ids are fixed here, not taken from the account.
            authApi.getAll(
                productId = "sirius",
                productVersionId = "trial",
                orgId = orgName,
                accId = accId
            )
        }
    }
}
