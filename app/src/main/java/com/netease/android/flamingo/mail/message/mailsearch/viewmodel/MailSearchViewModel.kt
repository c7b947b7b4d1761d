/*
 * Runs mail searches for a screen and posts every outcome to one LiveData as a SearchResult, while
 * keeping a ListLoadState in step. A search first queries the local database, and if that returns
 * nothing it falls back to a cloud search. The cloud search first fetches only matching mail ids,
 * stores them under the request, then loads details for the first page of up to 100 ids. Later
 * load-more calls page through the same stored id list by advancing a shared index. Each path
 * enriches mails with star state, avatars and, for some search fields, a highlighted summary
 * before posting.
 */
package com.netease.android.flamingo.mail.message.mailsearch.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.measureSuspendRunTime
import com.netease.android.flamingo.common.util.runWithDebugLog
import com.netease.android.flamingo.common.util.runWithLog
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.StarBindHelper
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

/**
 * Holds one running search job at a time in currentJob; each refresh resets the shared id map and
 * page index that load-more depends on.
 */
class MailSearchViewModel(private val mailRepository: MailRepository) : BaseViewModel() {

    /**
     * The most recent launched job; new refreshes and local searches cancel it so a stale search
     * cannot post over newer results.
     */
    private var currentJob: Job? = null

    private var currentLast: Int = 0

    // 上拉加载更多cloud的指向的index
    private var currentNetModelIndex = 0

    /**
     * Mirrors the searchState of the last posted result; arriveBottom reads it to decide whether
     * more cloud pages remain.
     */
    private var searchViewModelState: ListLoadState = ListLoadState.Init

    /**
     * Page size for id slicing: the first refresh and each load-more request details for at most
     * this many ids.
     */
    private val pageSize: Int = 100

    /**
     * Single output channel for local, cloud refresh and load-more results; values are posted, so
     * they may be sent from any thread.
     */
    val mutableLiveData: MutableLiveData<SearchResult> = MutableLiveData()

    // 搜索请求 -> 云端搜索返回的邮件id
    private val searchResultMailIdMap: HashMap<SearchRequest, List<String>> = hashMapOf()

    /**
     * Cloud refresh: fetches all matching ids, then details for the first page, merges summaries
     * and avatars, and posts a refresh result; any non-cancellation exception posts a refresh
     * error.
     */
    private suspend fun innerRefreshSearchRemote(remoteRequest: SearchRequest) {
        try {
            // Reset before fetching so later pages start from index 0 of the new id list and no
            // ids from an earlier request remain.
            currentNetModelIndex = 0
            searchResultMailIdMap.clear()
            val startTime = System.currentTimeMillis()
            val measure = measureSuspendRunTime {
                mailRepository.searchMessageJustId(remoteRequest)
            }
            val resource = measure.second
            val time = measure.first
            if (AppContext.isDebug()) {
                Log.d("search", "cloud search cost $time")
            }
            // The wait time is bucketed for tracking; for example, 3200 ms fails the first check
            // (<= 1000) and lands in the second bucket.
            EventTracker.trackEvent(
                eventID = "click_searchCloudMail_searchLocalMailResultPage",
                eventAttr =
                mapOf(
                    "buttonLocation" to "top",
                    "waitingTime" to
                        when {
                            time <= 1000L -> "1秒内"
                            time <= 5000L -> "1-5秒"
                            time <= 10000L -> "5-10秒"
                            time <= 20000L -> "10-20秒"
                            else -> "20秒+"
                        },
                    "searchResult" to
                        if (resource.isSuccess) {
                            "搜索成功"
                        } else {
                            "搜索失败"
                        },
                ),
            )
            // Ids are stored only on success; a failed id search leaves the map empty and takes
            // the empty-result branch below.
            if (resource.status == Status.SUCCESS) {
                searchResultMailIdMap[remoteRequest] = resource.data ?: emptyList()
            }
            if (searchResultMailIdMap.isEmpty()) {
                val err = SearchResult.obtainNetReFreshEmpty(totalCount = 0, data = emptyList())
                searchViewModelState = err.searchState
                mutableLiveData.postValue(err)
                currentNetModelIndex += 0
            } else {
                // A successful search with null or no ids was stored as an empty list, so it also
                // posts an empty refresh and stops here.
                if (searchResultMailIdMap[remoteRequest].isNullOrEmpty()) {
                    val resultEmpty = SearchResult.obtainNetReFreshEmpty(totalCount = 0, data = emptyList())
                    searchViewModelState = resultEmpty.searchState
                    mutableLiveData.postValue(resultEmpty)
                    currentNetModelIndex += 0
                    return
                }

                // search 里面的map只有一个 refresh直接取第一个
                val value1 = searchResultMailIdMap.values.firstOrNull()
                // Takes the first page: with 250 ids this is ids 0 to 99; with 40 ids all 40 are
                // fetched.
                val fetchedList = value1?.subList(0, (value1.size).coerceAtMost(pageSize)) ?: emptyList()
                val measure2 = measureSuspendRunTime {
                    mailRepository.getMessageListInfo(
                        fetchedList,
                    )
                }
                if (AppContext.isDebug()) {
                    Log.d("search", "getMessageListInfo ${measure2.first.toFloat() * 1.0f / 1000}")
                }
                val messageModelList = measure2.second
                mergeSearchSummary(remoteRequest, messageModelList.data ?: emptyList())
                bindAvatarUrl(messageModelList.data)
                if (messageModelList.status == Status.SUCCESS) {
                    val totalIdCount = searchResultMailIdMap.values.firstOrNull()?.size ?: 0
                    // A full first page of 100 ids means more may follow, so it posts success; a
                    // shorter page posts the not-full state.
                    val searchResult: SearchResult = if (pageSize == fetchedList.size) {
                        SearchResult.obtainNetReFreshSuccess(totalIdCount, messageModelList.data ?: emptyList())
                    } else if (searchResultMailIdMap.size == 0) {
                        SearchResult.obtainNetReFreshEmpty(totalIdCount, messageModelList.data ?: emptyList())
                    } else {
                        SearchResult.obtainNetReFreshNotFull(totalIdCount, messageModelList.data ?: emptyList())
                    }
                    searchViewModelState = searchResult.searchState
                    mutableLiveData.postValue(searchResult)
                    // Advances the paging index past the ids just fetched, so fetchPageMid resumes
                    // from here.
                    currentNetModelIndex += fetchedList.size
                    // The reported time runs from the start of this refresh, covering the id
                    // search, the detail fetch and the summary merge.
                    ApmDotClient.dotValue(
                        "mail_search_time",
                        "remote",
                        System.currentTimeMillis() - startTime,
                    )
                } else {
                    val err = SearchResult.obtainNetReFreshError(message = "")
                    searchViewModelState = err.searchState
                    mutableLiveData.postValue(err)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the job stops it without posting an error result.
            throw e
        } catch (e: Exception) {
            val err = SearchResult.obtainNetReFreshError(message = "")
            searchViewModelState = err.searchState
            mutableLiveData.postValue(err)
        }
    }

    /**
     * Replaces each mail's summary with the server's search summary, but only for the two
     * searchFiled values checked here; other fields leave summaries untouched.
     */
    private suspend fun mergeSearchSummary(
        remoteRequest: SearchRequest,
        mail: List<MessageListModel>,
    ) {
        if (remoteRequest.searchFiled == "from,to,subj,cont,aname" || remoteRequest.searchFiled == "cont") {
            val mids = mail.map {
                it.id
            }
            val keyItem = remoteRequest.searchKeyItem.key
            val messageListInfoResource = mailRepository.getSearchMessageListInfo(mids, keyItem)
            if (messageListInfoResource.isSuccess) {
                mail.forEach {
                    // Mails with no matching mid, or with a null or blank summary, keep their
                    // existing summary.
                    val summary = messageListInfoResource.data?.find { item -> item.mid == it.id } ?: return@forEach
                    summary.summary?.let { realSummary ->
                        if (realSummary.isBlank()) return@forEach
                        // Strips the b tags and newlines; if nothing readable is left, the raw
                        // summary is kept instead.
                        val textY = realSummary.replace("<b>", "")
                            .replace("</b>", "").replace("\n", "").trim()
                        if (textY.isBlank()) it.summary = realSummary else it.summary = textY
                    }
                }
            }
        }
    }

    /**
     * Cancels any running job before starting the cloud refresh, so only the newest request posts
     * results.
     */
    private fun reSearch(netRefreshRequest: SearchRequest) {
        currentJob?.cancel()
        currentJob = launch {
            innerRefreshSearchRemote(netRefreshRequest)
        }
    }

    private fun resetCurrentSearchStateWhenError() {
        searchViewModelState = if (currentLast == 0) ListLoadState.RefreshEmpty else ListLoadState.LoadMoreEmpty
    }

    private fun isNetMode() = isNetworkConnected()

    /**
     * Resets state and launches a local search; the caller cancels the previous job first.
     */
    private fun searchFromLocalDb(localSearchRequest: SearchRequest) {
        searchViewModelState = ListLoadState.Init
        currentJob = launch {
            val dbResponse = runWithDebugLog("search", "本地搜索耗时") {
                ApmDotClient.dotSuspendActionCost("mail_search_time", "local") {
                    mailRepository.searchLocal(localSearchRequest)
                }
            }
            dealLocalResponse(localSearchRequest, dbResponse)
        }
    }

    /**
     * 处理上拉加载流程
     */
    private fun loadCloudMore() {
        // Loads the next id page, merges summaries using the stored request, binds stars and
        // avatars, then hands off to dealCloudLoadMore; unlike a refresh, this does not cancel the
        // previous job.
        currentJob = launch {
            try {
                val fetchedList = fetchPageMid()
                val messageModelList = runWithLog({
                    mailRepository.getMessageListInfo(fetchedList)
                }) { time ->
                    if (AppContext.isDebug()) {
                        Log.d("search", "getMessageListInfo $time")
                    }
                }
                // 取第一个
                val request = searchResultMailIdMap.keys.firstOrNull()
                if (request != null) {
                    mergeSearchSummary(request, messageModelList.data ?: emptyList())
                }
                bindAvatarUrl(messageModelList.data)
                dealCloudLoadMore(messageModelList, fetchedList)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // On any non-cancellation failure, posts a load-more error built from the map
                // size.
                val searchResult = SearchResult.obtainLoadMoreError(searchResultMailIdMap.size)
                searchViewModelState = searchResult.searchState
                mutableLiveData.postValue(searchResult)
            }
        }
    }

    /**
     * 云请求完毕的load more处理
     */
    private fun dealCloudLoadMore(messageModelList: Resource<List<MessageListModel>>, fetchedList: List<String>) {
        // Success with a full 100-id page posts load-more success and advances the index; success
        // with fewer than 100 mails posts not-full; the last branch only posts an empty result and
        // does not advance. Other statuses leave state and index unchanged.
        when (messageModelList.status) {
            Status.SUCCESS -> {
                if (
                    fetchedList.size == pageSize
                ) {
                    val totalIdCount = searchResultMailIdMap.values.firstOrNull()?.size ?: 0
                    val searchResult = SearchResult.obtainLoadMoreSuccess(
                        totalIdCount,
                        messageModelList.data ?: emptyList(),
                    )
                    searchViewModelState = searchResult.searchState
                    mutableLiveData.postValue(searchResult)
                    currentNetModelIndex += fetchedList.size
                } else if (
                    messageModelList.data?.size ?: 0 < pageSize
                ) {
                    val totalIdCount = searchResultMailIdMap.values.firstOrNull()?.size ?: 0
                    val searchResult = SearchResult.obtainLoadMoreNotFull(
                        totalIdCount,
                        messageModelList.data ?: emptyList(),
                    )
                    searchViewModelState = searchResult.searchState
                    mutableLiveData.postValue(searchResult)
                    currentNetModelIndex += fetchedList.size
                } else if (messageModelList.data?.size ?: 0 == 0) {
                    val searchResult =
                        SearchResult.obtainLoadEmpty(searchResultMailIdMap.values.firstOrNull()?.size ?: 0)
                    searchViewModelState = searchResult.searchState
                    mutableLiveData.postValue(searchResult)
                }
            }

            // Network or server error posts a load-more error; the index is not advanced, so a
            // retry requests the same page.
            Status.NET_ERROR, Status.ERROR -> {
                val searchResult = SearchResult.obtainLoadMoreError(searchResultMailIdMap.size)
                searchViewModelState = searchResult.searchState
                mutableLiveData.postValue(searchResult)
            }

            else -> {
            }
        }
    }

    /**
     * 处理本地流程
     */
    private suspend fun dealLocalResponse(
        localSearchRequest: SearchRequest,
        messageModelList: Resource<List<MessageListModel>>,
    ) {
        // An empty local result triggers a cloud refresh with the same request within this job,
        // replacing the stored ids and index.
        if (messageModelList.data?.size ?: 0 == 0) {
            // 下拉刷新的云请求
            innerRefreshSearchRemote(localSearchRequest)
        } else {
            // 本地数据
            bindAvatarUrl(messageModelList.data)
            val searchResult = SearchResult.obtainLoadLocalSuccess(
                totalCount = messageModelList.data?.size ?: 0,
                msgList = messageModelList.data ?: emptyList(),
            )
            mutableLiveData.postValue(searchResult)
            // A local result is treated as not full, so arriveBottom reports true and the cloud id
            // map is left as it was.
            searchViewModelState = ListLoadState.RefreshNotFull
        }
    }

    /**
     * True once the last result was a short page or an empty load-more; the caller can use it to
     * stop asking for more.
     */
    fun arriveBottom() = searchViewModelState == ListLoadState.LoadMoreNotFull ||
        searchViewModelState == ListLoadState.RefreshNotFull ||
        searchViewModelState == ListLoadState.LoadMoreEmpty

    /**
     * Returns the next slice starting at the shared index; for example, with 250 ids and index 200
     * the end is 250, giving 50 ids, and with index 100 the end is 200.
     */
    private fun fetchPageMid(): List<String> {
        val realMids = searchResultMailIdMap.values.firstOrNull() ?: return emptyList()
        val end = if (realMids.size >= currentNetModelIndex + pageSize) {
            currentNetModelIndex + pageSize
        } else {
            realMids.size
        }
        return realMids.subList(currentNetModelIndex, end)
    }

    /**
     * Stars are bound only for a non-null list; the avatar helper receives the list as given, even
     * when it is null.
     */
    suspend fun bindAvatarUrl(data: List<MessageListModel>?) {
        data?.let { StarBindHelper.bindStar(it) }
        AvatarBindHelper.bindAvatarUrl(data, 1000L)
    }

    /**
     * Entry point for a pull-down cloud refresh; resets state so arriveBottom is false until a
     * result arrives.
     */
    fun refreshNet(netRefreshRequest: SearchRequest) {
        searchViewModelState = ListLoadState.Init
        reSearch(netRefreshRequest)
    }

    /**
     * 本地搜索，本地无结果时改为云端搜索
     */
    fun searchFromLocal(searchRequest: SearchRequest) {
        // Cancels only a still-running job, because searchFromLocalDb overwrites currentJob
        // without cancelling it.
        if (currentJob?.isCompleted == false) {
            currentJob?.cancel()
        }
        searchFromLocalDb(searchRequest)
    }

    /**
     * 上拉加载更多，会请求云端
     */
    fun searchLoadMoreFromCloud() {
        // Each call launches a new load-more job, so calls made back to back may overlap.
        loadCloudMore()
    }
}
