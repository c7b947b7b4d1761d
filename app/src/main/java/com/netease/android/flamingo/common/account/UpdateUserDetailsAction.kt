/*
 * Captures user detail changes as a no-argument action; calling it hands the model to the DAO's
 * updateUserDetails in one step.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateUserDetailsModel

class UpdateUserDetailsAction(val updateUserDetailsModel: UpdateUserDetailsModel) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateUserDetails(updateUserDetailsModel)
    }
}
