/*
 * Looks up a stored User by account name through the account database's user DAO, returning its
 * nullable result directly.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.User

suspend fun getUserByAccountName(accountName: String) : User? {
    val userDao = AccountDatabase.get().userDao()
    return userDao.getUserByAccountName(accountName = accountName)
}
