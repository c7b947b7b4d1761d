/*
 * Wraps one synchronous database call that marks a user inactive as described by the given
 * UpdateActiveModel.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateActiveModel

internal class DeactivateUserAction(private val updateActiveModel: UpdateActiveModel) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao().deactivateUser(updateActiveModel)
    }
}
