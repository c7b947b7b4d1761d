/*
 * Builds the starred list by walking the star records in DAO order and matching each star ID
 * against starred contacts and groups, copying the star's markerOrder onto each match.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.WorkerThread
import com.netease.android.flamingo.common.export.ContactItemType

/**
 * 列出所有星标的联系人、分组
 */
@WorkerThread
suspend fun listStarContact(contactDao: ContactDao): ArrayList<ContactItemType> {
    val starList =
        contactDao.listAllStarContacts()
    val result = arrayListOf<ContactItemType>()
    // 联系人
    val contactList = contactDao.listStarContacts()
    // 分组
    val groupList = contactDao.listStarGroup()

    // A star ID matching both a contact and a group adds both, IDs matching neither are skipped,
    // and only the first match in each list is used.
    starList.forEach { star ->
        // 联系人
        val contact =
            contactList.firstOrNull {
                it.qiyeAccountId == star.starId
            }
        contact?.let {
            it.order = star.markerOrder
            result.add(it)
        }
        // 分组
        val group =
            groupList.firstOrNull {
                it.groupId == star.starId
            }
        group?.let {
            // 查询组内成员数
            val memberCount = contactDao.countGroupMembers(it.groupId)
            // Each matched group costs one extra member-count query.
            it.order = star.markerOrder
            it.memberCount = memberCount
            result.add(it)
        }
    }

    return result
}
