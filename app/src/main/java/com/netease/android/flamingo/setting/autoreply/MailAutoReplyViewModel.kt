/*
 * Exposes the auto-reply mail rule operations to the UI: the add, get and update methods each pass
 * their MailRules body to one repository and return the LiveData that the base class's emit builds
 * from that call.
 */
package com.netease.android.flamingo.setting.autoreply

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.Item
import com.netease.android.flamingo.mail.data.model.MailRules

@StabilityInferred(parameters = 0)
class MailAutoReplyViewModel : BaseViewModel() {
    /**
     * One repository per view model instance, shared by all three calls.
     */
    private val autoReplyRepository = AutoReplyRepository()

    fun addMailRules(body: MailRules) : LiveData<Resource<Any>> {
        return emit { autoReplyRepository.addMailRules(body) }
    }

    fun getMailRules(body: MailRules) : LiveData<Resource<List<Item>>> {
        return emit { autoReplyRepository.getMailRules(body) }
    }

    fun updateMailRules(body: MailRules) : LiveData<Resource<Any>> {
        return emit { autoReplyRepository.updateMailRules(body) }
    }
}
