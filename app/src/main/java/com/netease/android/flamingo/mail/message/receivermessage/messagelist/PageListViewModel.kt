/*
 * Pages a mail folder's message list and publishes each page as a MessagePageResult through a
 * LiveData. refreshListData, loadMoreData and refreshPreload each build a Request, record it in
 * runningPageRequest and start a load. loadPageListData picks the network or the local database,
 * then binds avatars, stars and read status. dealResponse turns the status and page size into a
 * ListLoadState and advances currentLoadIndex, and notifyPageUIObserver posts the result only
 * while its request is still recorded. Call setFolderId and setCurrentTag before loading, because
 * every Request copies currentFID and currentTag when it is built.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import android.os.Build
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.AppContext
import com.netease.android.core.apm.sql.SqlMonitor
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.fetchGroupName
import com.netease.android.flamingo.mail.asynmail.MailAsyncManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.GroupNameCache
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState

import com.netease.android.core.log.Logger

import java.util.ArrayDeque
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

/**
 * Holds the paging state for one list screen; mailRepository serves both the network reads and the
 * database reads.
 */
class PageListViewModel constructor(
    val mailRepository: MailRepository
) : BaseViewModel() {

    /** 当前文件夹id */
    internal var currentFID = 0

    /** 当前加载位置 */
    internal var currentLoadIndex = 0
    /**
     * State of the last finished page. arriveBottom reads it to block further paging, and
     * cancellation resets it to Init.
     */
    internal var loadViewModelState = ListLoadState.Init
    /**
     * Page size. A page of exactly 100 means more may follow, while a shorter page marks the end
     * of the list.
     */
    internal val limitCount = 100

    /** 当前邮件标签 */
    private var currentTag = ""

    /**
     * Used both as the Android log tag and as a prefix in debug log lines.
     */
    private var logTag = "PageLoad"

    /**
     * Requests still in flight. A result is posted only while its request is still here, so
     * clearing the deque silently drops late results.
     */
    private val runningPageRequest: ArrayDeque<Request> = ArrayDeque<Request>()

    /**
     * The running database preload. A posted page result cancels it, so it cannot post older data
     * over that page.
     */
    private var preloadJob: Job? = null

    /**
     * Remembers whether the last page came from the network or the database, so later pages are
     * read from the same source.
     */
    private var mSourceModelState = SourceModelState()
    /**
     * Receives page results from notifyPageUIObserver and from the database preload.
     */
    private val _mutableLiveData: MutableLiveData<MessagePageResult> = MutableLiveData<MessagePageResult>()

    /**
     * Points to the same object as _mutableLiveData; assigning it a new LiveData would stop
     * observers from seeing later posts.
     */
    var msgMessagePageLiveData = _mutableLiveData

    /**
     * Receives the result of loadPageDeferCount.
     */
    var pageDeferCouIntLiveData: MutableLiveData<Resource<List<MessageListModel>>> =
        MutableLiveData()

    /**
     * Refuses a load-more if an equal request is already running or the list has reached its end.
     */
    private fun allowRequestLoadMore(request: Request): Boolean {

        // contains uses Request.equals, which ignores requestID, so a second load of the same fid,
        // page, filter and tag counts as a duplicate.
        if (runningPageRequest.contains(request)) {
            return false
        }
        if (arriveBottom()) {
            if (AppContext.isDebug()) {
                Logger.log("$logTag 已经到底了>>>  不允许加载更多 >>")
            }
            return false
        }

        return true
    }

    /**
     * Turns a RequestFilter into the query fields passed to the repository. None yields an empty
     * map, and UnRead and ALL_UNREAD yield the same map.
     */
    private fun createFilter(filter: RequestFilter): HashMap<String, Any> {

        val map: HashMap<String, Any> = when (filter) {
            RequestFilter.DEFER -> hashMapOf(
                "flags" to
                        hashMapOf<String, Any?>("deferHandle" to true)
            )
            // Only the hour and minute are cleared, so seconds and milliseconds keep the current
            // time. The "defer" value joins a fixed lower bound with that time as formatted by
            // TimeFormatter.
            RequestFilter.DEFER_TODAY -> {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                val start = "19700101:" + TimeFormatter.simpleDateFormatDeferRequest(calendar.timeInMillis)
                hashMapOf(
                    "defer" to start,
                    "flags" to
                            hashMapOf<String, Any?>("deferHandle" to true)
                )
            }
            // Sends only the lower bound of the defer range, with no flags map.
            RequestFilter.Task -> hashMapOf(
                "defer" to "19700101:"
            )
            RequestFilter.UnRead -> hashMapOf(
                "read" to false
            )
            RequestFilter.Red -> hashMapOf(
                "label0" to 1
            )
            RequestFilter.ALL_UNREAD->hashMapOf(
                "read" to false
            )
            else -> hashMapOf()
        }
        return map
    }

    /**
     * Runs one page load in a coroutine whose job is stored on the request, so stopRunningRequest
     * can cancel it.
     */
    private fun loadPageListData(
        fid: Int,
        requestTag: String,
        index: Int,
        filterMap: HashMap<String, Any>,
        request: Request
    ) {
        // Set before the coroutine starts, so every cost metric below is measured from this point.
        request.startTime = System.currentTimeMillis()
        request.job = this.launch {
            try {
                // Index 0 goes to the network when online and to the database when offline. Later
                // pages follow lastSource, so if page one came from the database offline, page two
                // at index 100 still reads the database after reconnecting.
                val response = if (index == 0 && isNetworkConnected()) {
                    //首次加载且有网络时请求网络
                    mSourceModelState.lastSource = SourceModelState.DataSource.Net
                    val list =
                        mailRepository.listMessage(fid, requestTag, index, limitCount, filterMap)
                    MailListResponseWrapper(list, DataSource.Net)
                } else if (index == 0 && !isNetworkConnected()) {
                    mSourceModelState.lastSource = SourceModelState.DataSource.Local
                    // Only the offline first-page database read is timed through SqlMonitor.
                    val cost = SqlMonitor.obtain("listMessage").apply {
                        start()
                    }
                    val list =
                        mailRepository.listMessageFromDb(fid, requestTag, index, limitCount, filterMap)
                    cost.end()
                    MailListResponseWrapper(list, DataSource.Local)
                } else {
                    if (mSourceModelState.lastSource == SourceModelState.DataSource.Local && index > 0) {
                        mSourceModelState.lastSource = SourceModelState.DataSource.Local
                        val list =
                            mailRepository.listMessageFromDb(fid, requestTag, index, limitCount, filterMap)
                        MailListResponseWrapper(list, DataSource.Local)
                    } else {
                        mSourceModelState.lastSource = SourceModelState.DataSource.Net
                        val list =
                            mailRepository.listMessage(fid, requestTag, index, limitCount, filterMap)
                        MailListResponseWrapper(list, DataSource.Net)
                    }
                }

                // May be null; the star and read-status binding below is skipped in that case.
                val msgs = response.msgList.data

                LinkTracker.track(
                    "mail list:",
                    "request: $request " + "\n costTime just msgs :  " + (System.currentTimeMillis() - request.startTime) / 1000f + "s}"
                )
                ApmDotClient.dotValue(
                    "mail_home_list_cost",
                    if(response.dataSource==DataSource.Local) "local_load_cost" else "cloud_load_cost" ,
                    System.currentTimeMillis() - request.startTime
                )

                ApmDotClient.dotSuspendActionCost(
                    "mail_home_list_cost",
                    "bind_avatar"
                ) {
                    AvatarBindHelper.bindAvatarUrl(msgs)
                }

                // Stars and read status are bound before dealResponse, so the posted list already
                // carries them.
                msgs?.let { StarBindHelper.bindStar(it) }

                ApmDotClient.dotSuspendActionCost(
                    "mail_home_list_cost",
                    "bind_read_status"
                ) {
                    msgs?.let { ReadStatusBindHelper.bindReadStatus(currentFID,mailRepository, it) }
                }

                // Looper.getQueue exists only from API 23. The group names are cached once the
                // main thread goes idle, keeping that work off the load path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Looper.getMainLooper().queue.addIdleHandler {
                        cacheGroupNames(response)
                    }
                }
                dealResponse(response, request)

            } catch (ex: Exception) {
                // After stopRunningRequest has cleared the deque, this "cancel" result matches no
                // request and is not posted. Only the detail preload call runs, and it gets an
                // empty list.
                if (ex is CancellationException) {
                    loadViewModelState = ListLoadState.Init
                    notifyPageUIObserver(
                        MessagePageResult(
                            ListLoadState.Init,
                            "cancel",
                            listOf()
                        ), request
                    )
                    return@launch
                }

                // Any other failure becomes RefreshError on the first page and LoadMoreError on
                // later pages.
                loadViewModelState = if (currentLoadIndex == 0)
                    ListLoadState.RefreshError
                else
                    ListLoadState.LoadMoreError
                val state = MessagePageResult(loadViewModelState, "error", listOf())
                notifyPageUIObserver(state, request)
            }
        }
    }

    /**
     * Fills GroupNameCache from sentDate only for ids that have no entry yet. Returning false
     * tells the MessageQueue to remove the idle handler after this single run.
     */
    private fun cacheGroupNames(response: MailListResponseWrapper): Boolean {
        response.msgList.data?.forEach {
            if (GroupNameCache.get(it.id) == null) {
                GroupNameCache.put(it.id, fetchGroupName(it.sentDate.orEmpty()))
            }
        }
        return false
    }

    /**
     * Logs and reports the total cost, then maps the resource status and page size to a load state
     * before notifying.
     */
    internal fun dealResponse(wrapperResource: MailListResponseWrapper, request: Request) {
        val resource = wrapperResource.msgList
        val msgs = resource.data
        Log.d(
            logTag,
            "cloud request cost ${(System.currentTimeMillis() - request.startTime) / 1000f}s"
        )
        LinkTracker.track(
            "mail list:",
            "request: $request " + "\n costTime with bindAvatarUrl :  " + (System.currentTimeMillis() - request.startTime) / 1000f + "s}"
        )
        ApmDotClient.dotValue(
            "mail_home_list_cost",
            if (wrapperResource.dataSource == DataSource.Local) "local_total" else "cloud_total",
            System.currentTimeMillis() - request.startTime
        )
        val costCloud = "${(System.currentTimeMillis() - request.startTime) / 1000f}s"
        EventTracker.trackEvent(
            "tech_msg_list",
            mapOf(
                "cost" to costCloud
            )
        )

        when (resource.status) {
            Status.SUCCESS -> {

                // A null or empty list gives RefreshEmpty at index 0 and LoadMoreEmpty otherwise.
                if (msgs.isNullOrEmpty()) {
                    loadViewModelState = if (currentLoadIndex == 0)
                        ListLoadState.RefreshEmpty
                    else
                        ListLoadState.LoadMoreEmpty
                    notifyPageUIObserver(
                        MessagePageResult(loadViewModelState, resource.message.toString(), listOf()),
                        request
                    )
                } else {
                    // Examples: index 0 with 100 messages gives RefreshSuccess, index 0 with 37
                    // gives RefreshNotFull (end reached), and index 100 with 100 gives
                    // LoadMoreSuccess. A page larger than limitCount leaves the state unchanged.
                    if (currentLoadIndex == 0 && msgs.size == limitCount)
                        loadViewModelState = ListLoadState.RefreshSuccess
                    else if (currentLoadIndex == 0 && msgs.size < limitCount)
                        loadViewModelState = ListLoadState.RefreshNotFull
                    else if (currentLoadIndex > 0 && msgs.size < limitCount)
                        loadViewModelState = ListLoadState.LoadMoreNotFull
                    else if (currentLoadIndex > 0 && msgs.size == limitCount)
                        loadViewModelState = ListLoadState.LoadMoreSuccess

                    // Advances by the real count, so after a first page of 37 the next page would
                    // start at offset 37.
                    currentLoadIndex += msgs.size

                    // The "convBuilding" extra gives IsBuilding when true and Builded when false.
                    // A missing or non-Boolean value gives NONE.
                    val isConv = resource.extraMap?.get("convBuilding")
                    val building = when (isConv) {
                        is Boolean -> {
                            if (isConv) ThreadBuildingState.IsBuilding else ThreadBuildingState.Builded
                        }
                        else -> {
                            ThreadBuildingState.NONE
                        }
                    }
                    notifyPageUIObserver(
                        MessagePageResult(
                            loadViewModelState,
                            resource.message.toString(),
                            msgs, building
                        ),
                        request
                    )
                }
            }
            else -> {
                // A non-success status is an error, except that a message containing "Request
                // Cancel" resets the state to Init instead.
                loadViewModelState =
                    if (currentLoadIndex == 0)
                        ListLoadState.RefreshError
                    else
                        ListLoadState.LoadMoreError
                if (resource.message?.contains("Request Cancel") == true) {
                    loadViewModelState = ListLoadState.Init
                }
                notifyPageUIObserver(
                    MessagePageResult(loadViewModelState, resource.message.toString(), listOf()),
                    request
                )
            }
        }
    }

    /**
     * Matches on requestID rather than equals, so only the exact request instance can post.
     * Posting also cancels the database preload so it cannot overwrite this page afterwards.
     */
    internal fun notifyPageUIObserver(messagePageResult: MessagePageResult, request: Request) {
        runningPageRequest.find {
            it.requestID == request.requestID
        }?.let { find ->
            preloadJob?.cancel()
            _mutableLiveData.postValue(messagePageResult)
            // Removing the entry means a result posts at most once for each request.
            runningPageRequest.remove(find)// 重新刷新回来时，把老的请求排掉
        }

        //预加载小于5MB邮件的详情
        MailAsyncManager.submitLoadDetailTask(messagePageResult.data.filter { (it.size ?: 0) < 5000000 }
            .map { it.id })
    }

    /**
     * Cancels still-active jobs and empties the deque, so results that arrive later are discarded.
     * preloadJob is not touched here.
     */
    private fun stopRunningRequest() {
        runningPageRequest.forEach {
            if (it.job?.isActive == true) {
                it.job?.cancel()
            }
        }
        runningPageRequest.clear()
    }

    /**
     * RefreshEmpty is not treated as the bottom, so a load-more after an empty first page is still
     * allowed.
     */
    fun arriveBottom(): Boolean {
        return (loadViewModelState == ListLoadState.LoadMoreNotFull)
                || (loadViewModelState == ListLoadState.RefreshNotFull)
                || (loadViewModelState == ListLoadState.LoadMoreEmpty)
    }

    /**
     * Drops all in-flight page loads and resets the state, so paging may start again.
     */
    fun cancelJob() {
        stopRunningRequest()
        loadViewModelState = ListLoadState.Init
    }

    /**
     * Requests the page starting at currentLoadIndex. A refused request is never added to the
     * deque.
     */
    fun loadMoreData(requestFilter: RequestFilter = RequestFilter.None) {
        val filterMap = createFilter(requestFilter)
        val request =  Request.obtainRequest(
            requestID =   UUID.randomUUID().toString(),
            fid =   currentFID,
            tag =   currentTag,
            pageIndex = currentLoadIndex,
            filter =    filterMap,
        )
        if (!allowRequestLoadMore(request))
            return

        runningPageRequest.add(request)

        loadPageListData(currentFID, currentTag, currentLoadIndex, filterMap,request)
    }

    /**
     * Stops earlier loads first, so a slow older page cannot post over the fresh first page, then
     * resets the offset to 0.
     */
    fun refreshListData(requestFilter: RequestFilter = RequestFilter.None) {
        stopRunningRequest()
        val filterMap = createFilter(requestFilter)
        currentLoadIndex = 0

        val request =  Request.obtainRequest(
            requestID =  UUID.randomUUID().toString(),
            fid =   currentFID,
            tag =   currentTag,
            pageIndex = currentLoadIndex,
            filter =   filterMap,
        )
        runningPageRequest.add(request)

        loadPageListData(currentFID, currentTag, currentLoadIndex, filterMap,request)
    }

    /**
     * Reads the first page from the database only, to show cached mail quickly. It posts
     * RefreshLocalSuccess for a non-empty successful read and RefreshLocalEmpty otherwise, and
     * leaves loadViewModelState unchanged.
     */
    fun refreshPreload(requestFilter: RequestFilter = RequestFilter.None) {
        if (AppContext.showLog()) {
            Log.d(logTag, "开始预加载>>")
        }
        val begin = System.currentTimeMillis()
        val filterMap = createFilter(requestFilter)
        currentLoadIndex = 0
        val request =  Request.obtainRequest(
            requestID = UUID.randomUUID().toString(),
            fid =   currentFID,
            tag =   currentTag,
            pageIndex = currentLoadIndex,
            filter =   filterMap,
            )
        runningPageRequest.add(request)
        // Database-only preload. It posts straight to the LiveData without the deque check in
        // notifyPageUIObserver; a page result posted there first cancels it.
        preloadJob = launch {
            // Reads with offset 0 directly rather than currentLoadIndex, matching the reset above.
            val listMsgs = mailRepository.listMessageFromDb(request.fid,request.tag,0,limitCount,filterMap)
            val state = if (listMsgs.status == Status.SUCCESS && !listMsgs.data.isNullOrEmpty()) {
                if (AppContext.showLog()) {
                    Log.d(logTag, "preload cost${(System.currentTimeMillis() - begin) / 1000f}s")
                }
                //自动刷新到数据库最新的数据
                MessagePageResult(
                    ListLoadState.RefreshLocalSuccess,
                    "",
                    listMsgs.data ?: listOf()
                )
            } else {
                MessagePageResult(ListLoadState.RefreshLocalEmpty, "", listMsgs.data ?: listOf())
            }
            // If a real page result cancelled this job during the database read, the stale cached
            // list is not posted.
            if (!isActive) return@launch
            _mutableLiveData.postValue(state)
        }
    }

    /**
     * One page request. requestID identifies the exact instance, while equality covers only what
     * was asked for.
     */
    data class Request(
        var requestID :String,
        var fid:Int,
        var pageIndex :Int,
        var filter:HashMap<String,Any> ,
        var tag :String,
        var requestTag:String = "--",
        var job: Job? = null,
        var startTime: Long = 0
    ):BaseModel{
        companion object {
            /**
             * Copies the entries into a new HashMap, so later changes to the caller's map do not
             * alter the request. Nested values such as the "flags" map are still shared.
             */
            fun obtainRequest(
                requestTag:String = "--",
                requestID :String,
                tag :String ,
                fid:Int,
                pageIndex :Int,
                filter:HashMap<String,Any>,
            ):Request = Request(requestID= requestID,fid= fid,
                tag= tag,
                pageIndex= pageIndex,
                filter= HashMap<String,Any>().also{  newMap->
                    filter.forEach {
                        newMap[it.key] = it.value
                    }
                },
                requestTag= requestTag,
            )
        }

        /**
         * Two requests count as equal when fid, pageIndex, filter and tag are all equal.
         */
        override fun equals(other: Any?): Boolean {
            // requestID, requestTag, job and startTime are ignored, so two loads of the same page
            // compare equal.
            if(other !is  Request) return false
            return this.fid == other.fid&&
                    this.pageIndex==other.pageIndex&&
                    this.filter==other.filter && this.tag == other.tag
        }

        /**
         * Leaves out the filter but stays consistent with equals, because equal requests always
         * share fid, tag and pageIndex.
         */
        override fun hashCode(): Int {
            var result = 17
            result = 31 * result + fid
            result = 31 * result + tag.hashCode()
            result = 31 * result + pageIndex
            return result
        }
    }

    fun clearCurrentTag() {
        currentTag = ""
    }

    /**
     * Fetches up to 1000 messages from folder -3 over the network with the DEFER_TODAY filter, and
     * posts the whole Resource including failures.
     */
    fun loadPageDeferCount() {
        launch {
            val filterMap = createFilter(RequestFilter.DEFER_TODAY)
            val list = mailRepository.listMessage(
                -3, tag = "",
                start = 0, limit = 1000,
                filter = filterMap
            )
            pageDeferCouIntLiveData.postValue(list)
        }
    }

    /**
     * Takes effect from the next request that is built; running loads keep their old tag.
     */
    fun setCurrentTag(tag: String) {
        this.currentTag = tag
    }

    /**
     * Takes effect from the next request that is built; running loads keep their old folder.
     */
    fun setFolderId(fid: Int) {
        currentFID = fid
    }

    /**
     * Chooses the query fields that createFilter adds to the request.
     */
    enum class RequestFilter {
        UnRead,
        Red,
        Task,
        DEFER,
        DEFER_TODAY,
        ALL_UNREAD,
        None
    }

    /**
     * Tells the UI whether conversation threads are still being built, taken from the
     * "convBuilding" extra.
     */
    enum class ThreadBuildingState {
        IsBuilding, Builded, NONE
    }

    enum class DataSource {
        Net, Local
    }

    /**
     * Pairs a page resource with the source it came from, so the cost metrics can be split between
     * local and cloud.
     */
    data class MailListResponseWrapper(
        var msgList : Resource<List<MessageListModel>>,
        var dataSource:DataSource
    ):BaseModel

}
