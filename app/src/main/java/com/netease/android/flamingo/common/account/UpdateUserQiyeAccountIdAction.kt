/*
 * Wraps an UpdateUserQiyeAccountId model in a () -> Unit so the database write can be passed
 * around and run later by callers.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateUserQiyeAccountId

class UpdateUserQiyeAccountIdAction(val updateUserQiyeAccountId: UpdateUserQiyeAccountId) :
    () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateUserQiyeAccountId(updateUserQiyeAccountId)
    }
}
