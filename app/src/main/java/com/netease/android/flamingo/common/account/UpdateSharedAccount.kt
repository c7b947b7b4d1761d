/*
 * Delegates entirely to fetchPublicAccount, adding no work of its own.
 */
package com.netease.android.flamingo.common.account

// 共享成员邮箱信息更新
internal suspend fun AccountViewModel.updateSharedAccountFetch() {
    fetchPublicAccount()
}
