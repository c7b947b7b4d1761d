/*
 * Deferred token write: invoking this action applies the held UpdateToken through the user DAO on
 * the calling thread.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateToken

class UpdateUserTokenAction(val updateToken: UpdateToken) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao().updateToken(updateToken)
    }


}
