/*
 * Action that, once invoked, saves the held ImInfoModel through the user DAO's updateUserImInfo
 * call.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.ImInfoModel

class UpdateUserImInfoAction(val imInfoModel: ImInfoModel) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateUserImInfo(imInfoModel)
    }
}
