package com.netease.android.flamingo.mail.signature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.repository.SignatureRepository
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl
import kotlinx.coroutines.launch

/**
 * 签名列表：加载、删除，以及是否还能新建
 */
class SignatureListViewModel : ViewModel() {

    private val signatureRepository: SignatureRepository = SignatureRepositoryImpl.sInstance

    /** The message of a failed load. */
    val error = MutableLiveData<String?>()

    /** The message of a load that failed for want of network. */
    val netError = MutableLiveData<String?>()

    val signatureList = MutableLiveData<List<SignatureListItemModel>?>()

    /**
     * Loads every signature with its HTML, which the list shows; the outcome lands in one of the
     * three LiveData above.
     */
    fun fetchSignatures() {
        viewModelScope.launch {
            val result = signatureRepository.fetchAllSignatures(needHtmlContent = true)
            when (result.status) {
                Status.SUCCESS -> signatureList.value = result.data
                Status.NET_ERROR -> netError.value = result.message
                else -> error.value = result.message
            }
        }
    }

    /**
     * True while fewer signatures than the limit are loaded.
     */
    fun canCreateSignature(limit: Int): Boolean {
        return (signatureList.value?.size ?: 0) < limit
    }

    fun deleteSignature(id: Long): LiveData<Resource<Boolean>> {
        return liveData {
            emit(signatureRepository.deleteSignature(id))
        }
    }
}
