/*
 * Defines the callbacks for account events such as login, logout, expiry, risk checks and user
 * switches. Every method has an empty default body, so implementers override only what they need,
 * and each is annotated @MainThread.
 */
package com.netease.android.flamingo.common.account

import androidx.annotation.MainThread
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo

interface AccountListener {

    @MainThread
    fun onLoginSuccess(user: User) {
    }

    @MainThread
    fun onLoginCancel() {
    }

    /**
     * The failure code is a String, and userInfo defaults to null when omitted.
     */
    @MainThread
    fun onLoginFail(code: String, message: String?, userInfo: UserInfo? = null) {
    }

    @MainThread
    fun onLogout(user: User) {
    }

    @MainThread
    fun onAuthExpired(email: String) {
    }

    @MainThread
    fun onRisk(riskUrl: String?) {
    }

    @MainThread
    fun onUserUpdate(user: User) {
    }

    @MainThread
    fun onChangePassword(email: String) {
    }

    @MainThread
    fun onContinueLogin() {
    }

    @MainThread
    fun onPublicUserChanged() {
    }

    /**
     * Receives both the new current user and the one it replaced.
     */
    @MainThread
    fun onUserChanged(currentUser: User, oldUser: User) {
    }

    @MainThread
    fun onUserDeleted(user: User) {
    }

    @MainThread
    fun onAllUserLogout() {
    }
}
