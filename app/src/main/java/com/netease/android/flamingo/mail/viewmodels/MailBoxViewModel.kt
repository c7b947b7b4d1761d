/*
 * Exposes mailbox folder operations to the UI on top of MailRepository. Create, delete, rename,
 * reorder and mail-count calls each return a new LiveData. That LiveData runs one repository call
 * while observed and emits the Resource it gets back. Folder lists go instead into the shared
 * folders LiveData. loadLocalFolder posts cached folders, or falls back to loadFolders, which asks
 * the server. A successful priority rescan is announced through LiveEventBus rather than returned.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.event.ScanMarkPriorityEmailsEvent
import com.netease.android.flamingo.common.export.mail.MarkPriority
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MailCountResponse
import com.netease.android.flamingo.mail.data.model.RedPriorityMailCount
import com.netease.android.flamingo.mail.data.model.post.CreateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.DeleteFolderPostModel
import com.netease.android.flamingo.mail.data.model.post.ListFolderPostModel
import com.netease.android.flamingo.mail.data.model.post.UpdateFolderInfo
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.detail.FolderUpdateEvent

class MailBoxViewModel(
    private val mailRepository: MailRepository
) : BaseViewModel() {

    /**
     * Only successful listings are posted here, so a failed server load leaves observers with the
     * previous value.
     */
    val folders = MutableLiveData<Resource<FolderUpdateEvent>>()
    val mailCountLivaData = MutableLiveData<MailCountResponse>()

    fun createFolder(parentId: Int, name: String): LiveData<Resource<Any>> {
        return liveData {
            val createFolderInfo = CreateFolderInfo(parentId, name)
            val resp = mailRepository.createFolders(createFolderInfo)
            emit(resp)
        }
    }

    fun deleteFolder(id: Int): LiveData<Resource<Any>> {
        return liveData {
            val deleteFolderPostModel = DeleteFolderPostModel(intArrayOf(id))
            val resp = mailRepository.deleteFolders(deleteFolderPostModel)
            emit(resp)
        }
    }

    /**
     * newFolderParentId is carried unchanged into the FolderUpdateEvent, with -1 as the default; a
     * failed response posts nothing.
     */
    fun loadFolders(needStats: Boolean = true, newFolderParentId: Int = -1) {
        launch {
            val response = mailRepository.listFolders(ListFolderPostModel(needStats))
            if (response.isSuccess) {
                // Folders whose name is null or empty are dropped; if the response data is null,
                // the event carries null.
                val newFolders = response.data?.filter { it.name?.isNotEmpty() == true }
                folders.postValue(
                    Resource.success(
                        FolderUpdateEvent(newFolders, newFolderParentId),
                        response.code, response.message
                    )
                )
            }
        }
    }

    fun fetchMailCount(mailCountModel: RedPriorityMailCount): LiveData<Resource<MailCountResponse>> {
        return liveData {
            // When AccountManager.isCoreMailAccount() is true the block emits nothing, so
            // observers never receive a value.
            if (!AccountManager.isCoreMailAccount()) {
                val response = mailRepository.fetchMailCount(mailCountModel)
                emit(response)
            }
        }
    }

    fun updateFolderInfo(id: Int, parentId: Int, name: String): LiveData<Resource<Any>> {
        return liveData {
            // The last argument, the id list, is null here, whereas updateSortFolders sends only
            // that list with a null parent and name.
            val updateFolderInfo = UpdateFolderInfo(id, parentId, name, null)
            val resp = mailRepository.updateFolders(updateFolderInfo)
            emit(resp)
        }
    }

    fun updateSortFolders(id: Int, categories: List<Category>): LiveData<Resource<Any>> {
        return liveData {
            // Builds a comma-separated id list in category order: folders 3, 7 and 9 give "3,7,9",
            // and an empty list gives an empty string.
            var ids = ""
            for (category in categories) {
                if (ids.isNotEmpty()) {
                    ids = "$ids,"
                }
                ids += category.folder.id.toString()
            }
            val updateFolderInfo = UpdateFolderInfo(id, null, null, ids)
            val resp = mailRepository.updateFolders(updateFolderInfo)
            emit(resp)
        }
    }

    fun loadLocalFolder() {
        launch {
            val localFolders = mailRepository.listLocalFolders()
            // Applies the same name filter as loadFolders, so cached and server lists are filtered
            // alike.
            val newFolders = localFolders.filter { it.name?.isNotEmpty() == true }
            if (newFolders.isNotEmpty()) {
                // 本地已有文件夹时直接使用，否则从服务端拉取
                folders.postValue(Resource.success(FolderUpdateEvent(newFolders)))
            } else {
                // Reached only when the cache holds no named folder; it uses needStats = true and
                // the default parent id -1.
                loadFolders()
            }
        }
    }

    /**
     * Rescans the mails of the marked addresses; on success the scan event is posted, as the
     * priority service does.
     */
    fun scanPriorityEmails(model: MarkPriority) {
        launch {
            // On failure nothing is posted; on success the event goes out under the key
            // "KEY_MARK_PRIORITY_SCAN_EMAIL".
            if (mailRepository.scanPriorityEmails(model).isSuccess) {
                LiveEventBus.get<Any>("KEY_MARK_PRIORITY_SCAN_EMAIL").post(ScanMarkPriorityEmailsEvent(model))
            }
        }
    }
}
