/*
 * Decides whether IM should be initialized by checking the current user's IM show authority, and
 * caches the answer in a nullable field.
 */
package com.netease.android.flamingo.common.export.im

import android.util.Log

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager

object IMPrivilegeManager {
    const val RESOURCE_LABEL_IM = "IM"

    /**
     * Null means the answer has not been computed yet, so the next read calls AuthorityManager
     * again.
     */
    private var canInitialize: Boolean? = null

    /**
     * JvmName is needed because this getter would otherwise compile to getInitializeSwitch and
     * clash with the function below.
     */
    val initializeSwitch: Boolean @JvmName("initializeSwitchValue") get() = getInitializeSwitch()

    // 是否应该初始化IM，先从缓存获取，如果没有再计算；仅在已登录时缓存计算结果
    fun getInitializeSwitch(): Boolean {
        return canInitialize ?: run {
            // Authority is refreshed for the current user before the check, so the check does not
            // use stale rights.
            AuthorityManager.updateAuthority(AccountManager.getCurrentUser())
            val result = AuthorityManager.hasAuthority(RESOURCE_LABEL_IM, AccessType.SHOW.name, true)
            if (AccountManager.isLogin()) {
                canInitialize = result
            }
            result
        }.also {
            Log.e("wtf", it.toString())
        }
    }

    /**
     * Clearing the cache makes the next read compute the answer again.
     */
    fun reset() {
        canInitialize = null
    }
}
