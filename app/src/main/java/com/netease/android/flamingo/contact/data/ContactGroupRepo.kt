/*
 * Keeps personal contact groups in step between the remote group API and the local contact
 * database. Creating or editing a group first passes the chosen contacts through the inherited
 * findContactNotPersonalThenAddItToPersonal. The remote call runs only if that step did not fail.
 * On remote success, updateGroupRelation writes the returned group and its member relations
 * locally. Deleting a group calls the remote API first, then clears the group locally. The read
 * methods query the DAO through the inherited db call wrappers.
 */
package com.netease.android.flamingo.contact.data

import androidx.paging.PagingSource
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.contact.CompanyToPersonalRepo
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.http.CreatePersonalGroup
import com.netease.android.flamingo.contact.http.DeletePersonalGroup
import com.netease.android.flamingo.contact.http.EditPersonalGroup

class ContactGroupRepo : CompanyToPersonalRepo() {
    // Stores the group locally and replaces its member relations with the server's account list.
    private suspend fun updateGroupRelation(
        contactGroupResult: CreateContactGroupResult?,
        insert: Boolean
    ) {
        // A null server result leaves the local group and its relations untouched.
        if (contactGroupResult == null) {
            return
        }
        val contactDao = ContactDatabase.get().contactDao()
        if (insert) {
            contactDao.insertContactGroup(contactGroupResult.personContactGroup)
        } else {
            contactDao.updateContactGroup(contactGroupResult.personContactGroup)
        }
        val addRelation = ArrayList<ContactGroupRelation>()
        // Local relations whose account id is missing from the server's list are deleted. For
        // example, local [a, b, c] against server [b, d] deletes a and c.
        val queryRsp = contactDao.listContactIdByGroupId(contactGroupResult.personContactGroup.groupId)
        val deleteRelation = ArrayList<String>()
        queryRsp.forEach {
            if (!contactGroupResult.accountIdList.contains(it)) {
                deleteRelation.add(it)
            }
        }
        deleteRelation.forEach { contactDao.deleteContactRelation(contactGroupResult.personContactGroup.groupId, it) }

        // Every server account id is then inserted, including ids already related locally. In the
        // example above, both b and d are inserted.
        contactGroupResult.accountIdList.forEach {
            addRelation.add(
                ContactGroupRelation(
                    contactGroupResult.personContactGroup.groupId,
                    it
                )
            )
        }
        contactDao.insertContactGroupRelation(addRelation)
    }

    suspend fun createPersonalGroup(
        contactList: List<ContactUiModel>,
        groupName: String
    ): Resource<CreateContactGroupResult> {
        val personalContactIdList = ArrayList<String>()
        // personalContactIdList starts empty and is handed to the inherited helper. Whatever it
        // holds afterwards becomes the member list sent to the server. A non-null failed response
        // stops here, before any remote group call.
        val rsp = findContactNotPersonalThenAddItToPersonal(contactList, personalContactIdList)
        if (rsp != null && !rsp.isSuccess) {
            return Resource.fromOther(rsp, null)
        }
        return remoteCallResource {
            val req = CreatePersonalGroup(groupName, personalContactIdList)
            val remoteRsp = remoteApi.createPersonalGroup(req)
            if (!remoteRsp.isSuccess()) {
                return@remoteCallResource remoteRsp
            }
            // Local writes happen only after remote success. insert is true because the group is
            // new.
            updateGroupRelation(remoteRsp.data(), true)
            remoteRsp
        }
    }

    suspend fun updatePersonalGroup(
        groupId: String,
        contactList: List<ContactUiModel>,
        groupName: String
    ): Resource<CreateContactGroupResult> {
        // Contacts already marked personal contribute their qiyeAccountId up front. The helper
        // then works on a copy of this list.
        val originMembers = ArrayList<String>()
        contactList.filter {
            it.personal
        }.forEach {
            originMembers.add(it.qiyeAccountId)
        }

        val personalContactIdList = ArrayList<String>(originMembers)
        val rsp = findContactNotPersonalThenAddItToPersonal(contactList, personalContactIdList)
        if (rsp != null && !rsp.isSuccess) {
            return Resource.fromOther(rsp, null)
        }

        // The group's marked value is read locally by groupId and sent back with the edit.
        val marked = ContactDatabase.get().contactDao().getMarkedByAccId(groupId)
        return remoteCallResource {
            val remoteRsp = remoteApi.updatePersonalGroup(
                EditPersonalGroup(
                    groupId = groupId,
                    groupName = groupName,
                    accountIdList = personalContactIdList,
                    marked = marked
                )
            )
            if (!remoteRsp.isSuccess()) {
                return@remoteCallResource remoteRsp
            }
            // insert is false, so the existing local group row is updated rather than added.
            updateGroupRelation(remoteRsp.data(), false)
            remoteRsp
        }
    }

    suspend fun listGroupMembers(groupId: String): Resource<List<ContactUiModel>> {
        return dbCallResource {
            ContactDatabase.get().contactDao().listContactByGroupId(groupId)
        }
    }

    suspend fun countGroupMembers(groupId: String): Int {
        // A null result from dbCallData is reported as zero members.
        return dbCallData {
            ContactDatabase.get().contactDao().countGroupMembers(groupId)
        } ?: 0
    }

    suspend fun listContactGroup(): List<ContactGroup> {
        return dbCallDataList {
            ContactDatabase.get().contactDao().listContactGroup()
        }
    }

    suspend fun searchContactGroup(query: String, limit: Int): List<ContactGroup> {
        return dbCallDataList {
            ContactDatabase.get().contactDao().searchContactGroup(query, limit)
        }
    }

    /**
     * The DAO's PagingSource is returned directly, without a db call wrapper, so the caller drives
     * the loading.
     */
    fun listContactByGroupIdPaging(groupId: String): PagingSource<Int, ContactUiModel> {
        return ContactDatabase.get().contactDao().listContactByGroupIdPaging(groupId)
    }

    suspend fun getContactGroup(groupId: String): Resource<ContactGroup> {
        return dbCallResource {
            ContactDatabase.get().contactDao().getContactGroup(groupId)
        }
    }

    suspend fun listPersonalContactNotInGroup(): List<ContactUiModel> {
        return dbCallDataList {
            // Personal contacts whose account id appears in the group relations are filtered out,
            // leaving only ungrouped ones.
            val inGroupContact = ContactDatabase.get().contactDao().listContactInGroup()
            ContactDatabase.get().contactDao().listAllPersonalContact().filter {
                !inGroupContact.contains(it.qiyeAccountId)
            }
        }
    }

    suspend fun listPersonalContact(): List<ContactUiModel> {
        return dbCallDataList {
            ContactDatabase.get().contactDao().listAllPersonalContact()
        }
    }

    suspend fun deleteGroup(groupId: String, deleteContact: Boolean): Resource<Boolean> {
        return remoteCallResource {
            val remoteRsp = remoteApi.deletePersonalGroup(
                DeletePersonalGroup(
                    listOf(groupId),
                    deleteContact
                )
            )
            if (!remoteRsp.isSuccess()) {
                return@remoteCallResource remoteRsp
            }
            // When member contacts are deleted too, personal contacts are resynced for the current
            // account's email.
            if (deleteContact) {
                ContactManager.syncContactViewModel.syncPersonalContact(AccountManager.email)
            }
            // The group row and then its relations are removed locally, and only after the server
            // confirmed the deletion.
            ContactDatabase.get().contactDao().deleteContactGroup(groupId)
            ContactDatabase.get().contactDao().deleteContactRelationByGroupId(groupId)
            remoteRsp
        }
    }
}
