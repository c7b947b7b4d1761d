/*
 * Pairs a contact with its executor record and flags whether that contact matches the signed-in
 * account.
 */
package com.netease.android.flamingo.todo.videomodel

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.Executor
import com.netease.android.flamingo.contact.data.Contact

/**
 * The isCreator default is computed once at construction, so later account switches don't update
 * it.
 */
data class TodoExecutor(
    val contact: Contact,
    val executor: Executor,
    val isCreator: Boolean = contact.qiyeAccountId == AccountManager.currentUser?.qiyeAccountId
) {
}
