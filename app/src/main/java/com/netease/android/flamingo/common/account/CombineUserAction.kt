/*
 * Merges stored users so that rows sharing an email become one row, and each row whose accountName
 * differs from its email becomes a related alias entry. It reads every user, builds the merged
 * rows in memory, then replaces the table in one transaction.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.RelatedAccount
import com.netease.android.flamingo.common.account.db.User
import kotlinx.coroutines.CoroutineScope

// 数据库中user.email字段和user.accountName不一样的账号，按email合并为一个账号，别名账号记为关联账号
internal class CombineUserAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 首先搜集所有用户信息
        val userList = AccountDatabase.get().userDao().listAll()
        // 如果不存在email和accountName不一样的账号，则无需修改
        if (userList.none { it.accountName != it.email }) {
            return
        }
        // 使用email进行分组，email相同的账号合并为一个
        val groupUserMap = userList.groupByTo(mutableMapOf()) { it.email }
        val userResultList = mutableListOf<User>()
        groupUserMap.keys.forEach { email ->
            val currentUserList = groupUserMap[email]!!
            // The main row (accountName equals email), or else the first row, supplies every field not
            // overwritten below, including its accountName.
            val user = currentUserList.firstOrNull { it.accountName == it.email } ?: currentUserList.first()
            if (currentUserList.size == 1) {
                // active和cookie/sid字段不需要修改，直接初始化related account字段
                if (user.accountName != user.email) {
                    userResultList.add(
                        user.copy(
                            email = email,
                            aliasEmailList = listOf(
                                RelatedAccount(
                                    user.nickname,
                                    user.senderName,
                                    user.accountName,
                                    true,
                                    false
                                )
                            )
                        )
                    )
                } else {
                    userResultList.add(
                        user.copy(email = email)
                    )
                }
            } else {
                // 需要合并related account字段，active字段需要额外处理；注意cookie字段必须和active一致
                val relatedUserList = mutableListOf<RelatedAccount>()
                // The merged row is active if any row in the group is, e.g. an inactive main row
                // plus an active alias gives true.
                val active = currentUserList.any { it.active }
                // The cookie comes from the first active row so that it matches the active flag;
                // with no active row, the first row's cookie is used.
                val mainCookie =
                    currentUserList.firstOrNull { it.active }?.cookie
                        ?: currentUserList.firstOrNull()?.cookie
                // Only alias rows become RelatedAccount entries. If a group has no main row, the
                // row chosen as user is also listed here under its own accountName.
                currentUserList.filter { it.accountName != it.email }.forEach {
                    relatedUserList.add(
                        RelatedAccount(
                            it.nickname,
                            it.senderName,
                            it.accountName,
                            true,
                            false
                        )
                    )
                }
                userResultList.add(
                    user.copy(
                        email = email,
                        active = active,
                        cookie = mainCookie,
                        aliasEmailList = relatedUserList
                    )
                )
            }
        }
        // 存入数据库
        val db = AccountDatabase.get()
        // The delete and the inserts share one transaction, so a failure midway commits nothing.
        db.beginTransaction()
        try {
            // Clearing first removes alias rows, which are not in userResultList and would
            // otherwise remain after the upserts.
            db.userDao().deleteALl()
            userResultList.forEach {
                AccountDatabase.get().userDao().insertOrUpdateUser(it)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
