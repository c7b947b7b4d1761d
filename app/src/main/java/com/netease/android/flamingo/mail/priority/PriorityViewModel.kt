/*
 * Serves the UI two kinds of data: per-address priority settings, described in the KDoc as follow
 * or do-not-disturb, and the latest mail from each address. The two priority methods pass
 * repository results through LiveData. fetchLastMail loads the newest message for each address,
 * binds avatars, then emits the whole map on a shared flow.
 */
package com.netease.android.flamingo.mail.priority

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.PriorityResponse
import com.netease.android.flamingo.common.export.mail.PrioritySetResponse
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper
import kotlinx.coroutines.flow.MutableSharedFlow

class PriorityViewModel(val repository: PriorityRepository): BaseViewModel() {

    val mailRepository = MailRepository()

    /**
     * Both properties point to the same MutableSharedFlow. It has the default of no replay, so a
     * map emitted while nothing is collecting is lost.
     */
    val _lastMessagesFlow = MutableSharedFlow<Map<String, MessageListModel?>>()

    val lastMessagesFlow: MutableSharedFlow<Map<String, MessageListModel?>> = _lastMessagesFlow

    /**
     * 设置关注或免打扰
     */
    fun setPriorities(emails: List<String>, priority:String): LiveData<Resource<PrioritySetResponse>> {
        // Each call returns a fresh LiveData. It gets exactly one value, posted from the coroutine
        // some time after this method returns.
        val liveData = MutableLiveData<Resource<PrioritySetResponse>>()
        launch {
            val response = repository.setPriorities(priority, emails)
            liveData.postValue(response)
        }
        return liveData
    }

    fun fetchLastMail(mailAddress: List<MailAddress>) {
        launch {
            // The map is keyed by the address strings passed in. A null value, meaning the address
            // had no message, is kept rather than dropped.
            val lastMessages = mailRepository.fetchLastMailByEmail(mailAddress.map { it.address })
                .mapValues { it.value?.asDomainModel() }
            lastMessages.forEach { (_, message) ->
                if (message!=null) {
                    // Avatars are bound before the emit, so collectors receive messages that have
                    // already been through AvatarBindHelper.
                    AvatarBindHelper.bindAvatarUrl(listOf(message))
                }
            }
            _lastMessagesFlow.emit(lastMessages)
        }
    }


    /**
     * 通过用户类型（关注或免打扰）获取useremail列表
     */
    fun getPriorityList(priorityType:String): LiveData<Resource<PriorityResponse>> = liveData {
        // The liveData builder runs this block once its LiveData becomes active and emits the
        // single repository result.
        val resultFlow = repository.getPriorities(priorityType)
        emit(resultFlow)
    }

}
