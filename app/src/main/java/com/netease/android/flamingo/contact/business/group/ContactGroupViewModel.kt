/*
 * Wraps contact-group repository calls in LiveData and builds the row lists for the
 * personal-contacts home page and the my-groups page. Each public method returns a new liveData
 * builder, which starts its block once the LiveData gets an active observer and then emits a
 * single value. The two list builders read ContactManager's sync state and leave out
 * personal-contact rows while a sync is running.
 */
package com.netease.android.flamingo.contact.business.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.business.ActionItem
import com.netease.android.flamingo.contact.business.GroupItem
import com.netease.android.flamingo.contact.business.GroupTitleItem
import com.netease.android.flamingo.contact.business.PersonalContactItem
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactGroupRepo
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.CreateContactGroupResult

class ContactGroupViewModel : BaseViewModel() {

    /**
     * Each ViewModel creates its own repository instance, and every method below reads and writes
     * through it.
     */
    private val repo: ContactGroupRepo = ContactGroupRepo()

    /**
     * The repository's result is passed through as-is, so success or failure shows up in the
     * emitted Resource.
     */
    fun updatePersonalGroup(
        groupId: String,
        contactList: List<ContactUiModel>,
        groupName: String
    ): LiveData<Resource<CreateContactGroupResult>> = liveData {
        emit(repo.updatePersonalGroup(groupId, contactList, groupName))
    }

    fun createPersonalGroup(
        contactList: List<ContactUiModel>,
        groupName: String
    ): LiveData<Resource<CreateContactGroupResult>> = liveData {
        emit(repo.createPersonalGroup(contactList, groupName))
    }

    fun getContactGroup(groupId: String): LiveData<Resource<ContactGroup>> = liveData {
        emit(repo.getContactGroup(groupId))
    }

    fun listGroupMembers(groupId: String): LiveData<Resource<List<ContactUiModel>>> = liveData {
        emit(repo.listGroupMembers(groupId))
    }

    fun deleteGroup(groupId: String, deleteContact: Boolean): LiveData<Resource<Boolean>> = liveData {
        emit(repo.deleteGroup(groupId, deleteContact))
    }

    /**
     * The two action rows always come first, passing 0 and 1 as their third argument, and
     * personal-contact rows are added only after them.
     */
    fun listPersonalHomePageData(): LiveData<List<ListItem>> = liveData {
        val list = mutableListOf<ListItem>()

        // list = group , star
        list.add(
            ActionItem(
                PersonalContactAction(
                    R.drawable.gonggong_touxiang_xinjianlianxiren,
                    AppContext.getString(R.string.cb__my_group),
                    0
                )
            )
        )

        list.add(
            ActionItem(
                PersonalContactAction(
                    R.drawable.cb__ic_star,
                    AppContext.getString(R.string.cb__s_star_contact),
                    1
                )
            )
        )

        // While a sync is in progress, the emitted list holds just the two action rows.
        if (!ContactManager.syncContactViewModel.isPersonalContactSyncing()) {
            // list = all personal contact
            val personalContactList = repo.listPersonalContact()
            if (personalContactList.isNotEmpty()) {
                // The header text is formatted with the list size, so 3 contacts put 3 into the
                // string.
                list.add(
                    GroupTitleItem(
                        ItemHeader(
                            AppContext.getString(
                                R.string.cb__all_personal_contact, personalContactList.size
                            )
                        )
                    )
                )
                list.addAll(personalContactList.map {
                    PersonalContactItem(it)
                })
            }
        }

        emit(list)
    }

    fun listMyGroupData(): LiveData<List<ListItem>> = liveData {
        val list = mutableListOf<ListItem>()

        // Each group's memberCount is overwritten in place before it is wrapped, which costs one
        // count query per group: 4 groups mean 4 repository calls.
        val groupList = repo.listContactGroup()
        if (groupList.isNotEmpty()) {
            // count group member size
            for (group in groupList) {
                group.memberCount = repo.countGroupMembers(group.groupId).toInt()
            }

            list.addAll(groupList.map {
                GroupItem(it)
            })
        }

        // Ungrouped contacts are appended after all groups under a header, and only when no sync
        // is running. With no groups during a sync, an empty list is emitted.
        if (!ContactManager.syncContactViewModel.isPersonalContactSyncing()) {
            val noGroupContactList = repo.listPersonalContactNotInGroup()
            if (noGroupContactList.isNotEmpty()) {
                list.add(
                    GroupTitleItem(
                        ItemHeader(
                            AppContext.getString(R.string.cb__s_contact_has_no_group)
                        )
                    )
                )
                list.addAll(noGroupContactList.map {
                    PersonalContactItem(it)
                })
            }
        }

        // The block emits only once, so later data changes need a new call to this method.
        emit(list)
    }


}
