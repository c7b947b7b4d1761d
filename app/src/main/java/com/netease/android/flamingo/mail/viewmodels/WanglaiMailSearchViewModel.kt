/*
 * Runs a paged full-text mail search and publishes every page through one shared LiveData.
 * searchRefresh resets paging and bumps a generation counter, and searchLoadMore asks for a larger
 * window. searchMail always queries from offset 0 with the cumulative size and emits only the rows
 * past currentLast. The first page comes from the network when connected and from the local store
 * otherwise. A first network page that is empty, fails or throws is retried locally, and later
 * pages stay with the source of the previous page. Filter setters swap the conditions and folder
 * ids for the next query, and bindAvatarUrl fills sender and recipient avatars from contacts
 * before results are posted.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.AttachmentCondition
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.IntConditions
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.util.FolderManager
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState

/**
 * Holds the paging, filter and source state for one search screen; that state is read and written
 * from coroutines started by launch, and searchGeneration is what keeps an outdated query from
 * touching it.
 */
class WanglaiMailSearchViewModel constructor(
    private val mailRepository: MailRepository
) : BaseViewModel() {

    /**
     * Paging state of the latest query; Loading blocks searchRefresh, and RefreshNotFull,
     * LoadMoreNotFull and LoadMoreEmpty make arriveBottom return true.
     */
    private var searchViewModelState = ListLoadState.Init
    /**
     * Remembers where the previous page came from, which decides whether a load more continues
     * locally or over the network.
     */
    private var mSourceModelState = SourceModelState()

    /**
     * Also the start index of the emitted sublist, and 0 marks a first-page query as opposed to a
     * load more.
     */
    private var currentLast: Int = 0 // 从头查找的消息的位置
    /**
     * Also the yardstick for a full page: a first page of exactly 50 rows counts as
     * RefreshSuccess, fewer as RefreshNotFull.
     */
    private val limitCount = 50 // 每次从后台获取50条

    private var currentSearchWord: String = ""

    // 每次刷新加一，旧查询的结果据此丢弃
    private var searchGeneration = 0

    /**
     * 各种搜索条件
     */
    private var redFlagConditions =
        listOf(IntConditions("label0", 1, "="))

    /**
     * Adds no extra condition; used by the all, send and receive filters.
     */
    private var emptyConditions = listOf<Conditions>()
    private var attachmentConditions = listOf(
        AttachmentCondition(
            field = "flags",
            operator = "="
        )
    )
    /**
     * Single-folder lists that replace allFolds for setHasSendFilter and setReceiveFilter.
     */
    private var hasSendFid = listOf(3)
    private var receiveFid = listOf(1)

    private var currentConditions = listOf<Conditions>()
    /**
     * Comma-separated list of fields to match, replaced through setField.
     */
    private var currentSearchField = "from,to,subj,cont,aname"

    // 排除 4、6、7、18、89 这几个文件夹
    private val allFolds =
        FolderManager.getCategory().map { it.folder.id }.filter { fid ->
            fid != 6 &&
                    fid != 7 &&
                    fid != 18 &&
                    fid != 89 &&
                    fid != 4
        }
    /**
     * allFolds is computed once when the view model is created, so folders that FolderManager
     * reports later are not searched.
     */
    private var currentFids = allFolds

    /**
     * 网络是否连接
     */
    private fun isNetMode() = isNetworkConnected()

    /**
     * Maps an empty or thrown outcome to RefreshEmpty on the first page and LoadMoreEmpty
     * afterwards; LoadMoreEmpty makes arriveBottom true, which stops further paging.
     */
    private fun resetCurrentSearchStateWhenError() {
        if (currentLast == 0) {
            searchViewModelState = ListLoadState.RefreshEmpty
        } else {
            searchViewModelState = ListLoadState.LoadMoreEmpty
        }
    }

    /**
     * 全文搜索，结果通过 mutableLiveData 发出。
     * forceLocalMode 只发本地查询，不管当前是否有网络。
     */
    private fun searchMail(size: Int, forceLocalMode: Boolean = false): LiveData<SearchResult> {
        // Captured before the query; a searchRefresh during the call increments searchGeneration,
        // so this call's results are dropped instead of mixed into the new search.
        val generation = searchGeneration
        launch {
            try {
                val searchSize = size

                // The first two branches cover currentLast == 0; forceLocalMode true always
                // selects the second one, which is how the local fallback runs.
                val searchRes = when {
                    // 第一次+有网+不强制本地
                    currentLast == 0 && isNetMode() && !forceLocalMode -> {
                        mSourceModelState.lastSource = SourceModelState.DataSource.Net
                        // The offset is always 0 and the size is cumulative. For example, after a
                        // first page currentLast is 50, so searchLoadMore passes 100, and only
                        // rows 50 to 99 of the reply are emitted.
                        mailRepository.searchMessage(
                            currentSearchWord,
                            0,
                            searchSize,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        )
                    }
                    // 第一次+没网/强制本地
                    currentLast == 0 &&
                            (!isNetMode() || forceLocalMode) -> {
                        mSourceModelState.lastSource = SourceModelState.DataSource.Local
                        mailRepository.localSearch(
                            currentSearchWord,
                            0,
                            searchSize,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        )
                    }
                    // 上一次数据来自本地-继续本地查询
                    mSourceModelState.lastSource == SourceModelState.DataSource.Local &&
                            currentLast > 0 -> {
                        // A local continuation also starts at offset 0 with the cumulative size,
                        // mirroring the network path.
                        mailRepository.localSearch(
                            currentSearchWord,
                            0,
                            searchSize,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        )
                    }
                    // 其余情况-继续网络查询
                    else -> {
                        val net = mailRepository.searchMessage(
                            currentSearchWord,
                            0,
                            searchSize,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        )
                        // Pre-sets LoadMoreEmpty for a network load more. It survives only when
                        // none of the later checks assign a state, e.g. a non-empty reply longer
                        // than currentLast + limitCount. The generation guard stops an outdated
                        // call from overwriting the newer state.
                        if (generation == searchGeneration) {
                            searchViewModelState = ListLoadState.LoadMoreEmpty
                        }
                        net
                    }
                }

                // Runs before the generation check, so rows of an outdated query are still looked
                // up before being discarded; items are modified in place.
                bindAvatarUrl(searchRes.data)
                if (generation != searchGeneration) {
                    return@launch
                }

                val data = searchRes.data
                // A success with null or empty data goes to the else branch as a search without
                // results.
                if (searchRes.status == Status.SUCCESS && !data.isNullOrEmpty()) {
                    // 加载更多的逻辑
                    if (data.size == limitCount && currentLast == 0) {
                        searchViewModelState = ListLoadState.RefreshSuccess
                    } else if (currentLast == 0 && data.size < limitCount) {
                        searchViewModelState = ListLoadState.RefreshNotFull
                    } else if (
                        currentLast > 0 &&
                        data.size < currentLast + limitCount
                    ) {
                        searchViewModelState = ListLoadState.LoadMoreNotFull
                    } else if (
                        currentLast > 0 &&
                        data.size == currentLast + limitCount
                    ) {
                        searchViewModelState = ListLoadState.LoadMoreSuccess
                    }
                    // 只发出本次新增的部分
                    val sublist = data.subList(currentLast, data.size)
                    // Records the total received, so the next searchLoadMore asks for data.size +
                    // 50.
                    currentLast = data.size
                    val searchResult = SearchResult.obtain(
                        mSourceModelState.lastSource,
                        searchViewModelState,
                        searchRes.message,
                        sublist
                    )

                    // postValue hands the value to the main thread; several posts in quick
                    // succession may reach observers as only the last one.
                    mutableLiveData.postValue(searchResult)
                } else {
                    // 查询成功但没有数据
                    if (searchRes.status == Status.SUCCESS) {
                        resetCurrentSearchStateWhenError()
                        val searchResult = SearchResult.obtain(
                            mSourceModelState.lastSource,
                            searchViewModelState,
                            searchRes.message,
                            listOf()
                        )
                        // A first network page with no rows is retried locally; the retry launches
                        // a new coroutine under the same generation and this call posts nothing
                        // itself.
                        if (currentLast == 0 &&
                            mSourceModelState.lastSource == SourceModelState.DataSource.Net
                        ) {
                            // 第一次并且是从网络获取，没有查询到后需要查询到本地
                            searchMail(
                                limitCount,
                                true
                            )
                        } else {

                            mutableLiveData.postValue(
                                searchResult
                            )
                        }
                    } else {
                        // 加载更多  ； 加载第一页  网络失败
                        // 构建错误状态
                        if (currentLast == 0) {
                            searchViewModelState = ListLoadState.RefreshError
                        } else {
                            searchViewModelState = ListLoadState.LoadMoreError
                        }

                        // Carries the repository's message and whatever data the failed Resource
                        // held.
                        val searchResult =
                            SearchResult.obtain(
                                mSourceModelState.lastSource,
                                searchViewModelState,
                                searchRes.message,
                                searchRes.data
                            )
                        // A failed first network page falls back to the local store as well; a
                        // failed local page or load more is posted with RefreshError or
                        // LoadMoreError.
                        if (currentLast == 0 &&
                            mSourceModelState.lastSource == SourceModelState.DataSource.Net
                        ) {
                            // 第一次并且是从网络获取，没有查询到后需要查询到本地
                            searchMail(
                                limitCount,
                                true
                            )
                        } else {

                            mutableLiveData.postValue(
                                searchResult
                            )
                        }
                    }

                }
            } catch (e: Exception) {
                // Exceptions from an outdated query are ignored entirely.
                if (generation != searchGeneration) {
                    return@launch
                }
                // Exceptions map to RefreshEmpty or LoadMoreEmpty rather than the Error states.
                resetCurrentSearchStateWhenError()
                val searchResult = SearchResult.obtainErrorResult(
                    mSourceModelState.lastSource,
                    searchViewModelState
                )
                // Same local fallback as the empty and failed paths when the first network page
                // throws.
                if (currentLast == 0 &&
                    mSourceModelState.lastSource == SourceModelState.DataSource.Net
                ) {
                    // 第一次并且是从网络获取，出错后需要查询到本地
                    searchMail(limitCount, true)
                } else {
                    mutableLiveData.postValue(searchResult)
                }
            }
        }
        // Returns at once, before the coroutine finishes, and every call returns the same
        // mutableLiveData instance.
        return mutableLiveData
    }

    /**
     * True once the latest query signalled there are no more rows; RefreshEmpty and the Error
     * states return false.
     */
    fun arriveBottom() =
        searchViewModelState == ListLoadState.LoadMoreNotFull ||
                searchViewModelState == ListLoadState.RefreshNotFull ||
                searchViewModelState == ListLoadState.LoadMoreEmpty

    /**
     * For each message it ensures both avatar maps exist, resolves the to and from addresses to
     * contacts and stores an Avatar per contact mainEmail. This costs two contact lookups per
     * message, and a null contact list leaves the map unchanged.
     */
    suspend fun bindAvatarUrl(data: List<MessageListModel>?) {
        if (data == null) {
            return
        }

        data.forEach { item ->
            if (item.fromHeadUrlMap == null) {
                // The maps must exist because the writes below dereference them with !!.
                item.fromHeadUrlMap = HashMap()
            }
            if (item.toHeadUrlMap == null) {
                item.toHeadUrlMap = HashMap()
            }

            // 查收件人头像
            fetchMailAddressList(item.to).let { addressModel ->
                ContactManager.viewModel.listContactByEmailList(addressModel.map { it.address })
                    ?.let { list: List<ContactUiModel> ->
                        list.forEach { contact ->
                            item.toHeadUrlMap!!.set(
                                contact.mainEmail,
                                Avatar(contact.avatar, contact.decorateUrl)
                            )
                        }
                    }
            }

            // 查发件人头像
            fetchMailAddressList(item.from).let { addressModel ->
                ContactManager.viewModel.listContactByEmailList(addressModel.map { it.address })
                    ?.let { list: List<ContactUiModel> ->
                        list.forEach { contact ->
                            item.fromHeadUrlMap!!.set(
                                contact.mainEmail,
                                Avatar(contact.avatar, contact.decorateUrl)
                            )
                        }
                    }
            }
        }
    }

    /**
     * 加载更多
     */
    fun searchLoadMore() {
        //基于当前结果加更多
        searchMail(currentLast + limitCount)
    }

    /**
     * Independent of the current search: fixed arguments and allFolds regardless of the active
     * filter, emitting a single Resource when observed.
     */
    fun searchMailID(): LiveData<Resource<List<String>>> = liveData {
        val searchRes = mailRepository.searchMessageJustId(
            "1", 0, 0, 0, 3000, allFolds
        )
        emit(searchRes)
    }

    /**
     * Ignored while a refresh is still Loading, so a second refresh cannot start until the first
     * query has set a result state.
     */
    fun searchRefresh(searchContent: String) {
        if (searchViewModelState == ListLoadState.Loading){
            return
        }
        // Incremented before the state is reset so any query still running drops its results.
        searchGeneration++
        currentSearchWord = searchContent
        searchViewModelState = ListLoadState.Loading
        // Restarts paging so the new query emits from row 0.
        currentLast = 0
        searchMail(limitCount)
    }

    /**
     * Each filter setter changes both conditions and folders but starts no search and does not
     * reset currentLast; the next searchRefresh or searchLoadMore uses them.
     */
    fun setAllFilter() {
        currentConditions = emptyConditions
        currentFids = allFolds
    }

    fun setHasAttachmentFilter() {
        currentConditions = attachmentConditions
        currentFids = allFolds
    }

    fun setRedFlagFilter() {
        currentConditions = redFlagConditions
        currentFids = allFolds
    }

    fun setHasSendFilter() {
        currentConditions = emptyConditions
        currentFids = hasSendFid
    }

    fun setReceiveFilter() {
        currentConditions = emptyConditions
        currentFids = receiveFid
    }

    /**
     * Single stream for every search result; declared after searchMail uses it, which works
     * because searchMail only runs after construction.
     */
    val mutableLiveData = MutableLiveData<SearchResult>()
    /**
     * Takes effect on the next query.
     */
    fun setField(field: String) {
        currentSearchField = field
    }


    /**
     * One emission: data holds only the rows new to this page, or an empty list, and dataSource
     * tells whether they came from the network or the local store.
     */
    data class SearchResult(
        // 本地还是网络
        var dataSource: SourceModelState.DataSource,
        // 状态
        val searchState: ListLoadState,
        val msg: String?,
        val data: List<MessageListModel>?
    ) : BaseModel {
        companion object {
            fun obtain(
                dataSource: SourceModelState.DataSource,
                searchState: ListLoadState,
                msg: String?,
                data: List<MessageListModel>?
            ): SearchResult {
                return SearchResult(
                    dataSource,
                    searchState,
                    msg,
                    data
                )
            }

            /**
             * Used for thrown exceptions: a fixed "error" message and an empty list.
             */
            fun obtainErrorResult(
                source: SourceModelState.DataSource,
                loadState: ListLoadState
            ): SearchResult {
                return SearchResult(
                    dataSource = source,
                    searchState = loadState,
                    msg = "error",
                    data = listOf()
                )
            }
        }
    }
}
