/*
 * Drives a paged mail message list for one folder and tag. Each refresh and load-more entry point
 * picks a filter map and a start offset, then calls loadPageListData. That method launches a
 * coroutine, fetches up to 50 messages from the network or the local database, fills in contact
 * avatars and names, and posts a SearchResult to mutableLiveData. The folder, tag, offset and load
 * state are shared across calls, and no new load starts while the state is Loading. The source of
 * the first page decides where later pages come from, and cancelJob stops the running load.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Status
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

class PageListViewModel(
    val mailRepository: MailRepository,
) : BaseViewModel() {

    /**
     * Chooses the extra query condition that createFilter builds; None adds nothing.
     */
    enum class RequestFilter {
        UnRead,
        Red,
        Todo,
        None
    }

    /**
     * Every load reads these, but setting them neither starts a load nor resets currentLast, so a
     * refresh call should follow a change.
     */
    private var currentFID: Int = 0
    private var currentTag: String = ""

    /**
     * Only the most recent load job is kept, and it is the one cancelJob can stop.
     */
    private var currentJob: Job? = null

    /**
     * Offset of the next page. Each refresh resets it to 0, and each non-empty page adds its size,
     * so after pages of 50 and 20 it is 70.
     */
    private var currentLast: Int = 0
    /**
     * While this is Loading, every refresh and load-more entry point returns at once. The guard
     * lifts when the job posts a final state or cancelJob resets it to Init.
     */
    private var searchViewModelState = ListLoadState.Init

    /**
     * Receives every outcome, including empty, error and cancel results. Values are posted, so the
     * coroutine can set them and observers get them on the main thread.
     */
    var mutableLiveData: MutableLiveData<SearchResult> = MutableLiveData()
    /**
     * Records whether the last page came from the network or the database, so later pages are read
     * from the same place.
     */
    private var mSourceModelState: SourceModelState = SourceModelState()

    /**
     * Page size asked of the repository, and compared with each page's size to tell a full page
     * from a partial one.
     */
    private val limitCount = 50

    fun setFolderId(fid: Int) {
        currentFID = fid
    }

    fun setCurrentTag(tag: String) {
        currentTag = tag
    }

    fun clearCurrentTag() {
        currentTag = ""
    }

    /**
     * One posted outcome: the load state, the repository message (or "cancel"/"error"), and the
     * page's messages, which are empty unless the load succeeded with data.
     */
    data class SearchResult(
        val searchState: ListLoadState,
        val msg: String?,
        val data: List<MessageListModel>
    )

    private fun createFilter(filterFlag: RequestFilter): HashMap<String, Any> {
        return when (filterFlag) {
            RequestFilter.Red -> {
                hashMapOf("label0" to 1)
            }
            RequestFilter.UnRead -> {
                hashMapOf("read" to false)
            }
            RequestFilter.Todo -> {
                hashMapOf("defer" to "19700101:")
            }
            RequestFilter.None -> {
                hashMapOf()
            }
        }
    }

    /**
     * Loads the next page from currentLast with no filter. The variants below differ only in the
     * map they pass, and no filter is stored, so each page must be asked for through the same
     * method as the first.
     */
    fun loadMoreData() {
        val filterMap = createFilter(RequestFilter.None)
        if (searchViewModelState == ListLoadState.Loading) return
        loadPageListData(currentFID, currentTag, currentLast, filterMap)
    }

    fun loadMoreWithUnRead() {


        val filterMap = createFilter(RequestFilter.UnRead)
        if (searchViewModelState == ListLoadState.Loading) return
        loadPageListData(currentFID, currentTag, currentLast, filterMap)
    }

    fun loadMoreDataWithRed() {
        val filterMap = createFilter(RequestFilter.Red)
        if (searchViewModelState == ListLoadState.Loading) return
        loadPageListData(currentFID, currentTag, currentLast, filterMap)
    }

    fun loadMoreTodoData() {
        if (searchViewModelState == ListLoadState.Loading) return
        val filterMap = createFilter(RequestFilter.Todo)
        loadPageListData(currentFID, currentTag, currentLast, filterMap)
    }

    fun refreshListData() {
        val filterMap = createFilter(RequestFilter.None)
        if (searchViewModelState == ListLoadState.Loading) return
        // The offset must be reset first, because loadPageListData reads this field, not its
        // argument, to choose between the Refresh and LoadMore states.
        currentLast = 0
        loadPageListData(currentFID, currentTag, 0, filterMap)
    }



    fun refreshListDataUnRead() {


        val filterMap = createFilter(RequestFilter.UnRead)
        if (searchViewModelState == ListLoadState.Loading) return
        currentLast = 0
        loadPageListData(currentFID, currentTag, 0, filterMap)
    }

    fun refreshListDataWithRed() {
        val filterMap = createFilter(RequestFilter.Red)
        if (searchViewModelState == ListLoadState.Loading) return
        currentLast = 0
        loadPageListData(currentFID, currentTag, 0, filterMap)
    }

    /**
     * Follows the same steps as refreshListData, using the tag that setCurrentTag last stored.
     */
    fun refreshListDataWithTag() {
        val filterMap = createFilter(RequestFilter.None)
        if (searchViewModelState == ListLoadState.Loading) return
        currentLast = 0
        loadPageListData(currentFID, currentTag, 0, filterMap)
    }

    fun refreshTodoListData() {
        if (searchViewModelState == ListLoadState.Loading) return
        val filterMap = createFilter(RequestFilter.Todo)
        currentLast = 0
        loadPageListData(currentFID, currentTag, 0, filterMap)
    }

    /**
     * Reads the first page straight from the database to show cached mail. It skips the Loading
     * guard and leaves currentLast and the recorded source untouched. A failed read still posts
     * RefreshLocalSuccess, with an empty list.
     */
    fun loadPreData(
        fid: Int,
        tag: String,
        filter: HashMap<String, Any>
    ) {
        launch {
            val resource = mailRepository.listMessageFromDb(fid, tag, 0, limitCount, filter)
            searchViewModelState = ListLoadState.RefreshLocalSuccess
            val result = SearchResult(
                searchViewModelState, "",
                if (resource.status == Status.SUCCESS) {
                    resource.data ?: listOf()
                } else listOf()
            )
            mutableLiveData.postValue(result)
        }
    }

    /**
     * The argument last picks the data source, while the field currentLast picks the result state
     * and is advanced here. Callers pass currentLast, or 0 after resetting it, so the two agree.
     */
    private fun loadPageListData(
        currentFID: Int,
        queryTag: String,
        last: Int,
        filterMap: HashMap<String, Any>
    ) {
        // Set before launching, so the entry points turn away any call made while this job runs.
        searchViewModelState = ListLoadState.Loading
        currentJob = launch {
            try {
                // A first page comes from the network when connected and from the database
                // otherwise. Later pages follow the previous source, so after an offline refresh,
                // loading from offset 50 still reads the database even if the network is back.
                val resource = when {
                    last == 0 && isNetworkConnected() -> {
                        // request data from Net
                        mSourceModelState.lastSource = SourceModelState.DataSource.Net
                        mailRepository.listMessage(currentFID, queryTag, last, limitCount, filterMap)
                    }
                    last == 0 && !isNetworkConnected() -> {
                        // request data from Local
                        mSourceModelState.lastSource = SourceModelState.DataSource.Local
                        mailRepository.listMessageFromDb(currentFID, queryTag, last, limitCount, filterMap)
                    }
                    else -> {
                        when {
                            mSourceModelState.lastSource == SourceModelState.DataSource.Local && last > 0 -> {
                                // get data from local
                                mSourceModelState.lastSource = SourceModelState.DataSource.Local
                                mailRepository.listMessageFromDb(currentFID, queryTag, last, limitCount, filterMap)
                            }
                            else -> {

                                // get data from Net
                                mSourceModelState.lastSource = SourceModelState.DataSource.Net
                                mailRepository.listMessage(currentFID, queryTag, last, limitCount, filterMap)
                            }
                        }
                    }
                }
                val accountAvatar = resource.data
                // Contacts are looked up before the status check, so the models are filled in
                // place before any result is posted.
                bindAvatarUrl(accountAvatar)
                if (resource.status == Status.SUCCESS) {
                    if (accountAvatar.isNullOrEmpty()) {
                        // An empty successful page leaves currentLast unchanged. It gives
                        // RefreshEmpty at offset 0 and LoadMoreEmpty otherwise, and LoadMoreEmpty
                        // makes arriveBottom true.
                        searchViewModelState = if (currentLast == 0) ListLoadState.RefreshEmpty
                        else ListLoadState.LoadMoreEmpty
                        val result = SearchResult(
                            searchViewModelState,
                            "${resource.message}",
                            emptyList()
                        )
                        mutableLiveData.postValue(result)
                    } else {
                        // Example: a refresh returning 50 gives RefreshSuccess, a refresh
                        // returning 30 gives RefreshNotFull, and a load-more returning 20 gives
                        // LoadMoreNotFull.
                        when {
                            currentLast == 0 && accountAvatar.size == limitCount -> // 刷新满页
                                searchViewModelState = ListLoadState.RefreshSuccess
                            currentLast == 0 && accountAvatar.size < limitCount -> // 刷新半页
                                searchViewModelState = ListLoadState.RefreshNotFull
                            currentLast > 0 && accountAvatar.size < limitCount -> // 加载半页
                                searchViewModelState = ListLoadState.LoadMoreNotFull
                            currentLast > 0 && accountAvatar.size == limitCount -> //加载满页
                                searchViewModelState = ListLoadState.LoadMoreSuccess
                        }
                        // Advanced only after the state is chosen, because the state tests read
                        // the offset this page started at.
                        currentLast += accountAvatar.size
                        val result = SearchResult(
                            searchViewModelState,
                            "${resource.message}",
                            accountAvatar
                        )
                        mutableLiveData.postValue(result)
                    }
                } else {
                    // A failed status gives RefreshError or LoadMoreError, depending on the
                    // offset. It leaves currentLast where it was, so a retry asks for the same
                    // page.
                    searchViewModelState = if (
                        currentLast == 0
                    ) ListLoadState.RefreshError
                    else ListLoadState.LoadMoreError
                    val result = SearchResult(
                        searchViewModelState,
                        "${resource.message}",
                        emptyList()
                    )
                    mutableLiveData.postValue(result)
                }
            } catch (e: java.lang.Exception) {
                // On the JVM, coroutine cancellation throws
                // java.util.concurrent.CancellationException, so a cancelled job lands here,
                // resets to Init and posts "cancel". Any other exception gives an error state with
                // the message "error".
                if (e is CancellationException) {
                    // coroutine is cancel
                    searchViewModelState = ListLoadState.Init
                    mutableLiveData.postValue(
                        SearchResult(
                            searchViewModelState,
                            "cancel",
                            emptyList()
                        )
                    )
                } else {
                    searchViewModelState = if (
                        currentLast == 0
                    ) ListLoadState.RefreshError
                    else ListLoadState.LoadMoreError
                    val result = SearchResult(
                        searchViewModelState,
                        "error",
                        emptyList()
                    )
                    mutableLiveData.postValue(result)
                }
            }
        }
    }

    /**
     * Creates each message's four maps when they are null, then fills them with avatars and
     * display names keyed by each contact's main email. Recipients are looked up from the to field
     * and senders from the from field.
     */
    private suspend fun bindAvatarUrl(accountAvatar: List<MessageListModel>?) {
        if (accountAvatar == null)return
        accountAvatar.forEach {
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
            val toMailAddressList = fetchMailAddressList(it.to)
            val contact = ContactManager.viewModel.listContactByEmailList(toMailAddressList.map { it.address })
            contact?.forEach { contact ->
                it.toHeadUrlMap!!.put(
                    contact.mainEmail,
                    Avatar(contact.avatar, contact.decorateUrl)
                )
                // Blank names are skipped, but every contact found still gets an avatar entry.
                if (!contact.name.isNullOrBlank()) {
                    it.toDisplayName!!.put(contact.mainEmail, contact.name ?: "")
                }
            }

            val fromMailAddressList = fetchMailAddressList(it.from)
            val contactFrom = ContactManager.viewModel.listContactByEmailList(fromMailAddressList.map { it.address })
            contactFrom?.forEach { contact ->
                it.fromHeadUrlMap!!.put(
                    contact.mainEmail,
                    Avatar(contact.avatar, contact.decorateUrl)
                )
                if (!contact.name.isNullOrBlank()) {
                    it.fromDisplayName!!.put(contact.mainEmail, contact.name ?: "")
                }
            }
        }
    }

    /**
     * True once the last load returned fewer than limitCount messages or was an empty load-more. A
     * RefreshEmpty result does not count.
     */
    fun arriveBottom(): Boolean {
        return searchViewModelState == ListLoadState.LoadMoreNotFull || searchViewModelState == ListLoadState.RefreshNotFull || searchViewModelState == ListLoadState.LoadMoreEmpty
    }

    /**
     * The state is reset at once, so new loads are accepted even before the cancelled coroutine
     * posts its own Init result.
     */
    fun cancelJob() {
        currentJob?.cancel()
        searchViewModelState = ListLoadState.Init
    }
}
