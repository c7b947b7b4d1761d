/*
 * Keeps starred contacts and contact groups in step between the server and the local star table.
 * Each operation turns the given items into StarOptContactItem records carrying an id, a star type
 * and a mark value, sends them through ContactApi, and then mirrors the change in ContactDatabase.
 * Marks are handed out one per item from a starting value, so the order of the input list becomes
 * the order of the stars.
 */
package com.netease.android.flamingo.contact

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.StarContacts
import com.netease.android.flamingo.contact.http.AddContactStar
import com.netease.android.flamingo.contact.http.ContactApi
import com.netease.android.flamingo.contact.http.ContactOptStar
import com.netease.android.flamingo.contact.http.ContactStarType
import com.netease.android.flamingo.contact.http.DeleteStar
import com.netease.android.flamingo.contact.http.GroupStarType
import com.netease.android.flamingo.contact.http.StarOptContactItem

class ContactStarRepo : CompanyToPersonalRepo() {

    private val contactApi = ContactApi.impl

    /**
     * With delete true, the default that sortStarContact relies on, every star row is cleared
     * first, so the given list fully replaces the table; with false the rows are only added.
     */
    private suspend fun insertDb(contactItemList: List<StarOptContactItem>, delete: Boolean = true) {
        val list = contactItemList.map {
            StarContacts(it.id, it.type, it.marked)
        }
        if (delete) {
            ContactDatabase.get().contactDao().deleteAllStar()
        }
        ContactDatabase.get().contactDao().insertStarContact(list)
    }

    suspend fun addStarContact(
        contactList: List<ContactItemType>,
        lastMarkId: Int
    ): Resource<Boolean> {
        // Negative or zero marks are clamped to 0, so the first new star gets mark 1 or higher.
        var marked = if (lastMarkId <= 0) 0 else lastMarkId
        val accountIdList = arrayListOf<String>()
        // Fills accountIdList with the account ids to star; a null result is treated the same as
        // success.
        val result = findContactNotPersonalThenAddItToPersonal(
            contactList.filterIsInstance<ContactUiModel>(),
            accountIdList,
            true
        )
        if (result != null && !result.isSuccess) {
            return Resource.fromOther(result, null)
        }
        // Contacts are numbered before groups. For example, with lastMarkId 5, two contacts and
        // one group, the contacts get 6 and 7 and the group gets 8.
        val list1 = accountIdList.map {
            StarOptContactItem(it, ContactStarType.value, ++marked)
        }
        val list2 = contactList.filterIsInstance<ContactGroup>().map {
            StarOptContactItem(it.groupId, GroupStarType.value, ++marked)
        }
        val list3 = list1 + list2
        val data = AddContactStar(list3)
        return remoteCallResource {
            val resource = this.contactApi.addContactStar(data)
            // Runs inside the same block right after the API call, adding rows without clearing
            // existing stars.
            insertDb(list3, false)
            resource
        }
    }

    suspend fun removeStarContact(
        contactList: List<ContactItemType>,
    ): Resource<Boolean> {
        // Each item is sent with DeleteStar.value as its mark; items that are neither contacts nor
        // groups are dropped.
        val list1 = contactList.map {
            when (it) {
                is ContactUiModel -> StarOptContactItem(
                    it.qiyeAccountId, ContactStarType.value, DeleteStar.value
                )
                is ContactGroup -> StarOptContactItem(
                    it.groupId, GroupStarType.value, DeleteStar.value
                )
                else -> null
            }
        }.filterNotNull()
        val data = ContactOptStar(list1)
        val result = remoteCallResource {
            this.contactApi.optContactStar(data)
        }

        val list2 = contactList.filterIsInstance<ContactUiModel>().map { it.qiyeAccountId }
        val list3 = contactList.filterIsInstance<ContactGroup>().map { it.groupId }

        // Local rows are deleted whatever the remote result was.
        ContactDatabase.get().contactDao().deleteStarById(list2 + list3)
        return result
    }

    suspend fun sortStarContact(contactList: List<ContactItemType>): Resource<Boolean> {
        // maxOf throws on an empty list. For example, orders 3 and null give a start of 3, so two
        // items become 4 and 5.
        var marked = contactList.maxOf { it.order ?: 0 }
        val list = contactList.map {
            when (it) {
                is ContactUiModel -> StarOptContactItem(
                    it.qiyeAccountId, ContactStarType.value, ++marked
                )
                is ContactGroup -> StarOptContactItem(
                    it.groupId, GroupStarType.value, ++marked
                )
                else -> null
            }
        }.filterNotNull()
        val data = ContactOptStar(list)
        val result = remoteCallResource {
            this.contactApi.optContactStar(data)
        }
        // Replaces all local stars with this list, whatever the remote result was.
        insertDb(list)
        return result
    }

    suspend fun addStarContact(contactItemType: ContactItemType): Resource<Boolean> {
        // Falls back to 1 when no star exists yet.
        val lastMarkId = ContactDatabase.get().contactDao().findLastMarkId() ?: 1
        return addStarContact(listOf(contactItemType), lastMarkId)
    }
}
