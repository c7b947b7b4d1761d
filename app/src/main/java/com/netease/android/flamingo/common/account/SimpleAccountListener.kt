/*
 * Each AccountListener callback overridden here forwards to the interface's own default body, so a
 * subclass can override only the events it cares about: login results, account changes, logout,
 * expiry, password changes and risk prompts. onContinueLogin is marked @MainThread, so its
 * overrides are expected to run on the main thread.
 */
package com.netease.android.flamingo.common.account

import androidx.annotation.MainThread

import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo

open class SimpleAccountListener : AccountListener {
    override fun onLoginSuccess(user: User) { super.onLoginSuccess(user) }

    @MainThread
    override fun onContinueLogin(){ super.onContinueLogin() }

    override fun onLoginCancel(){ super.onLoginCancel() }

    override fun onUserChanged(currentUser: User, oldUser: User) { super.onUserChanged(currentUser, oldUser) }

    override fun onAuthExpired(email: String) { super.onAuthExpired(email) }
    override fun onLogout(user: User) { super.onLogout(user) }
    override fun onUserDeleted(user: User) { super.onUserDeleted(user) }
    override fun onPublicUserChanged() { super.onPublicUserChanged() }
    override fun onChangePassword(email: String) { super.onChangePassword(email) }
    override fun onAllUserLogout() { super.onAllUserLogout() }
    override fun onLoginFail(code: String, message: String?, userInfo: UserInfo?) { super.onLoginFail(code, message, userInfo) }
    override fun onUserUpdate(user: User) { super.onUserUpdate(user) }
    override fun onRisk(riskUrl: String?) { super.onRisk(riskUrl) }

}
