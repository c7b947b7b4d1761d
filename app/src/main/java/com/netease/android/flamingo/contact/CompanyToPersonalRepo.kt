/*
 * Makes sure every non-personal contact in a selection has a personal counterpart, and collects
 * the account ids of all of them. Business contacts are matched by name and email against
 * name/email rows from the local contact database. A match contributes its stored id. Unmatched
 * contacts are created remotely in one batch, inserted locally, and announced with a CREATE change
 * notification. personalContactIdList is filled in place as an output, so callers read it after
 * the call. A null return means either nothing needed creating or the batch was stored. A non-null
 * Resource is returned when the call fails or the response has no data.
 */
package com.netease.android.flamingo.contact

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel
import com.netease.android.flamingo.contact.data.asContactList
import com.netease.android.flamingo.contact.http.ContactApi
import com.netease.android.flamingo.contact.http.CreatePersonalContactBatch

/**
 * Description:找出不是个人联系人的企业联系人，并将其添加到个人联系人
 */
open class CompanyToPersonalRepo : BaseRepository() {

    val remoteApi = ContactApi.impl


    suspend fun findContactNotPersonalThenAddItToPersonal(
        contactList: List<ContactUiModel>,
        personalContactIdList: ArrayList<String>,
        isAddStar: Boolean = false
    ): Resource<List<PersonalContactDomainModel>>? {
        // 筛选企业联系人
        val businessContactList = contactList.filter { !it.personal }

        val mustAddBusinessList: MutableList<ContactUiModel> = mutableListOf()
        // The database is queried only when there is at least one business contact to match. With
        // none, the matching loop is skipped and only personal ids are collected.
        val businessNameEmailList = if (businessContactList.isNotEmpty()) {
            ContactDatabase.get().contactDao().listAllNameEmail()
        } else {
            null
        }
        if (businessNameEmailList != null) {
            businessContactList.forEach { businessContact ->
                // 匹配本地名称和邮箱
                var isMatch = false
                for (nameEmail in businessNameEmailList) {
                    // With isAddStar, the contact's main email only has to be one of the row's
                    // emails. Otherwise the row must hold at most one email, and that email
                    // (firstOrNull) must equal the main email, so a row with two addresses never
                    // matches in this mode.
                    if (isAddStar) {
                        isMatch =
                            businessContact.name == nameEmail.name && nameEmail.emailList.contains(businessContact.mainEmail)
                    } else {
                        isMatch =
                            businessContact.name == nameEmail.name && nameEmail.emailList.size <= 1 && businessContact.mainEmail == nameEmail.emailList.firstOrNull()
                    }
                    if (isMatch) {// 已存在匹配的联系人
                        // The first matching row wins, and its qiyeAccountId is appended instead
                        // of creating a new contact.
                        personalContactIdList.add(nameEmail.qiyeAccountId)
                        break
                    }
                }
                if (!isMatch) {// 不存在匹配的联系人，需新增个人联系人
                    mustAddBusinessList.add(businessContact)
                }
            }
        }
        // Contacts that are already personal skip matching. Their ids are appended after the ids
        // of matched business contacts.
        val personalContactIdSet = contactList.filter { it.personal }.map { it.qiyeAccountId }
        personalContactIdList.addAll(personalContactIdSet)

        if (mustAddBusinessList.isEmpty()) {
            return null
        }

        val mustAddBusinessRequestList = mustAddBusinessList.map {
            CreatePersonalContactBatch(
                emailList = listOf(it.mainEmail),
                name = it.displayName(),
                phoneList = emptyList(),
                groupIdList = emptyList(),
                comment = null,
            )
        }

        val resource = createPersonalContactBatch(mustAddBusinessRequestList)
        // On a failed call or missing data the resource itself is returned, and the ids gathered
        // so far stay in personalContactIdList.
        if (!resource.isSuccess) {
            return resource
        }
        val personalContactIdSet1 = resource.data?.map { it.qiyeAccountId }
        if (personalContactIdSet1 != null) {
            personalContactIdList.addAll(personalContactIdSet1)
        } else {
            return resource
        }
        // 将新增的个人联系人保存到本地数据库
        val contactList: List<Contact> = resource.data?.asContactList() ?: return resource
        ContactDatabase.get().contactDao().insert(contactList)
        ContactManager.notifyContactChanged(ContactManager.ContactChangeType.CREATE)
        return null
    }

    private suspend fun createPersonalContactBatch(
        body: List<CreatePersonalContactBatch>
    ): Resource<List<PersonalContactDomainModel>> {
        return remoteCallResource {
            remoteApi.createPersonalContactBatch(body)
        }
    }
}
