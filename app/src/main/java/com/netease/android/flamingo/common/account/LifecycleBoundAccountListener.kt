/*
 * Wraps an AccountListener together with a lifecycle owner so that AccountManager can send any
 * AccountEvent through one call. notifyAccountEvent maps each event to its matching callback and
 * forwards only the arguments that event uses. Once the owner is destroyed, events are dropped.
 * contains lets AccountManager find the wrapper for a given listener. removeListener overrides the
 * base hook and unregisters this wrapper from AccountManager.
 */
package com.netease.android.flamingo.common.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.listener.LifecycleBoundListener
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo

class LifecycleBoundAccountListener(
    val owner: LifecycleOwner?,
    private var accountListener: AccountListener
) : LifecycleBoundListener(owner) {

    fun notifyAccountEvent(
        accountEvent: AccountManager.AccountEvent,
        user: User? = null,
        oldUser: User? = null,
        accountName: String = "",
        code: String = "",
        message: String? = null,
        userInfo: UserInfo? = null,
        riskUrl: String? = null
    ) {
        // With a null owner, isOwnerDestroyed is false, so events are delivered for as long as the
        // wrapper stays registered.
        if (isOwnerDestroyed()) return
        when (accountEvent) {
            // Events that need a user are dropped without notice when user is null.
            AccountManager.AccountEvent.LOGIN_SUCCESS -> user?.let { accountListener.onLoginSuccess(it) }
            AccountManager.AccountEvent.LOGIN_FAILURE -> accountListener.onLoginFail(code, message, userInfo)
            AccountManager.AccountEvent.LOGIN_CANCEL -> accountListener.onLoginCancel()
            AccountManager.AccountEvent.USER_CHANGED -> user?.let {
                // USER_CHANGED needs both users. If oldUser is null, return@let leaves the lambda
                // and no callback runs.
                val old = oldUser ?: return@let
                accountListener.onUserChanged(it, old)
            }

            AccountManager.AccountEvent.USER_UPDATE -> user?.let { accountListener.onUserUpdate(it) }
            AccountManager.AccountEvent.USER_DELETE -> user?.let { accountListener.onUserDeleted(it) }
            AccountManager.AccountEvent.LOGOUT -> user?.let { accountListener.onLogout(it) }
            AccountManager.AccountEvent.AUTH_EXPIRED -> accountListener.onAuthExpired(accountName)
            AccountManager.AccountEvent.ALL_USER_LOGOUT -> accountListener.onAllUserLogout()
            AccountManager.AccountEvent.CHANGE_PASSWORD -> accountListener.onChangePassword(accountName)
            AccountManager.AccountEvent.PUBLIC_USER_CHANGED -> accountListener.onPublicUserChanged()
            AccountManager.AccountEvent.CRISK -> accountListener.onRisk(riskUrl)
            AccountManager.AccountEvent.CONTINUE_LOGIN -> accountListener.onContinueLogin()
            else -> {}
        }
    }

    /**
     * Only DESTROYED counts. Events still arrive while the owner is stopped or paused.
     */
    private fun isOwnerDestroyed() = owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED

    fun contains(accountListener: AccountListener): Boolean {
        // Compares with equals, which for object-expression listeners like AvatarFragment's means
        // comparing references.
        return this.accountListener == accountListener
    }

    override fun removeListener() {
        AccountManager.removeBoundAccountListener(this)
    }
}
