/*
 * A view model whose only state is a private LiveData holding an Int id.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.mail.data.MailRepository

class MessageListViewModel(
    mailRepository: MailRepository
) : BaseViewModel() {

    /**
     * It is created with no value, so observers receive nothing until a value is set.
     */
    private val _messageListId: MutableLiveData<Int> = MutableLiveData()
}
