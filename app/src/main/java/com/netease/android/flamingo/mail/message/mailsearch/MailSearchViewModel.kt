/*
 * Runs mail searches against the local database and the server and posts each outcome as a
 * SearchResult on one LiveData stream. A filter setter picks the conditions, folder ids and search
 * fields. A search entry point then reads them. searchFromLocal queries the local database first
 * and falls back to reSearch when that finds nothing. reSearch fetches a list of matching ids from
 * the server and loads details for the first page of 100. loadMore then walks that stored id list
 * from currentNetModelIndex. searchViewModelState mirrors the state of the last posted result, and
 * arriveBottom reads it.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.AttachmentCondition
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.Expand
import com.netease.android.flamingo.mail.data.model.post.IntConditions
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.util.FolderManager
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState

import kotlinx.coroutines.Job

/**
 * All queries go through mailRepository, and all results leave through mutableLiveData.
 */
class MailSearchViewModel(private val mailRepository: MailRepository) : BaseViewModel() {

    /**
     * Set only by searchFromLocal and searchFromNet, and read by every query, so it stays empty
     * until one of them runs.
     */
    private var currentSearchWord = ""

    /**
     * The only condition used by setRedFlagFilter: field "label0" compared with "=" against 1.
     */
    private var redFlagConditions = listOf(
        IntConditions(
            "label0",
            1,
            "="
        )
    )

    /**
     * Shared by the all, sent, receive and subject filters, which add no extra condition.
     */
    private var emptyConditions = emptyList<Conditions>()

    /**
     * Used by setHasAttachmentFilter: field "flags" compared with "=" against Expand(true).
     */
    private var attachmentConditions = listOf<Conditions>(
        AttachmentCondition(
            "flags",
            Expand(true),
            "="
        )
    )


    /**
     * Sole folder list for setHasSendFilter; receiveFid below is the sole list for
     * setReceiveFilter.
     */
    private var hasSendFid = listOf(3)
    private var receiveFid = listOf(1)

    // All positive folder ids except folders 6, 7, 18, 89 and 4
    private val allFolds =
        FolderManager.getCategory().map { it.folder.id }.filterNot {
            // Computed once when the ViewModel is built, so folders that FolderManager reports
            // later are not searched.
            it in listOf(6, 7, 18, 89, 4)
        }.filter { it > 0 }

    /**
     * These defaults match what setAllFilter sets, so a search with no filter call behaves like
     * the all filter.
     */
    private var currentConditions = emptyList<Conditions>()
    private var currentSearchField: String = "from,to,subj,cont,aname"
    private var currentFids = allFolds


    /**
     * The single output stream. It is written with postValue from coroutines, so several posts
     * made before the main thread runs can collapse into the last one.
     */
    val mutableLiveData = MutableLiveData<SearchResult>()


    /**
     * Ids from the last successful server search, in server order. reSearch and searchFromNet
     * clear it, and reSearch and loadMore take pages of it by subList.
     */
    private val searchResultMailIdList =
        ArrayList<String>() //id


    /**
     * Number of ids sent per detail request. reSearch and loadMore compare page sizes with it to
     * choose a Success or NotFull state.
     */
    val pageSize = 100

    private val limitCount = 50

    /**
     * Offset into searchResultMailIdList where the next loadMore page starts. It only grows, by
     * the number of ids requested, and only after a successful detail load.
     */
    private var currentNetModelIndex = 0
    /**
     * Holds the last job from reSearch or loadMore. The coroutine that searchFromLocalDb starts is
     * not stored here, so cancelling this does not stop a local search already running.
     */
    private var currentJob: Job? = null


    private var currentLast = 0


    private fun isNetMode(): Boolean {
        return isNetworkConnected()
    }


    /**
     * Set to Init when a search starts, then to the state of each result. arriveBottom decides
     * from it whether paging has ended.
     */
    private var searchViewModelState: ListLoadState = ListLoadState.Init

    private var mSourceModelState = SourceModelState()



    /**
     * Two-step server search: first fetch the matching ids, then fetch message details for the
     * first page of them. An empty id list posts RefreshEmpty, a failed detail request posts
     * RefreshError, and any exception is swallowed without posting.
     */
    private fun reSearch() {
        // Reset before launching, so the list is already empty when this returns, even before the
        // coroutine runs.
        currentNetModelIndex = 0
        searchResultMailIdList.clear()
        currentJob = launch {
            try {
                val startTime = System.currentTimeMillis()
                // Passes limit 3000 with zero window sizes. Its data is a list of id strings;
                // details come later from getMessageListInfo.
                val searchMailId =
                    mailRepository.searchMessageJustId(
                        currentSearchWord,
                        start = 0,
                        windowSize = 0,
                        summaryWindowSize = 0,
                        limit = 3000,
                        fids = currentFids,
                        fields = currentSearchField,
                        conditions = currentConditions
                    )
                val cost = System.currentTimeMillis() - startTime
                // Buckets the wait time in seconds for tracking. For example, 3200 ms gives 3.2
                // and falls in the second bucket, and exactly 1000 ms gives 1.0, which still
                // counts as the first bucket.
                val timeDesc =
                    (if (cost / 1000f <= 1f) "1秒内"
                    else if (cost / 1000f <= 5f) "1-5秒"
                    else if (cost / 1000f <= 10f) "5-10秒"
                    else if (cost / 1000f <= 20f) "10-20秒"
                    else "20秒+")

                val searchResultText = if (searchMailId.isSuccess) {
                    "搜索成功"
                }else {
                    "搜索失败"
                }

                // Sent after every completed id request, whether it succeeded or not, and before
                // any result is posted.
                EventTracker.trackEvent(
                    "click_searchCloudMail_searchLocalMailResultPage",
                    mapOf(
                        "buttonLocation" to "top",
                        "waitingTime" to timeDesc,
                        "searchResult" to searchResultText
                    )
                )


                // Only a SUCCESS status fills the list. Any other status leaves it empty, so the
                // user sees RefreshEmpty rather than an error.
                if (searchMailId.status == Status.SUCCESS) {
                    searchResultMailIdList.addAll(searchMailId.data ?: emptyList())
                }
                if (searchResultMailIdList.isEmpty()) {
                    val netDataDuetoSearch =
                        SearchResult.obtainNetReFreshEmpty(
                            totalCount = 0,
                            list = emptyList()
                        )
                    searchViewModelState = netDataDuetoSearch.searchState
                    mutableLiveData.postValue(netDataDuetoSearch)  //刷新失败
                    currentNetModelIndex += 0

                } else {
                    // Takes the first min(size, 100) ids: 250 ids give indices 0 to 100, and 40
                    // ids give all 40. firstLoad is a view over searchResultMailIdList, so that
                    // list must not be structurally changed while the request uses it.
                    val firstLoad = if (searchResultMailIdList.size <= pageSize) {
                        searchResultMailIdList.subList(0, searchResultMailIdList.size)
                    } else {
                        searchResultMailIdList.subList(0, pageSize)
                    }
                    val resource = mailRepository.getMessageListInfo(
                        firstLoad
                    )

                    // Runs before the status check, on whatever data came back. Null data makes
                    // bindAvatarUrl return at once.
                    bindAvatarUrl(resource.data)
                    if (resource.status == Status.SUCCESS) {
                        val netDataDueToSearch =
                            if (pageSize == firstLoad.size) {
                                SearchResult.obtainNetReFreshSuccess(
                                    totalCount = searchResultMailIdList.size,
                                    list = resource.data ?: emptyList()
                                )
                            } else if (searchResultMailIdList.size == 0) {
                                SearchResult.obtainNetReFreshEmpty(
                                    totalCount = searchResultMailIdList.size,
                                    list = resource.data ?: emptyList()
                                )
                            } else {
                                SearchResult.obtainNetReFreshNotFull(
                                    totalCount = searchResultMailIdList.size,
                                    list = resource.data ?: emptyList()
                                )
                            }

                        searchViewModelState = netDataDueToSearch.searchState

                        mutableLiveData.postValue(netDataDueToSearch)  //刷新成功
                        // The offset only moves when the detail request succeeds. If the first
                        // page fails, an error result is posted and the index stays at 0.
                        currentNetModelIndex += firstLoad.size //记录当前下标
                    } else {
                        // Keeps totalCount as the full id count but carries an empty message and
                        // no data. currentNetModelIndex stays at 0, so the id list is kept but
                        // paging restarts from the beginning.
                        val netErrorDueToSearch =
                            SearchResult.obtainNetReFreshError(
                                totalCount = searchResultMailIdList.size,
                                message = ""
                            )
                        searchViewModelState = netErrorDueToSearch.searchState
                        mutableLiveData.postValue(netErrorDueToSearch)  //刷新失败
                    }
                }
            } catch (e: Exception) {

        }

    }

    }

    private fun resetCurrentSearchStateWhenError() {
        searchViewModelState =
            if (currentLast == 0) ListLoadState.RefreshEmpty else ListLoadState.LoadMoreEmpty
    }


    /**
     * True when the last state means no further page: a not-full first or later page, or
     * LoadMoreEmpty. RefreshSuccess, RefreshEmpty and the error states return false.
     */
    fun arriveBottom(): Boolean {
        return searchViewModelState == ListLoadState.LoadMoreNotFull
                || searchViewModelState == ListLoadState.RefreshNotFull || searchViewModelState == ListLoadState.LoadMoreEmpty
    }


    /**
     * One posted outcome. For server results totalCount is the size of the whole id list; for
     * local results it is the number of local rows. Each factory below fixes the data source and
     * state, so callers pick a factory rather than a state.
     */
    data class SearchResult(
        var totalCount: Int = 0,
        var dataSource: SourceModelState.DataSource,
        val searchState: ListLoadState,
        val msg: String?,
        val data: List<MessageListModel>?
    ) : BaseModel {
        companion object {
            /**
             * The only factory with the Local source. searchFromLocalDb still sets the ViewModel
             * state to RefreshNotFull rather than this result's RefreshSuccess.
             */
            fun obtainLoadLocalSuccess(
                totalCount: Int,
                msgList: List<MessageListModel>
            ): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Local,
                    searchState = ListLoadState.RefreshSuccess,
                    msg = "message",
                    data = msgList
                )
            }

            /**
             * Despite the name, carries the LoadMoreError state with empty data. arriveBottom does
             * not treat it as the end of the list.
             */
            fun obtainLoadEmpty(
                totalCount: Int
            ): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.LoadMoreError,
                    msg = "message",
                    data = emptyList()
                )
            }

            /**
             * Posted when a loadMore page returned exactly pageSize models, meaning more pages may
             * follow.
             */
            fun obtainLoadMoreSuccess(totalCount: Int, list: List<MessageListModel>?): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.LoadMoreSuccess,
                    msg = "message",
                    data = list
                )
            }

            /**
             * Posted when a loadMore page returned fewer than pageSize models. arriveBottom treats
             * this state as the end of paging.
             */
            fun obtainLoadMoreNotFull(totalCount: Int, list: List<MessageListModel>?): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.LoadMoreNotFull,
                    msg = "message",
                    data = list
                )
            }

            /**
             * Carries LoadMoreEmpty, one of the three states arriveBottom treats as the end of
             * paging.
             */
            fun obtainLoadMoreEmpty(totalCount: Int, list: List<MessageListModel>?): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.LoadMoreEmpty,
                    msg = "message",
                    data = list
                )
            }

            /**
             * Posted for both ERROR and NET_ERROR from loadMore. It carries empty data, and the
             * offset is left where it was.
             */
            fun obtainLoadMoreError(totalCount: Int): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.LoadMoreError,
                    msg = "message",
                    data = emptyList()
                )
            }

            /**
             * First-page result when the first page held exactly pageSize ids.
             */
            fun obtainNetReFreshSuccess(
                totalCount: Int = 0,
                list: List<MessageListModel>?
            ): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.RefreshSuccess,
                    msg = "",
                    data = list
                )
            }

            /**
             * Only refresh factory with no list parameter; data is always an empty list and msg is
             * whatever the caller passes.
             */
            fun obtainNetReFreshError(totalCount: Int = 0, message: String): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.RefreshError,
                    msg = message,//错误信息
                    data = emptyList()
                )
            }

            /**
             * First-page result when fewer than pageSize ids matched.
             */
            fun obtainNetReFreshNotFull(
                totalCount: Int = 0,
                list: List<MessageListModel>?
            ): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.RefreshNotFull,
                    msg = "",
                    data = list
                )
            }

            /**
             * Used by reSearch when the id search produced no ids.
             */
            fun obtainNetReFreshEmpty(
                totalCount: Int = 0,
                list: List<MessageListModel>?
            ): SearchResult {
                return SearchResult(
                    totalCount = totalCount,
                    dataSource = SourceModelState.DataSource.Net,
                    searchState = ListLoadState.RefreshEmpty,
                    msg = "",
                    data = list
                )
            }
        }
    }


    /**
     * Mutates each model in place, filling avatar and display-name maps keyed by each matching
     * contact's mainEmail. It suspends for two contact lookups per message, one for recipients and
     * one for senders, so a page of 100 messages costs 200 lookups. Existing map entries are kept,
     * and an entry for the same address is overwritten.
     */
    suspend fun bindAvatarUrl(list: List<MessageListModel>?) {
        list ?: return
        list.forEach {
            // Creating any missing map first lets the !! calls below run on a non-null map.
            if (it.fromHeadUrlMap == null) {
                it.fromHeadUrlMap = hashMapOf()
            }
            if (it.toHeadUrlMap == null) {
                it.toHeadUrlMap = hashMapOf()
            }
            if (it.toDisplayName == null) {
                it.toDisplayName = hashMapOf()
            }
            if (it.fromDisplayName == null) {
                it.fromDisplayName = hashMapOf()
            }
            // Inside map, `it` is a parsed address; after the lambda, `it` is the message again.
            val toAddress = fetchMailAddressList(it.to).map {
                it.address
            }
            // A null result adds nothing for this message's recipients.
            val toContactModels = ContactManager.viewModel.listContactByEmailList(toAddress)
            toContactModels?.forEach { contact ->
                it.toHeadUrlMap!!.put(contact.mainEmail, Avatar(contact.avatar, contact.decorateUrl))
                // Blank names are skipped, so a contact can get an avatar entry without a
                // display-name entry. After this check the name is non-null, so the elvis fallback
                // is never used.
                if (!contact.name.isNullOrBlank()) {
                    it.toDisplayName!!.put(contact.mainEmail, contact.name ?: "")
                }
            }

            val fromAddress = fetchMailAddressList(it.from).map {
                it.address
            }
            val fromContactModels = ContactManager.viewModel.listContactByEmailList(fromAddress)
            fromContactModels?.forEach { contact ->
                it.fromHeadUrlMap!!.put(contact.mainEmail, Avatar(contact.avatar, contact.decorateUrl))
                if (!contact.name.isNullOrBlank()) {
                    it.fromDisplayName!!.put(contact.mainEmail, contact.name ?: "")
                }
            }
        }
    }

    /**
     * Loads details for the next slice of stored ids. With 250 ids, index 100 gives 100 to 200 (a
     * full page) and index 200 gives 200 to 250. An out-of-range subList throws inside the try,
     * and nothing is posted.
     */
    fun loadMore() {
        currentJob = launch {

            try {
                val loadNetData: List<String>
                // Uses >= so that an exact fit, such as 200 ids at index 100, takes the full-page
                // path.
                if (searchResultMailIdList.size >= currentNetModelIndex + pageSize) { //拉取下一页
                    loadNetData = searchResultMailIdList.subList(
                        currentNetModelIndex,
                        currentNetModelIndex + pageSize
                    )
                } else {
                    loadNetData = searchResultMailIdList.subList(
                        currentNetModelIndex,
                        searchResultMailIdList.size
                    )
                }
                val messageListInfo =
                        mailRepository.getMessageListInfo(loadNetData)

                    bindAvatarUrl(messageListInfo.data)
                    when (messageListInfo.status) {
                        Status.SUCCESS -> {

                            // The state is chosen from the number of models returned, while the
                            // offset advances by the number of ids requested. For example, 98
                            // models back for 100 ids posts NotFull but still moves the index by
                            // 100.
                            val loadMoreSuccess =
                                messageListInfo.data?.size ?: 0

                            if (loadMoreSuccess == pageSize) {  //请求页面已经满足最大size限制
                                val netDueToLoadMore =
                                    SearchResult.obtainLoadMoreSuccess(
                                        totalCount = searchResultMailIdList.size,
                                        list = messageListInfo.data ?: emptyList(),
                                    )
                                searchViewModelState = netDueToLoadMore.searchState
                                mutableLiveData.postValue(netDueToLoadMore)
                                currentNetModelIndex += loadNetData.size //记录当前下标
                            } else if (loadMoreSuccess < pageSize) {//请求页面不满足最大limit size 限制
                                val netDueToLoadMore =
                                    SearchResult.obtainLoadMoreNotFull(
                                        totalCount = searchResultMailIdList.size,
                                        list = messageListInfo.data ?: emptyList(),
                                    )
                                searchViewModelState = netDueToLoadMore.searchState
                                mutableLiveData.postValue(netDueToLoadMore)
                                currentNetModelIndex += loadNetData.size //记录当前下标
                            } else if (loadMoreSuccess == 0) {  //请求的数据为空（加载更多size为0）
                                val netDueToLoadMore =
                                    SearchResult.obtainLoadEmpty(
                                        totalCount = searchResultMailIdList.size,
                                    )
                                searchViewModelState = netDueToLoadMore.searchState

                                mutableLiveData.postValue(netDueToLoadMore)
                            }

                        }
                        // The offset is not advanced, so calling loadMore again retries the same
                        // slice.
                        Status.ERROR -> {
                            val netDueToLoadMore =
                                SearchResult.obtainLoadMoreError(
                                    totalCount = searchResultMailIdList.size
                                )
                            searchViewModelState = netDueToLoadMore.searchState

                            mutableLiveData.postValue(netDueToLoadMore)  //刷新失败

                        }
                        // Treated exactly like ERROR.
                        Status.NET_ERROR -> {
                            val netDueToLoadMore =
                                SearchResult.obtainLoadMoreError(
                                    totalCount = searchResultMailIdList.size
                                )
                            searchViewModelState = netDueToLoadMore.searchState

                            mutableLiveData.postValue(netDueToLoadMore)  //刷新失败

                        }
                        else -> {

                        }
                    }

            } catch (e: Exception) {
            }

        }
    }

    /**
     * Runs the local query with the current filters, offset 0 and limit 3000. The returned value
     * is not used, so nothing is posted and no state changes.
     */
    fun localSearchMail() {
        launch {
            mailRepository.localSearch(
                currentSearchWord,
                offset = 0,
                limit = 3000,
                fids = currentFids,
                searchFields = currentSearchField,
                conditions = currentConditions
            )
        }
    }

    /**
     * Entry point for a local-first search. It cancels the current server job before changing the
     * word, so that job cannot post results for a new word.
     */
    fun searchFromLocal(searchContent: String) {
        currentJob?.cancel()
        currentSearchWord = searchContent
        searchFromLocalDb()
    }

    /**
     * Reads up to 10000 local rows with the current word and filters. When none are found it falls
     * back to reSearch, which starts its own job and stores it in currentJob.
     */
    fun searchFromLocalDb() {

        searchViewModelState = ListLoadState.Init
        launch {

            val localSearch = mailRepository.localSearch(
                currentSearchWord,
                fids = currentFids,
                searchFields = currentSearchField,
                conditions = currentConditions,
                limit = 10000,
                offset = 0
            )
                // A null data list counts as zero and also triggers the server search.
                if ((localSearch.data?.size ?: 0) == 0) {
                    reSearch()

                } else {
                    // Binds avatars on all local rows in one pass, which can be up to 10000
                    // messages, each with two contact lookups.
                    bindAvatarUrl(localSearch.data)
                    val localSearchState =
                        SearchResult.obtainLoadLocalSuccess(
                            totalCount = localSearch.data?.size ?: 0,
                            msgList = localSearch.data ?: emptyList()
                        )
                    // Posts before updating the state. RefreshNotFull makes arriveBottom true, so
                    // local results are not paged from the server.
                    mutableLiveData.postValue(localSearchState)
                    searchViewModelState = ListLoadState.RefreshNotFull
                }
            }


    }

    /**
     * Like searchFromLocal, this cancels currentJob before starting the new search.
     */
    fun searchFromNet(searchContent: String) {
        currentJob?.cancel()
        // Skips the local database entirely. State goes to Init, so arriveBottom is false until
        // reSearch posts.
        searchViewModelState = ListLoadState.Init
        currentSearchWord = searchContent
        searchResultMailIdList.clear()
        reSearch()
    }


    /**
     * Pages only through the id list from the last server search. After a local-only result that
     * list is empty or stale.
     */
    fun searchLoadMoreFromCloud() {
        loadMore()
    }


    /**
     * The repository call runs when the returned LiveData becomes active and uses
     * currentSearchWord at that moment. It always searches allFolds, omits the fields argument,
     * and does not touch the stored id list or mutableLiveData.
     */
    fun searchMailID(): LiveData<Resource<List<String>>> {
        return liveData {
            emit(
                mailRepository.searchMessageJustId(
                    currentSearchWord,
                    start = 0,
                    windowSize = 0,
                    summaryWindowSize = 0,
                    limit = 3000,
                    fids = allFolds,
                    conditions = currentConditions
                )
            )
        }
    }


    /**
     * Each filter setter replaces conditions, folders and fields together, so filters never
     * combine. None of them starts a search; a search call must follow.
     */
    fun setAllFilter() {
        currentConditions = emptyConditions
        currentFids = allFolds
        setField("from,to,subj,cont,aname")
    }

    /**
     * Changes only the fields, keeping the current conditions and folders.
     */
    fun setField(field: String) {
        currentSearchField = field
    }

    /**
     * Searches every folder in allFolds with the attachment condition and all default fields.
     */
    fun setHasAttachmentFilter() {
        currentConditions = attachmentConditions
        currentFids = allFolds
        setField("from,to,subj,cont,aname")
    }

    /**
     * Limits the search to hasSendFid with no extra condition.
     */
    fun setHasSendFilter() {
        currentConditions = emptyConditions
        currentFids = hasSendFid
        setField("from,to,subj,cont,aname")
    }

    /**
     * Limits the search to receiveFid with no extra condition.
     */
    fun setReceiveFilter() {
        currentConditions = emptyConditions
        currentFids = receiveFid
        setField("from,to,subj,cont,aname")
    }

    /**
     * Applies the label0 condition across allFolds.
     */
    fun setRedFlagFilter() {
        currentConditions = redFlagConditions
        currentFids = allFolds
        setField("from,to,subj,cont,aname")
    }

    /**
     * Narrows matching to the "subj" field only, across allFolds with no extra condition.
     */
    fun setSubjectFilter() {
        currentConditions = emptyConditions
        currentFids = allFolds
        setField("subj")
    }



}
