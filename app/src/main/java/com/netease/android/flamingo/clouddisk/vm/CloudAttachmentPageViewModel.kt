/*
 * Loads the mail cloud attachment list in pages of 50 and publishes each fetch as one
 * LoadState-tagged result on a shared flow. refreshCloudAttachment starts from page 1 and sets the
 * page counter and item count that loadMoreCloudAttachment continues from, so it must run first.
 * cloudAttachment folds those results into one growing list for the UI.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.AttachmentCloudResponse
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull

class CloudAttachmentPageViewModel : BaseViewModel() {

    companion object {
        private const val PAGE_SIZE = 50
        private const val START_PAGE = 1
    }

    /**
     * Items received since the last refresh, compared with totalCount to find the last page.
     */
    private var currentIdx = 0
    /**
     * Next 1-based page to request; it only advances after a success, so a failed load more asks
     * for the same page again.
     */
    private var page = START_PAGE
    /**
     * With no replay or buffer, a result emitted while nothing collects is lost, and emit waits
     * until the current collectors take it.
     */
    private val _cloudAttachmentFlow =
        MutableSharedFlow<CloudDocViewModel.LoadResult<AttachmentCloudResponse>>()
    val cloudAttachmentFlow: MutableSharedFlow<CloudDocViewModel.LoadResult<AttachmentCloudResponse>>
        get() = _cloudAttachmentFlow

    /**
     * Every attachment loaded since the last refresh, with whether more pages remain.
     */
    class CloudAttachmentSuccessState(val data: List<FileShowData>, val isMore: Boolean)

    /**
     * Each state gets a copy of this list, so later appends don't change a list the UI already
     * holds.
     */
    private val loadedAttachments = ArrayList<FileShowData>()

    /**
     * The pages of cloudAttachmentFlow gathered into one list: a refresh replaces it, a loaded
     * page is appended. Failed loads are not reported.
     */
    val cloudAttachment: Flow<CloudAttachmentSuccessState> = _cloudAttachmentFlow.mapNotNull { result ->
        val page = result.data.data?.cloudAttachments?.map { FileShowData.obtainFileShowData(it) } ?: emptyList()
        when (result.loadState) {
            LoadState.RefreshSuccess, LoadState.RefreshBottom -> {
                loadedAttachments.clear()
                loadedAttachments.addAll(page)
            }
            LoadState.LoadMoreSuccess, LoadState.LoadMoreBottom -> loadedAttachments.addAll(page)
            else -> return@mapNotNull null
        }
        /**
         * isMore is false for the two bottom states, e.g. LoadMoreBottom.
         */
        CloudAttachmentSuccessState(
            ArrayList(loadedAttachments),
            result.loadState == LoadState.RefreshSuccess || result.loadState == LoadState.LoadMoreSuccess
        )
    }

    fun refreshCloudAttachment() {
        // The reset runs before the launch, so the fetch below always asks for page 1.
        pageReset()
        launch {
            val resource = CloudFileUtil.fetchMailCloudAttachmentList(page, PAGE_SIZE)
            if (resource.isSuccess) {
                val dataList = resource.data?.cloudAttachments ?: emptyList()
                // The count is set rather than added to, so it restarts with the new first page.
                currentIdx = dataList.size
                pageIncrease()
                // A first page holding everything, e.g. 30 of totalCount 30, ends the list at
                // once; a null body emits RefreshSuccess with no items.
                if (resource.data != null && dataList.size == resource.data!!.totalCount) {
                    _cloudAttachmentFlow.emit(
                        CloudDocViewModel.LoadResult(
                            LoadState.RefreshBottom,
                            Resource.success(resource.data)
                        )
                    )
                } else {
                    _cloudAttachmentFlow.emit(
                        CloudDocViewModel.LoadResult(
                            LoadState.RefreshSuccess,
                            Resource.success(resource.data)
                        )
                    )
                }
            } else {
                // cloudAttachment drops failures, so only collectors of cloudAttachmentFlow see
                // this code and message.
                _cloudAttachmentFlow.emit(
                    CloudDocViewModel.LoadResult(
                        LoadState.RefreshFailBottom,
                        Resource.error(
                            resource.code,
                            resource.message
                        )
                    )
                )
            }
        }
    }

    private fun pageIncrease() {
        page++
    }

    private fun pageReset() {
        page = START_PAGE
    }

    fun loadMoreCloudAttachment() {
        launch {
            val resource = CloudFileUtil.fetchMailCloudAttachmentList(page, PAGE_SIZE)
            if (resource.isSuccess) {
                pageIncrease()
                currentIdx += resource.data?.cloudAttachments?.size ?: 0
                // This compares the running count, not the page size. With 120 in total, pages of
                // 50 and 50 leave currentIdx at 100, and a third page of 20 brings it to 120,
                // which emits LoadMoreBottom.
                if (resource.data != null && currentIdx == resource.data!!.totalCount) {
                    _cloudAttachmentFlow.emit(
                        CloudDocViewModel.LoadResult(
                            LoadState.LoadMoreBottom,
                            Resource.success(resource.data)
                        )
                    )
                } else {
                    _cloudAttachmentFlow.emit(
                        CloudDocViewModel.LoadResult(
                            LoadState.LoadMoreSuccess,
                            Resource.success(resource.data)
                        )
                    )
                }
            } else {
                _cloudAttachmentFlow.emit(
                    CloudDocViewModel.LoadResult(
                        LoadState.LoadMoreFail,
                        Resource.error(
                            resource.code,
                            resource.message
                        )
                    )
                )
            }
        }
    }

}
