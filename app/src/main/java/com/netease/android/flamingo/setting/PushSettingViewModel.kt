/*
 * Backs a push-notification settings screen: creating it fetches the push switch config once into
 * configData, where null means not yet loaded, and folderListData exposes PushFolderViewModel's
 * folder list as plain Folder objects. getNoPushFolders reads ids from the last loaded config, so
 * it returns an empty list until a fetch succeeds; updates are sent through PushViewModel.
 */
package com.netease.android.flamingo.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.model.NoPushFolder
import com.netease.android.flamingo.common.model.PushSwitchModel
import com.netease.android.flamingo.common.push.PushRepository
import com.netease.android.flamingo.common.push.PushViewModel
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.pushsetting.PushFolderViewModel
import kotlinx.coroutines.launch

class PushSettingViewModel : ViewModel() {

    /**
     * Stops freshConfigData from starting a second request while one is running; it is cleared
     * once the repository call returns, whether it succeeded or not.
     */
    private var loading = false
    private val pushRepository = PushRepository()
    private val pushViewModel: PushViewModel by lazy {
        PushViewModel()
    }
    private val pushFolderViewModel: PushFolderViewModel by lazy {
        PushFolderViewModel(null)
    }
    private val _configData: MutableLiveData<PushSwitchModel?> = MutableLiveData(null) // null for Loading
    val configData: LiveData<PushSwitchModel?> = _configData

    val folderListData: LiveData<List<Folder>> by lazy {
        pushFolderViewModel.folderList.map { list ->
            ArrayList<Folder>().apply {
                list.forEach {
                    add(it.folder)
                }
            }
        }
    }

    fun freshConfigData() {
        if (loading) {
            return
        }
        loading = true
        viewModelScope.launch {
            val result = pushRepository.getPushSwitchConfig()
            loading = false
            // A failed or empty response keeps the previous value, so configData stays null if the
            // first load fails.
            if (result.data != null && result.isSuccess) {
                _configData.postValue(result.data)
            }
        }
    }

    /**
     * Placed after the fields because Kotlin initializes in declaration order, and freshConfigData
     * needs pushRepository and _configData to exist.
     */
    init {
        freshConfigData()
    }

    fun getNoPushFolders(): Collection<Int> {
        val value = configData.value
        val en = value?.folderConfigs ?: emptyList()
        return ArrayList<Int>().apply {
            en.forEach {
                add(it.folderId)
            }
        }
    }

    fun setPushSwitchConfig(
        yxAccId: String,
        mailPushSwitch: Int,
        imPushSwitch: Int,
        noPushFolders: Collection<Int>?
    ): LiveData<Resource<Any>> {
        // A null collection is passed on as null, not turned into an empty list.
        val foldersList = noPushFolders?.map { NoPushFolder(it) }
        return pushViewModel.setPushSwitchConfig(yxAccId, mailPushSwitch, imPushSwitch, foldersList)
    }


}
