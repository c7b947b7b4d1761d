/*
 * Wraps a refresh-token update as a no-argument function, so the write runs only when invoked, on
 * the caller's thread.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateRefreshToken

class UpdateRefreshTokenAction(val model: UpdateRefreshToken) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao().updateRefreshToken(model)
    }

}
