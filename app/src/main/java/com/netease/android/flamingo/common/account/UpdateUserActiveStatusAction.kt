/*
 * Holds an active-status change for a user and writes it to the account database through the user
 * DAO when invoked.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateActiveModel

class UpdateUserActiveStatusAction(val updateActiveModel: UpdateActiveModel) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateUserActiveStatus(updateActiveModel)
    }
}
