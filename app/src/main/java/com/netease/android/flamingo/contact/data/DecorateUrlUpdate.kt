/*
 * When invoked, writes a new decorate URL for one account into the contact table, then signals an
 * UPDATE change through ContactManager.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.flamingo.contact.ContactManager

/**
 * 数据库中修改 decorateUrl 专用类
 */
private class DecorateUrlUpdate(
    private val decorateUrl: String?,
    private val qiyeAccountId: String?
) : () -> Unit {
    override fun invoke() {
        ContactDatabase.get().contactDao().updateDecorate(decorateUrl, qiyeAccountId)
        ContactManager.notifyContactChanged(ContactManager.ContactChangeType.UPDATE)
    }

}
