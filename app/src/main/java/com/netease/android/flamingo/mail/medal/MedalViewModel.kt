/*
 * Loads medal data for the UI and changes the user's pendant (the medal decoration shown on their
 * avatar). Medal-list and awarded-medal loads post into shared LiveData fields. Each pendant set
 * or cancel call returns its own new LiveData instead. On success, those calls also update the
 * current user's decoration URL in ContactManager before posting the result.
 */
package com.netease.android.flamingo.mail.medal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.mail.MedalAwardedResponse
import com.netease.android.flamingo.contact.ContactManager

class MedalViewModel(private val repository: MedalRepository) : BaseViewModel() {
    /**
     * Keeps the last awarded-medals result, so code can read it without observing
     * awardedMedalListFlow.
     */
    var awardInfos: Resource<MedalAwardedResponse>? = null

    private val _medalListFlow = MutableLiveData<Resource<MedalResponse>>()
    val medalListFlow = _medalListFlow

    private val _awardedMedalListFlow = MutableLiveData<Resource<MedalAwardedResponse>>()
    val awardedMedalListFlow = _awardedMedalListFlow

    /**
     * Each call creates a new LiveData, so only observers of this call's return value get its
     * result.
     */
    fun cancelPendant(medalId: Long): LiveData<Resource<String>> =
        MutableLiveData<Resource<String>>().apply {
            launch {
                val resource = repository.cancelPendant(medalId)
                if (resource.isSuccess) {
                    // A successful cancel clears the decoration by passing null as the URL.
                    AccountManager.getCurrentUser()?.qiyeAccountId?.let { accountId ->
                        ContactManager.viewModel.updateDecorateUrl(
                            accountId,
                            null
                        )
                    }
                }
                // Posted whether or not the request succeeded, so callers must check the resource
                // themselves.
                postValue(resource)
            }
        }

    fun setPendant(medalId: Long): LiveData<Resource<PendantResponse>> =
        MutableLiveData<Resource<PendantResponse>>().apply {
            launch {
                val resource = repository.setPendant(medalId)
                if (resource.isSuccess) {
                    // The URL passed on comes from the response data and is null if the response
                    // carried no data.
                    AccountManager.getCurrentUser()?.qiyeAccountId?.let { accountId ->
                        ContactManager.viewModel.updateDecorateUrl(
                            accountId,
                            resource.data?.pendantImageUrl
                        )
                    }
                }
                postValue(resource)
            }
        }

    fun fetchMedalDetails(medalId: Long) = emit {
        repository.fetchMedalDetails(medalId)
    }

    fun getAwardedMedalsInfo(accountId: String) {
        launch {
            val data = repository.getAwardedMedalsInfo(accountId)
            // Stored before posting, so the field is already current when observers receive the
            // value.
            awardInfos = data
            (_awardedMedalListFlow).postValue(data)
        }
    }

    fun getMedalList() {
        launch {
            val data = repository.getMedalList()
            (_medalListFlow).postValue(data)
        }
    }
}
