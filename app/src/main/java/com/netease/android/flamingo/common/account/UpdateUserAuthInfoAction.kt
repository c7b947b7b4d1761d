/*
 * Deferred auth-info write: the held UpdateAuthInfoModel reaches the user DAO only when this
 * function object is invoked, synchronously.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateAuthInfoModel

class UpdateUserAuthInfoAction(val updateAuthInfoModel: UpdateAuthInfoModel) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateAuthInfo(updateAuthInfoModel)
    }
}
