/*
 * Tracks the recipients flagged as strangers while a mail is being composed, and works out whether
 * the stranger tip should be visible. Callers add or remove addresses, and each change republishes
 * the set and recomputes visibility against a refuse list that initData loads through the
 * repository. The tip can show only when the feature is permitted and switched on and the mail
 * being written is a reply. sendMailType starts as Empty, so initData has to run before visibility
 * can be relied on.
 */
package com.netease.android.flamingo.mail.stanger

import android.os.Build
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.config.model.SwitchStatus
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.BlackWhiteRepository
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import kotlinx.coroutines.launch

class StrangerViewModel : ViewModel() {

    private val _tipVisibilityState = MutableLiveData(false)
    /**
     * Wrapped with distinctUntilChanged so that observers hear only real show or hide flips, not
     * every recomputation.
     */
    val tipVisibilityState: LiveData<Boolean> = _tipVisibilityState.distinctUntilChanged()

    // 陌生人数据
    private val _strangerData = MutableLiveData<Collection<MailAddress>>(emptyList())
    val strangerListData: LiveData<Collection<MailAddress>> = _strangerData

    // 黑名单
    private val blackList: MutableLiveData<ArraySet<String>?> = MutableLiveData(null)

    private val blackWhiteRepository by lazy {
        BlackWhiteRepository()
    }

    private val strangerMailSet = HashSet<MailAddress>()

    val strangerMailList: Collection<MailAddress>
        get() = strangerMailSet

    /**
     * Computed once when the view model is created, from the view permission and from the stranger
     * switch being OPEN or FORCE_OPEN, so later config changes are not picked up.
     */
    private val availability: Boolean =
        AuthorityManager.hasAuthority("STRANGER_NOTIFY_SETTING_PAGE", AccessType.VIEW.name) &&
            (ConfigManager.strangerMailSwitchStatus == SwitchStatus.OPEN.status || ConfigManager.strangerMailSwitchStatus == SwitchStatus.FORCE_OPEN.status)

    private fun updateStrangerList() {
        _strangerData.value = strangerMailSet
        updateTipVisibilityState()
    }

    private fun updateTipVisibilityState() {
        val hasStranger: Boolean = when (val data = _strangerData.value) {
            null -> {
                true
            }

            else -> {
                if (data.isEmpty()) {
                    // 没有陌生人
                    false
                } else {
                    // 取出不在黑名单当中的陌生人
                    data.any { (blackList.value ?: emptySet()).contains(it.address).not() }
                }
            }
        }
        _tipVisibilityState.value = if (isAvailability()) {
            _strangerData.value?.isNotEmpty() == true && hasStranger
        } else {
            false
        }
    }

    fun addStranger(mailAddress: MailAddress) {
        strangerMailSet.add(mailAddress)
        updateStrangerList()
    }

    private var sendMailType: SendMailType = SendMailType.Empty

    fun initData(model: EditableMailModel) {
        sendMailType = model.sendMailType
        // The refuse list is fetched only while it is still null. If the server returns an empty
        // list it stays null, so a later call fetches it again.
        if (isAvailability() && blackList.value == null) {
            viewModelScope.launch {
                val blackWhiteList = blackWhiteRepository.getBlackWhiteList()
                val blackListString = (blackWhiteList.data as UserMailBoxConfig?)?.refuselist
                if (!blackListString.isNullOrEmpty()) {
                    blackList.value = ArraySet<String>(blackListString.split(","))
                }
                updateTipVisibilityState()
            }
        } else {
            updateTipVisibilityState()
        }
    }

    fun removeStranger(collection: Collection<String>) {
        // removeIf needs API 24. Older devices first collect the matches and then remove them, so
        // the set is not changed while it is being iterated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            strangerMailSet.removeIf { collection.contains(it.address) }
        } else {
            val removeMailFromSet = mutableListOf<MailAddress>()
            strangerMailSet.forEach {
                if (collection.contains(it.address)) {
                    removeMailFromSet.add(it)
                }
            }
            strangerMailSet.removeAll(removeMailFromSet)
        }
        updateStrangerList()
    }

    fun removeStrangerIfNeeded(email: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            strangerMailSet.removeIf { it.address == email }
        } else {
            val removeMailFromSet = mutableListOf<MailAddress>()
            strangerMailSet.forEach {
                if (it.address == email) {
                    removeMailFromSet.add(it)
                }
            }
            strangerMailSet.removeAll(removeMailFromSet)
        }
        updateStrangerList()
    }

    /**
     * 陌生人提醒是否可用
     *  1、邮箱管理员配置
     *  2、是否是回复邮件
     */
    private fun isAvailability(): Boolean {
        return availability && sendMailType == SendMailType.Reply
    }
}
