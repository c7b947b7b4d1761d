/*
 * Pages a task-mail list for a UI observer. refreshListData and loadMoreData each build a Request
 * with a random id, queue it in runningPageRequest and start a coroutine through loadPageListData.
 * That coroutine fetches a page of 20 (or a network error when offline), binds avatars, and hands
 * the result to dealResponse. dealResponse updates loadViewModelState, currentPage and
 * currentLoadIndex, then publishes a MessagePageResult. notifyPageUIObserver posts only while the
 * request's id is still queued. A refresh must reset the counters first, because dealResponse uses
 * currentLoadIndex == 0 to tell a refresh from a load-more.
 */
package com.netease.android.flamingo.mail.task.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.PageListViewModel
import com.netease.android.flamingo.mail.task.model.TaskListObserveModel
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class PageTaskMailViewModel : TaskMailViewModel() {
    companion object {
        const val TAG = "PAGE_TASK_MAIL_VM"
    }

    /**
     * Holds the most recently launched load; cancelJob cancels only this one, not earlier queued
     * jobs.
     */
    private var currentJob: Job? = null
    /**
     * Counts the items received since the last refresh; while it is zero, the next response is
     * treated as a refresh.
     */
    private var currentLoadIndex: Int = 0
    private var loadViewModelState = ListLoadState.Init
    /**
     * The last page loaded, starting at 1; loadMoreData asks for currentPage + 1.
     */
    private var currentPage = 1
    private val limitCount = 20

    private val _taskMsgPageLiveData = MutableLiveData<MessagePageResult>()

    /**
     * Requests in flight. contains compares by pageIndex to spot a duplicate page, while
     * notifyPageUIObserver matches by requestID.
     */
    private val runningPageRequest: ArrayDeque<Request> = ArrayDeque()

    var taskMsgPageLiveData = _taskMsgPageLiveData

    data class Request(
        var requestID: String,
        var pageIndex: Int,
        var job: Job? = null,
        var startTime: Long = 0L,
    ) : BaseModel {
        /**
         * Equality ignores requestID, job and startTime, so two requests for page 3 are equal even
         * with different ids.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Request) return false
            return this.pageIndex == other.pageIndex
        }

        /**
         * Uses only pageIndex, which keeps it consistent with equals.
         */
        override fun hashCode(): Int {
            return 527 + pageIndex
        }

        companion object {
            fun obtainRequest(requestID: String, pageIndex: Int): Request = Request(
                requestID = requestID, pageIndex = pageIndex
            )
        }
    }

    /**
     * Refuses a load-more when the same page is already queued, or when the last state says the
     * list has ended.
     */
    private fun allowRequestLoadMore(request: Request): Boolean {
        if (runningPageRequest.contains(request)) {
            return false
        }
        return !arriveBottom()
    }

    /**
     * The NotFull states come from noMore == true, and LoadMoreEmpty from an empty page.
     * RefreshEmpty is not listed, so a load-more is still allowed after an empty refresh.
     */
    private fun arriveBottom(): Boolean {
        return loadViewModelState == ListLoadState.LoadMoreNotFull || loadViewModelState == ListLoadState.RefreshNotFull
                || loadViewModelState == ListLoadState.LoadMoreEmpty
    }

    private fun dealResponse(
        messageListResource: Resource<TaskListObserveModel>,
        request: Request
    ) {
        val model = messageListResource.data
        val res = messageListResource.data?.mailDetailList
        if (messageListResource.status == Status.SUCCESS) {
            if (res.isNullOrEmpty()) {
                // An empty success gives RefreshEmpty if nothing has been loaded yet, otherwise
                // LoadMoreEmpty, which then blocks further load-mores through arriveBottom.
                loadViewModelState =
                    if (currentLoadIndex == 0) ListLoadState.RefreshEmpty else ListLoadState.LoadMoreEmpty
                val pageResult = MessagePageResult(
                    loadState = loadViewModelState,
                    msg = "" + messageListResource.message,
                    data = emptyList()
                )
                Log.w(TAG, "response list is null")
                notifyPageUIObserver(pageResult, request)
            } else {
                if (currentLoadIndex == 0) {
                    loadViewModelState = if (model?.noMore == true) {
                        ListLoadState.RefreshNotFull
                    } else {
                        ListLoadState.RefreshSuccess
                    }
                    // The server's currentPage wins. Without it, a refresh falls back to 1 and a
                    // load-more to the previous page + 1; for example, 2 becomes 3.
                    currentPage = model?.currentPage ?: 1
                } else if (currentLoadIndex > 0 && model?.noMore == true) {
                    loadViewModelState = ListLoadState.LoadMoreNotFull
                    currentPage = model.currentPage ?: (currentPage + 1)
                } else if (currentLoadIndex > 0) {
                    loadViewModelState = ListLoadState.LoadMoreSuccess
                    currentPage = model?.currentPage ?: (currentPage + 1)
                }
                Log.i(
                    TAG,
                    "currentLoadIndex: $currentLoadIndex, currentPage: $currentPage, loadViewModelState: $loadViewModelState, resCount: ${res.size}"
                )

                // For example, a refresh returning 20 items sets this to 20, so the next response
                // is handled as a load-more.
                currentLoadIndex += res.size

                // A missing or non-Boolean convBuilding gives NONE, true gives IsBuilding, and
                // false gives Builded.
                val building = messageListResource.extraMap?.get("convBuilding") as? Boolean
                val buildingState = when (building) {
                    null -> PageListViewModel.ThreadBuildingState.NONE
                    true -> PageListViewModel.ThreadBuildingState.IsBuilding
                    else -> PageListViewModel.ThreadBuildingState.Builded
                }

                notifyPageUIObserver(
                    MessagePageResult(
                        loadState = loadViewModelState, msg = "" + messageListResource.message,
                        data = res, threadBuildingState = buildingState
                    ), request
                )
            }
        } else {
            loadViewModelState = if (currentLoadIndex == 0) ListLoadState.RefreshError
            else ListLoadState.LoadMoreError
            // A failure whose message contains "Request Cancel" resets the state to Init instead
            // of reporting an error.
            if (messageListResource.message?.contains("Request Cancel") == true) {
                loadViewModelState = ListLoadState.Init
            }
            val pageResult = MessagePageResult(
                loadState = loadViewModelState,
                msg = "" + messageListResource.message,
                data = emptyList()
            )
            notifyPageUIObserver(pageResult, request)
        }
    }

    private fun loadPageListData(start: Int, request: Request) {
        Log.i(TAG, "loadPageListData, start: $start")
        // Loading is not a bottom state, so during a load, duplicate requests are blocked only by
        // runningPageRequest.
        loadViewModelState = ListLoadState.Loading
        request.startTime = System.currentTimeMillis()
        currentJob = launch {
            try {
                // When offline, a netError resource is used, and dealResponse handles it in its
                // non-success branch.
                val messageListResource = if (!isNetworkConnected()) {
                    Resource.netError()
                } else {
                    innerGetTaskMailList(status = -1, page = start, size = limitCount)
                }

                val messageList = messageListResource.data?.mailDetailList

                AvatarBindHelper.bindAvatarUrl(messageList)

                dealResponse(messageListResource, request)
            } catch (e: Exception) {
                // A cancellation, such as from stopRunningRequest or cancelJob, resets the state
                // to Init. The result is still posted only if the request remains queued.
                if (e is CancellationException) {
                    loadViewModelState = ListLoadState.Init
                    val pageResult = MessagePageResult(
                        loadState = loadViewModelState,
                        msg = "cancel",
                        data = emptyList()
                    )
                    notifyPageUIObserver(pageResult, request)
                    return@launch
                }
                loadViewModelState = if (currentLoadIndex == 0) ListLoadState.RefreshError
                else ListLoadState.LoadMoreError
                val pageResult = MessagePageResult(
                    loadState = loadViewModelState,
                    msg = "error",
                    data = emptyList()
                )
                notifyPageUIObserver(pageResult, request)
            }
        }
        // The job is stored on the request so that stopRunningRequest can cancel it.
        request.job = currentJob
    }

    private fun notifyPageUIObserver(pageResult: MessagePageResult, request: Request) {
        // Matches by requestID rather than equals, so a newer request for the same page, with a
        // different id, never takes an older response.
        var service = runningPageRequest.find {
            if (it.requestID == request.requestID) {
                return@find true
            }
            return@find false
        }
        if (service != null) {
            _taskMsgPageLiveData.postValue(pageResult)
            // Removing the request after posting frees its page, so a later load-more for it
            // passes allowRequestLoadMore.
            runningPageRequest.remove(service)
        }
    }

    private fun stopRunningRequest() {
        runningPageRequest.forEach {
            if (it.job != null && it.job?.isActive == true) {
                it.job?.cancel()
            }
        }
        // Once the queue is cleared, any late response from a cancelled job is dropped in
        // notifyPageUIObserver.
        runningPageRequest.clear()
    }

    fun cancelJob() {
        // Only the latest job is cancelled, and its request stays queued until its catch block
        // posts the cancel result.
        currentJob?.cancel()
        loadViewModelState = ListLoadState.Init
    }

    fun loadMoreData() {
        val uuid = UUID.randomUUID().toString()
        val request = Request.obtainRequest(requestID = uuid, pageIndex = currentPage + 1)
        // currentPage is not advanced here; only a successful dealResponse moves it forward.
        if (!allowRequestLoadMore(request)) {
            return
        }
        runningPageRequest.add(request)
        loadPageListData(currentPage + 1, request)
    }

    fun refreshListData() {
        // Running requests are stopped before the counters reset, so no old response is read as
        // part of the new refresh.
        stopRunningRequest()
        currentLoadIndex = 0
        currentPage = 1
        val uuid = UUID.randomUUID().toString()
        val request = Request.obtainRequest(requestID = uuid, pageIndex = currentPage)
        runningPageRequest.add(request)
        loadPageListData(currentPage, request)
    }

}
