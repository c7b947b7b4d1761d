/*
 * Stores a User through the DAO's insert-or-update call, suspending until the write returns.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.User

suspend fun updateUser(user: User) {
    val userDao = AccountDatabase.get().userDao()
    userDao.insertOrUpdateUser(user)
}
