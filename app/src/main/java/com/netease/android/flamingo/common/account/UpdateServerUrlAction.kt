/*
 * Defers writing a new server URL for an account: invoking the action builds an UpdateServerUrl
 * model and passes it to the user DAO.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateServerUrl

class UpdateServerUrlAction(val accountName: String, val serverUrl: String) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateServerUrl(UpdateServerUrl(accountName, serverUrl))
    }
}
