/*
 * Deletes one user row and the relation rows keyed by that user's accountName in a single
 * transaction, so neither change is kept without the other.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.User

internal class DeleteUserAction(private val user: User) : () -> Unit {
    override fun invoke() {
        val accountDatabase = AccountDatabase.get()
        accountDatabase.runInTransaction {
            accountDatabase.userDao().delete(user)
            // 一旦移除该用户，则该用户管理的所有亲密账号属性全部消失
            accountDatabase.userDao().deleteRelationUser(user.accountName)
        }
    }
}
