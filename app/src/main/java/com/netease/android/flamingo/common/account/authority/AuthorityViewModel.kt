/*
 * Fetches permission data through PrivilegeRepository and passes successful results to
 * AuthorityManager for storage. syncAuthority starts its work in launched blocks with no email,
 * cookie or sid. syncAuthoritySuspend runs in the caller's coroutine and forwards those three
 * values. In Waimao builds both paths fetch the Waimao privileges and data range as well as the
 * office privileges. Office failures are reported to LinkTracker; Waimao and menu failures are
 * not.
 */
package com.netease.android.flamingo.common.account.authority

import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeRepository

internal class AuthorityViewModel : AppViewModel() {

    private val repository = PrivilegeRepository()

    /**
     * A failed response and a successful one with null data are tracked with the same event, which
     * carries the response code and message.
     */
    private fun syncOfficePrivilege() {
        Logger.e("IMSwitch syncAuthority")
        launch {
            val response = repository.fetchAppPrivilege(null, null)
            if (response.isSuccess) {
                response.data?.let {
                    AuthorityManager.saveAuthority(it, null)
                } ?: run {
                    LinkTracker.track("authority_config", "同步权限失败${response.code},${response.message}")
                }
            } else {
                LinkTracker.track("authority_config", "同步权限失败${response.code},${response.message}")
            }
        }
    }


    /**
     * Returns only after both the fetch and the save call finish, so a caller that awaits it knows
     * the result has already gone to AuthorityManager.
     */
    private suspend fun syncOfficePrivilegeSuspend(userEmail: String?, cookie: String?, sid: String?) {
        Logger.e("IMSwitch syncAuthority")
        val response = repository.fetchAppPrivilege(cookie, sid)
        if (response.isSuccess) {
            response.data?.let {
                AuthorityManager.saveAuthority(it, userEmail)
            } ?: run {
                LinkTracker.track("authority_config", "同步权限失败${response.code},${response.message}")
            }
        } else {
            LinkTracker.track("authority_config", "同步权限失败${response.code},${response.message}")
        }
    }

    /**
     * In Waimao builds the two syncs start as separate launches, so this code does not fix the
     * order in which they complete.
     */
    fun syncAuthority() {
        if (AppContext.isWaimao()) {
            syncWaimaoPrivilege()
            syncOfficePrivilege()
        } else {
            syncOfficePrivilege()
        }
    }


    /**
     * Only the privilege response decides whether anything is saved. The data range is fetched
     * either way, and its data is passed on without a success check.
     */
    private suspend fun syncWaimaoPrivilegeSuspend(userEmail: String?, cookie: String?, sid: String?) {
        /**  缓存产品下权限 */
        val response = repository.fetchAccountAllPrivilege(cookie, sid)
        /**  缓存数据范围 */
        val dataRange = repository.fetchAccountDataRange(cookie, sid)
        if (response.isSuccess) {
            AuthorityManager.saveWaimaoAuthority(response.data, userEmail, dataRange.data)
        }
    }

    suspend fun syncAuthoritySuspend(userEmail: String?, cookie: String?, sid: String?) {
        if (!AppContext.isWaimao()) {
            syncOfficePrivilegeSuspend(userEmail, cookie, sid)
        } else {
            // The Waimao privileges are fully fetched and saved before the office fetch starts.
            syncWaimaoPrivilegeSuspend(userEmail, cookie, sid)
            syncOfficePrivilegeSuspend(userEmail, cookie, sid)
        }
    }

    /**
     * 拉取外贸权限
     */
    private fun syncWaimaoPrivilege() {
        launch {
            /**  缓存产品下权限 */
            val response = repository.fetchAccountAllPrivilege(null, null)
            /**  缓存数据范围 */
            val dataRange = repository.fetchAccountDataRange(null, null)
            if (response.isSuccess) {
                AuthorityManager.saveWaimaoAuthority(response.data, null, dataRange.data)
            }
        }
    }

    /**
     * 拉取外贸菜单列表
     */
    fun fetchMenu(userEmail: String?) {
        launch {
            val response = repository.fetchMenu()
            if (response.isSuccess) {
                AuthorityManager.saveWaimaoMenu(response.data, userEmail)
            }
        }
    }
}
