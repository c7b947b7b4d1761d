/*
 * Callback registered through AuthorityManager.addAuthorityChangeListener to learn that authority
 * data changed.
 */
package com.netease.android.flamingo.common.account.authority

interface AuthorityChangeListener {

    /** 通知权限变更 */
    fun onAuthorityChanged()
}
