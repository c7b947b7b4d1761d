/*
 * Serves address-book data to the UI as LiveData streams, most of them built by reading local data
 * from the repository first and, when that is empty, running a remote fetch and then reading
 * locally again. getSelectedContactList combines root organizations and personal contacts into one
 * titled list of ContactItemType. The other methods return a single section, search results or one
 * contact. Search results go through the shared contacts LiveData that callers observe through
 * getContacts, and each finished search overwrites it. preload copies all contacts into the
 * ContactManager instance.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.contact.ContactItemType
import com.netease.android.flamingo.mail.contact.ContactManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.data.db.entity.Organization
import com.netease.android.flamingo.mail.data.model.ItemOrganization
import com.netease.android.flamingo.mail.data.model.ItemTitle

import com.netease.android.core.http.Resource

class ContactViewModel constructor(private val repository: MailRepository) : BaseViewModel() {
    /**
     * Holds the latest search result and is written only by searchContact, through postValue, so
     * background coroutines can set it.
     */
    private val contacts = MutableLiveData<List<Contact>>()

    fun getContacts(): MutableLiveData<List<Contact>> {
        return contacts
    }

    fun getSelectedContactList(
        uid: String,
        domain: String
    ): LiveData<Resource<List<ContactItemType>>> {
        // Emits up to two lists: first the local sections, if any is non-empty, then a rebuilt
        // list, but only when a section was empty and a fetch ran. Example: organizations are
        // cached but there are no personal contacts; the first emission holds only the enterprise
        // section, the personal book is fetched, and the second emission holds both sections.
        return liveData {
            val resultList = mutableListOf<ContactItemType>()
            val orgRoot = repository.getRootOrganizations()
            val contactRoot = repository.getPersonalContacts()
            if (orgRoot.isNotEmpty()){
                resultList.add(ItemTitle("企业通讯录"))
                resultList.addAll(orgRoot.map{ItemOrganization(it.id, it.name, it.parentId)})
            }
            if (contactRoot.isNotEmpty()){
                resultList.add(ItemTitle("个人通讯录"))
                resultList.addAll(contactRoot)
            }
            if (resultList.isNotEmpty()){
                emit(Resource.success(resultList.toList()))
            }

            // Set when remote data was fetched and the list has to be built again
            var fetched: Boolean
            if (contactRoot.isNotEmpty()) {
                fetched = false
            } else {
                val personalResult = repository.fetchPersonalAddressBook(uid)
                // A network error on the personal fetch ends the stream after netError, and the
                // organization fetch below does not run even if organizations were empty; the
                // status of the organization fetch is not checked.
                if (personalResult.status == Status.NET_ERROR) {
                    emit(Resource.netError())
                    return@liveData
                }
                fetched = true
            }
            if (orgRoot.isEmpty()) {
                repository.fetchRemoteAddressBook(uid, domain)
                fetched = true
            }
            if (!fetched) {
                return@liveData
            }

            // Both sections are read from local storage again after the fetches and built in the
            // same order as the first list; this list is emitted even when it is empty.
            val refreshedList = mutableListOf<ContactItemType>()
            val refreshedOrgRoot = repository.getRootOrganizations()
            val refreshedContactRoot = repository.getPersonalContacts()
            if (refreshedOrgRoot.isNotEmpty()){
                refreshedList.add(ItemTitle("企业通讯录"))
                refreshedList.addAll(refreshedOrgRoot.map{ItemOrganization(it.id, it.name, it.parentId)})
            }
            if (!refreshedContactRoot.isNullOrEmpty()){
                refreshedList.add(ItemTitle("个人通讯录"))
                refreshedList.addAll(refreshedContactRoot)
            }
            emit(Resource.success(refreshedList.toList()))
        }
    }

    fun getPersonalAddressBook(uid: String): LiveData<Resource<List<Contact>>> {
        // Emits cached personal contacts first when there are any, then always emits the fetch
        // result, so observers may receive two values.
        return liveData {
            val localPersonal = repository.getPersonalContacts()
            if (!localPersonal.isNullOrEmpty()) {
                emit(Resource.success(localPersonal))
            }
            emit(repository.fetchPersonalAddressBook(uid))
        }
    }

    fun getAddressBook(
        uid: String,
        domain: String,
        groupId: String?
    ): LiveData<Resource<List<ContactItemType>>> {
        return liveData {
            // For a non-null groupId, only the local result is emitted, even when it is empty. For
            // a null groupId, the local result is emitted only if it is non-empty, and the remote
            // fetch result always follows.
            val localOrganizations = repository.getOrganizations(groupId)
            if (localOrganizations.isNotEmpty()) {
                emit(Resource.success(localOrganizations))
            } else if (groupId != null) {
                emit(Resource.success(localOrganizations))
            }
            if (groupId == null) {
                emit(repository.fetchRemoteAddressBook(uid, domain))
            }
        }
    }

    fun preload() {
        launch {
            val allContacts = repository.getAllContacts()
            ContactManager.instance.setContacts(allContacts)
        }
    }

    fun searchContact(query: String, type: Int) {
        // An empty query clears the results without calling the repository.
        if (query.isEmpty()) {
            contacts.postValue(listOf())
        } else {
            launch {
                try {
                    val contactList = getContacts()
                    val queryContact = repository.searchContacts(query, type)
                    contactList.postValue(queryContact)
                } catch (e: Exception) {
                    // Any exception from searchContacts clears the results instead of leaving the
                    // previous list in place.
                    getContacts().postValue(listOf())
                }
            }
        }
    }

    fun getContactByEmail(address: String?): LiveData<Resource<Contact?>> {
        return requestLiveData {
            repository.getContactByEmail(address)
        }
    }

    fun getRootOrganization(
        uid: String,
        domain: String
    ): LiveData<Resource<List<Organization>>> {
        // Emits cached root organizations if there are any; otherwise it fetches the remote
        // address book and re-reads the roots locally, or emits netError on a network error.
        return liveData {
            val localRootOrgs = repository.getRootOrganizations()
            if (localRootOrgs.isNotEmpty()) {
                emit(Resource.success(localRootOrgs))
            } else {
                val response = repository.fetchRemoteAddressBook(uid, domain)
                if (response.status == Status.NET_ERROR) {
                    emit(Resource.netError())
                } else {
                    emit(Resource.success(repository.getRootOrganizations()))
                }
            }
        }
    }
}
