/*
 * Exposes star-contact operations to the UI, with each method starting a new builder that makes
 * one repository call and emits its Resource once. Adding, removing and sorting go through
 * ContactStarRepo, while listing goes through ContactRepository.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.ContactStarRepo
import com.netease.android.flamingo.contact.data.ContactRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StarContactViewModel : BaseViewModel() {

    private val contactRepo = ContactRepository()

    private val startRepo = ContactStarRepo()

    /**
     * lastMarkId is passed unchanged to the repository together with the batch.
     */
    fun addStarContact(addList: List<ContactItemType>, lastMarkId: Int)
            : LiveData<Resource<Boolean>> = liveData {
        emit(startRepo.addStarContact(addList, lastMarkId))
    }

    /**
     * This is a cold flow, so each collect runs listStarContact again, whereas the LiveData from
     * listAllStarContact runs its block when it first gains an active observer.
     */
    fun fetchStarContact(): Flow<Resource<List<ContactItemType>>> = flow {
        emit(contactRepo.listStarContact())
    }

    fun addStarContact(contact: ContactItemType) : LiveData<Resource<Boolean>> = liveData {
        emit(startRepo.addStarContact(contact))
    }

    fun deleteStarContact(removeList: List<ContactItemType>) : LiveData<Resource<Boolean>> = liveData {
        emit(startRepo.removeStarContact(removeList))
    }

    fun listAllStarContact() : LiveData<Resource<List<ContactItemType>>> = liveData {
        emit(contactRepo.listStarContact())
    }

    fun sortStarContact(sortList: List<ContactItemType>) : LiveData<Resource<Boolean>> = liveData {
        emit(startRepo.sortStarContact(sortList))
    }
}
