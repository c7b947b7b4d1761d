/*
 * Lets the user choose which top-level mail folders keep push notifications. Folders are loaded
 * from the local store once at creation. The set of selected ids is the state that every action
 * edits, and each edit calls update(), which rebuilds the folder rows plus a leading select-all
 * row and posts both lists. Saving reports counts to tracking, then sends the unselected folder
 * ids as exclusions along with the account and switch values from the saved PushParam.
 */
package com.netease.android.flamingo.mail.pushsetting

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.flamingo.common.model.NoPushFolder
import com.netease.android.flamingo.common.push.PushRepository
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.message.receivermessage.FoldData
import kotlinx.coroutines.launch

class PushFolderViewModel(mStateHandle: SavedStateHandle?) : ViewModel() {

    private val pushParam = mStateHandle?.get<PushParam>("key")
    /**
     * A missing handle or a missing "key" entry means there are no exclusions, so every loaded
     * folder starts selected.
     */
    private val noPushFolder = pushParam?.noPushFolders ?: emptyList()

    private val _itemList = MutableLiveData<List<ListItem>>(emptyList<ListItem>())
    val itemList: LiveData<List<ListItem>>
        get() = _itemList

    private val _folderList = MutableLiveData<List<PushFolderItem>>(emptyList())
    val folderList: LiveData<List<PushFolderItem>> = _folderList

    private val _pageStatus = MutableLiveData<PageStatus>(PageStatus.Loading)
    val pageStatus: LiveData<PageStatus> = _pageStatus

    private val repo = MailRepository()
    private val pushRepository: PushRepository by lazy {
        PushRepository()
    }
    private var originList: List<Folder> = arrayListOf()
    private val selectedFolder: HashSet<Int> by lazy {
        hashSetOf()
    }

    init {
        loadFolders()
    }

    /**
     * Besides system folders, ids 2, 3 and 4 are also left out of the list.
     */
    private val filter: (Folder) -> Boolean = { p ->
        !FoldData.isSystemFold(p)
                && p.id != 2
                && p.id != 3
                && p.id != 4
    }

    /**
     * Read from the rows last delivered to itemList, not from selectedFolder. The result is empty
     * until a list has been posted.
     */
    private val confirmResult: Collection<Int>
        get() {
            return itemList.value?.filter {
                it is PushFolderItem && it.selected.not()
            }?.map {
                it as PushFolderItem
                it.folder.id
            }
                ?: emptyList()
        }

    // Folder id 1 always stays selected
    private fun selectAll(select: Boolean) {
        if (select) {
            selectedFolder.addAll(originList.filter { it.id != 1 }
                .map { it.id })
        } else {
            // removeIf needs API 24. Older devices rebuild the set, keeping id 1 only if it was
            // already there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                selectedFolder.removeIf {
                    it != 1
                }
            } else {
                val inboxId = selectedFolder.filter {
                    it == 1
                }
                selectedFolder.clear()
                selectedFolder.addAll(inboxId)
            }
        }
        update()
    }

    private fun update() {
        // Example: with folder ids [1, 5] and selection {1}, the rows are 1 selected and 5
        // unselected, so the select-all row is unchecked.
        val list = originList.map {
            PushFolderItem(
                it,
                selectedFolder.contains(it.id),
                it.id == 1
            )
        }
        _folderList.postValue(list)
        val unchecked = list.any {
            it.selected.not()
        }
        _itemList.postValue(ArrayList<ListItem>().apply {
            add(SelectAllItem(unchecked.not()))
            addAll(list)
        })
    }

    fun onSelectAllClick() {
        // If every folder is already selected, the click clears all but id 1; otherwise it selects
        // every folder.
        val all = originList.all {
            selectedFolder.contains(it.id)
        }
        selectAll(all.not())
    }

    fun toggleItem(folder: Folder) {
        if (selectedFolder.contains(folder.id)) {
            selectedFolder.remove(folder.id)
        } else {
            selectedFolder.add(folder.id)
        }
        update()
    }

    private fun loadFolders() {
        viewModelScope.launch {
            val data = repo.listLocalFolders()
            // Only root folders (parent 0) with positive ids are kept.
            originList = data.filter { it.parent == 0 && it.id > 0 && filter(it) }
            // Example: with saved exclusions [1, 5] and folders 1, 5 and 7, the selection becomes
            // {1, 7}, because id 1 is kept regardless.
            selectedFolder.addAll(originList.filter { noPushFolder.contains(it.id).not() || it.id == 1 }
                .map { it.id })
            update()
            // This is posted after update(), so the status changes once the rows are queued.
            _pageStatus.postValue(if (originList.isEmpty()) PageStatus.Empty else PageStatus.Idle)
        }
    }

    fun selectedCount(): Int {
        return selectedFolder.size
    }

    /**
     * Emits one boolean: false when there is no PushParam or the request fails, and true on
     * success.
     */
    fun setPushSwitchConfig() = liveData {
        val pushParam = pushParam
        if (pushParam == null) {
            emit(false)
            return@liveData
        }

        // The total counts folders whose system flag is off, while the open and close counts come
        // from the displayed rows.
        val folderNum = originList.count { it.flags.system.not() }
        val openFolderNum =
            itemList.value?.count { it is PushFolderItem && it.selected } ?: 0
        val closeFolderNum =
            itemList.value?.count { it is PushFolderItem && it.selected.not() } ?: 0

        EventTracker.trackEvent(
            "click_newMailPush_customFolder",
            mapOf(
                "totalNumber" to folderNum.toString(),
                "openNumber" to openFolderNum.toString(),
                "closeNumber" to closeFolderNum.toString()
            )
        )

        val result = pushRepository.setPushSwitchConfigV2(
            pushParam.yxAccId,
            pushParam.mailPushSwitch,
            pushParam.imPushSwitch,
            confirmResult.map { NoPushFolder(it) }
        )
        if (result.isSuccess()) {
            emit(true)
        } else {
            emit(false)
        }
    }
}
