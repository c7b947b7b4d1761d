/*
 * Callable holding an UpdateUserSidAndNonce model; invoking it passes that model to the DAO's
 * combined session id, nonce and cookie update.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateUserSidAndNonce

class UpdateSessionIdAndNonceAndCookieAction(val model: UpdateUserSidAndNonce) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateSessionIdAndNonceAndCookie(model)
    }
}
