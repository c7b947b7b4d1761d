/*
 * Runs paged mail searches against either the network or the local store and publishes each page
 * to a single LiveData. Callers first choose filters (folder ids, extra conditions, searched
 * fields) and then call searchRefresh, which resets paging, or searchLoadMore, which asks for a
 * larger cumulative result. searchMail picks the source, fills avatar maps through bindAvatarUrl,
 * derives a ListLoadState from the result size and posts only the newly added slice. A network
 * first page that fails, throws or returns nothing is retried once as a local search. currentLast,
 * searchViewModelState and the last data source are shared state carried between these calls.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Status
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.AttachmentCondition
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.Expand
import com.netease.android.flamingo.mail.data.model.post.IntConditions
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.util.FolderManager
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState

class MailSearchViewModel(private val mailRepository: MailRepository) : BaseViewModel() {

    /**
     * One emitted page of results: where it came from, the load state after it, the response
     * message, and only the messages not delivered before.
     */
    data class SearchResult(
        var dataSource: SourceModelState.DataSource?,
        val searchState: ListLoadState?,
        val msg: String?,
        val data: List<MessageListModel>?
    ) : BaseModel {
        companion object {
            fun obtain(
                dataSource: SourceModelState.DataSource?,
                searchState: ListLoadState?,
                msg: String?,
                data: List<MessageListModel>?
            ): SearchResult {
                return SearchResult(dataSource, searchState, msg, data)
            }

            /**
             * Builds a failure page with the message "error" and an empty list, so observers never
             * receive null data from the exception path.
             */
            fun obtainErrorResult(source: SourceModelState.DataSource?, loadState: ListLoadState?): SearchResult {
                return SearchResult(source, loadState, "error", emptyList())
            }
        }
    }

    /**
     * Number of results already delivered; 0 means the next search is a first page (refresh), and
     * any larger value means load more.
     */
    private var currentLast = 0
    /**
     * Set to Loading by searchRefresh, which blocks a second refresh until a result state replaces
     * it; arriveBottom also reads it.
     */
    private var searchViewModelState: ListLoadState = ListLoadState.Init

    private var mSourceModelState: SourceModelState = SourceModelState()
    /**
     * Page size; each request asks for currentLast plus this many results from offset 0, so
     * responses are cumulative rather than per page.
     */
    private val limitCount = 50

    private var currentSearchWord = ""

    // 红旗
    private var redFlagConditions = listOf(
        IntConditions(
            field = "label0",
            operand = 1,
            operator = "="
        )
    )

    private var emptyConditions: List<Conditions> = listOf()
    // 附件
    private var attachmentConditions = listOf(
        AttachmentCondition(
            field = "flags",
            operand = Expand(true),
            operator = "="
        )
    )

    // 发出
    private var hasSendFid = listOf(3)

    // 收到
    private var receiveFid = listOf(1)

    // 全部
    private val allFolds =
        FolderManager.getCategory()
            .map { it.folder.id }
            .filter { it != 6 && it != 7 && it != 18 && it != 89 && it != 4 }
    /**
     * These three hold the active filters read by every request; the filter setters replace them,
     * and the new values apply from the next searchRefresh or searchLoadMore.
     */
    private var currentConditions: List<Conditions>
    private var currentSearchField: String
    private var currentFids: List<Int>

    init {
        this.currentConditions = emptyConditions
        // Default comma-separated list of fields to match; setField replaces it with another list
        // in the same form.
        this.currentSearchField = "from,to,subj,cont,aname"
        this.currentFids = allFolds
    }

    /**
     * The only output channel: every search result, including fallback and error pages, is posted
     * here.
     */
    val mutableLiveData: MutableLiveData<SearchResult> = MutableLiveData()

    /**
     * True when the last response held fewer results than requested or a load more came back
     * empty, telling the list there is nothing further to fetch.
     */
    fun arriveBottom(): Boolean {
        return searchViewModelState == ListLoadState.LoadMoreNotFull
                || searchViewModelState == ListLoadState.RefreshNotFull
                || searchViewModelState == ListLoadState.LoadMoreEmpty
    }

    private fun isNetMode() = isNetworkConnected()

    /**
     * Empty and failed searches map to RefreshEmpty on a first page and LoadMoreEmpty otherwise.
     */
    private fun resetCurrentSearchStateWhenError() {
        searchViewModelState = when (currentLast) {
            0 -> ListLoadState.RefreshEmpty
            else -> ListLoadState.LoadMoreEmpty
        }
    }

    /**
     * Returns mutableLiveData immediately; the result arrives later through postValue from the
     * launched coroutine.
     */
    private fun searchMail(size: Int, forceLocalMode: Boolean = false): LiveData<SearchResult> {

        launch {
            try {
                val response = when {
                    // A first page goes to the network when connected and not forced local; the
                    // chosen source is remembered so later pages use the same one.
                    currentLast == 0 && isNetMode() && !forceLocalMode -> {
                        mSourceModelState.lastSource = SourceModelState.DataSource.Net
                        mailRepository.searchMessage(
                            currentSearchWord,
                            0,
                            size,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        )
                    }
                    currentLast == 0 && (!isNetMode() || forceLocalMode) -> {
                        mSourceModelState.lastSource = SourceModelState.DataSource.Local
                        mailRepository.localSearch(
                            currentSearchWord,
                            0,
                            size,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        )
                    }
                    // Load more after a local first page stays local, so cumulative counts come
                    // from one source.
                    mSourceModelState.lastSource == SourceModelState.DataSource.Local && currentLast > 0 -> {
                        mailRepository.localSearch(
                            currentSearchWord,
                            0,
                            size,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        )
                    }
                    else -> {
                        mailRepository.searchMessage(
                            currentSearchWord,
                            0,
                            size,
                            currentFids,
                            currentSearchField,
                            currentConditions
                        ).also {
                            // Network load more is marked LoadMoreEmpty up front; a non-empty
                            // successful response overwrites this below.
                            searchViewModelState = ListLoadState.LoadMoreEmpty
                        }
                    }
                }

                // Avatars are attached to the models in place before any result is built, so
                // observers receive them already filled.
                bindAvatarUrl(response.data)

                if (response.status == Status.SUCCESS) {
                    val data = response.data

                    if (data.isNullOrEmpty()) {
                        resetCurrentSearchStateWhenError()

                        SearchResult.obtain(
                            mSourceModelState.lastSource,
                            searchViewModelState!!,
                            response.message,
                            emptyList()
                        ).apply {
                            // An empty network first page is not posted; a forced local search
                            // runs instead and its result is posted.
                            if (currentLast == 0 && mSourceModelState.lastSource == SourceModelState.DataSource.Net) {
                                // 网络搜索无结果时改用本地搜索
                                searchMail(
                                    limitCount,
                                    true
                                )
                            } else {
                                mutableLiveData.postValue(this)
                            }
                        }
                        return@launch
                    }

                    // Example with limitCount 50: first page of 50 gives RefreshSuccess, 30 gives
                    // RefreshNotFull; with currentLast 50 a response of 100 gives LoadMoreSuccess,
                    // 80 gives LoadMoreNotFull.
                    searchViewModelState = when {
                        data.size == limitCount && currentLast == 0 -> ListLoadState.RefreshSuccess
                        currentLast == 0 && data.size < limitCount -> ListLoadState.RefreshNotFull
                        currentLast > 0 && data.size < (currentLast + limitCount) -> ListLoadState.LoadMoreNotFull
                        currentLast > 0 && data.size == (currentLast + limitCount) -> ListLoadState.LoadMoreSuccess
                        else -> searchViewModelState
                    }
                    // Only items from currentLast onward are posted: with currentLast 50 and 80
                    // results, items 50 to 79 (30 messages) are sent.
                    SearchResult.obtain(
                        mSourceModelState.lastSource,
                        searchViewModelState!!,
                        response.message,
                        data.subList(currentLast, data.size)
                    ).apply {
                        // currentLast moves to the cumulative size before posting, so the next
                        // load more requests 50 more than this.
                        currentLast = data.size
                        mutableLiveData.postValue(this)
                    }
                } else {
                    // A non-success status yields RefreshError or LoadMoreError, and on a network
                    // first page it also triggers the local fallback instead of posting.
                    searchViewModelState = when (currentLast) {
                        0 -> ListLoadState.RefreshError
                        else -> ListLoadState.LoadMoreError
                    }
                    SearchResult.obtain(
                        mSourceModelState.lastSource,
                        searchViewModelState!!,
                        response.message,
                        response.data
                    ).apply {
                        if (currentLast == 0 && mSourceModelState.lastSource == SourceModelState.DataSource.Net) {
                            searchMail(
                                limitCount,
                                true
                            )
                        } else {
                            mutableLiveData.postValue(this)
                        }
                    }
                }

            } catch (e: Exception) {
                // Exceptions follow the same path as empty results: an Empty state, then local
                // fallback on a network first page, otherwise an error page is posted.
                resetCurrentSearchStateWhenError()
                SearchResult.obtainErrorResult(
                    mSourceModelState.lastSource,
                    searchViewModelState
                ).apply {
                    if (currentLast == 0 && mSourceModelState.lastSource == SourceModelState.DataSource.Net) {
                        searchMail(
                            limitCount,
                            true
                        )
                    } else {
                        mutableLiveData.postValue(this)
                    }
                }
            }
        }

        return mutableLiveData
    }

    /**
     * For each message, makes sure both avatar maps exist, parses the to and from address strings,
     * looks up matching contacts, and stores an Avatar keyed by the contact's main email only when
     * the contact has a non-blank avatar.
     */
    suspend fun bindAvatarUrl(list: List<MessageListModel>?) {
        if (list == null) {
            return
        }

        for (messageListModel in list) {

            if (messageListModel.fromHeadUrlMap == null) {
                messageListModel.fromHeadUrlMap = HashMap()
            }

            if (messageListModel.toHeadUrlMap == null) {
                messageListModel.toHeadUrlMap = HashMap()
            }
            val toList = fetchMailAddressList(messageListModel.to)

            val toContactList =
                ContactManager.viewModel.listContactByEmailList(toList.map { it.address })

            toContactList?.forEach {
                if (!it.avatar.isNullOrBlank()) {
                    messageListModel.toHeadUrlMap!!.put(it.mainEmail, Avatar(it.avatar, it.decorateUrl))
                }
            }

            val fromList = fetchMailAddressList(messageListModel.from)


            val fromContactList =
                ContactManager.viewModel.listContactByEmailList(fromList.map { it.address })

            fromContactList?.forEach {
                if (!it.avatar.isNullOrBlank()) {
                    messageListModel.fromHeadUrlMap!!.put(it.mainEmail, Avatar(it.avatar, it.decorateUrl))
                }
            }
        }
    }

    // load more
    fun searchLoadMore() {
        // Has no Loading guard; the cumulative size lets the response include everything already
        // shown plus one more page.
        searchMail(currentLast + limitCount)
    }

    // refresh
    fun searchRefresh(searchContent: String) {
        // 如果当前处于刷新阶段，则不进行操作
        if (searchViewModelState == ListLoadState.Loading) {
            return
        }

        // Word, state and offset are reset before searchMail runs, because searchMail reads
        // currentLast to decide that this is a first page.
        currentSearchWord = searchContent
        searchViewModelState = ListLoadState.Loading
        currentLast = 0

        // 开始刷新 调用searchMail
        searchMail(limitCount)
    }

    // 过滤条件
    // 全部过滤
    fun setAllFilter() {
        // Clears extra conditions and searches every folder in allFolds.
        currentConditions = emptyConditions
        currentFids = allFolds
    }

    // 标红
    fun setRedFlagFilter() {
        // Keeps all folders but adds the label0 = 1 condition.
        currentConditions = redFlagConditions
        currentFids = allFolds
    }

    // 已发送
    fun setHasSendFilter() {
        // Drops conditions and limits the search to folder id 3.
        currentConditions = emptyConditions
        currentFids = hasSendFid
    }

    // 已收到
    fun setReceiveFilter() {
        // Drops conditions and limits the search to folder id 1.
        currentConditions = emptyConditions
        currentFids = receiveFid
    }

    // 有附件
    fun setHasAttachmentFilter() {
        // Searches all folders with the flags condition that requires attachments.
        currentConditions = attachmentConditions
        currentFids = allFolds
    }

    // 全部内容
    // 主题
    fun setField(field: String) {
        // Takes effect on the next search; the value is passed unchanged to both network and local
        // search.
        currentSearchField = field
    }

}
