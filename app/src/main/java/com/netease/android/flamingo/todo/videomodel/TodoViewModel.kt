package com.netease.android.flamingo.todo.videomodel

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.todo.network.bean.TaskListBean
import com.netease.android.flamingo.todo.network.bean.TodoListFilterItem
import com.netease.android.flamingo.todo.repository.TodoListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.netease.android.core.log.Logger

const val DOING_STATUS_VALUE = 1
const val EXECUTE_BY_ME_STATUS_VALUE = 3
const val COMPLETE_STATUS_VALUE = 4
const val CREATE_BY_ME_STATUS_VALUE = 5
const val FOLLOW_BY_ME_STATUS_VALUE = 6

class TodoViewModel : BaseViewModel() {

    private val repo by lazy { TodoListRepository() }
    private val contactCache by lazy { ArrayMap<String, ContactUiModel>() }

    companion object {
        /**
         * Status used whenever no filter wrapper is selected or the filter list is null.
         */
        const val DEFAULT_STATUS = 1
    }

    /**
     * Wraps the raw status int so it serves as the key of dataCache and collapseState; keys are
     * equal when the wrapped ints are equal.
     */
    @JvmInline
    value class Status(val status: Int)

    /**
     * Holds the latest count list from the repository and is replaced as a whole on each
     * successful freshFilterData.
     */
    private val filterData = mutableListOf<TodoListFilterItem>()
    /**
     * For each status, holds both lists together with their last loaded page numbers and has-more
     * flags.
     */
    private val dataCache = ArrayMap<Status, ListData>(4)
    /**
     * The selected wrapper decides the status every other method works on. The list stays empty
     * until the first successful count fetch, and public methods treat an empty list as not ready.
     */
    private val _uiFilterData = MutableLiveData<List<FilterDataWrapper>>(emptyList())
    val uiFilterData: MutableLiveData<List<FilterDataWrapper>> = _uiFilterData
    private val _uiData = MutableLiveData<List<TodoListItem>>(emptyList())
    val uiData: MutableLiveData<List<TodoListItem>> = _uiData
    /**
     * A status with no entry counts as both sections expanded.
     */
    private val collapseState = ArrayMap<Status, Pair<Boolean, Boolean>>(4) //first：overdue is collapse, second：normal is collapse
    private val _statusData = MutableLiveData<PageStatus>(PageStatus.Loading)
    val statusData: MutableLiveData<PageStatus> = _statusData

    /**
     * Returns false for a status that has never been toggled.
     */
    private fun isCollapsed(status: Int, isOverdue: Boolean): Boolean {
        val state = collapseState[Status(status)] ?: return false
        return if (isOverdue) state.first else state.second
    }

    /**
     * Set to the caller's flag after a successful filter refresh and cleared when freshTodoList
     * starts.
     */
    private val _needFreshTodoList = MutableLiveData(false)
    val needFreshTodoList: MutableLiveData<Boolean> = _needFreshTodoList

    /**
     * The first count request starts at construction while statusData is still Loading, so the
     * first filter list and the first error state come from it.
     */
    init {
        freshFilterData()
    }

    /**
     * Each job is non-null only while a load-more for that list is running; mapTo reads it to
     * render its footer as loading.
     */
    private var overdueLoadMoreJob: Job? = null
    private var normalLoadMoreJob: Job? = null

    /**
     * Returns the entry from contactCache when the key is present; otherwise it asks the
     * repository.
     */
    private suspend fun getContact(accid: String): ContactUiModel? {
        return if (contactCache.containsKey(accid)) {
            contactCache[accid]
        } else {
            repo.getContactByQiyeId(accid)
        }
    }

    /**
     * For example, status 4 requests listType 3 with 20 items per page, and status 1 overdue
     * requests listType 1 with 10 items per page.
     */
    private suspend fun loadPageData(isOverdue: Boolean, page: Int, status: Int): Resource<TaskListBean> {
        //list type: 1：过期，2：未过期，3：status 4
        val listType = if (status == 4) 3 else if (isOverdue) 1 else 2
        val pageSize = if (status == 4) 20 else 10
        return repo.getTaskList(page, listType, status, pageSize)
    }

    /**
     * Load more data
     *
     * @param status The status of current filter item
     * @param overdueType True: overdue list, false: normal list
     */
    private fun loadMore(status: Int, overdueType: Boolean) {
        // A new load-more on the same list cancels the running one, so repeated footer taps
        // restart the request rather than stacking up.
        if (overdueType) {
            overdueLoadMoreJob?.cancel()
            overdueLoadMoreJob = viewModelScope.launch {
                val data = dataCache[Status(status)]
                // With no cache entry the request is page 1; with overduePage 2 it asks for page
                // 3.
                val nextPage = (data?.overduePage ?: 0) + 1
                val result = loadPageData(true, nextPage, status)
                // On failure, or when the status has no cache entry, nothing is appended; the job
                // is still cleared and the rows are republished so the footer leaves its loading
                // state.
                if (!result.isSuccess || data == null) {
                    overdueLoadMoreJob = null
                    updateUiListData()
                    return@launch
                }
                val todoList = result.data?.let {
                    mapTaskListToTodoItemWrapper(it)
                } ?: emptyList()
                // Copies the list before appending so the ListData previously stored in the cache
                // keeps its old list.
                val newList = ArrayList(data.overdueList).apply {
                    this.addAll(todoList)
                }
                // Only a hasNextPage value of 1 means more pages; a null body gives false.
                val hasMore = result.data?.hasNextPage == 1
                // Rebuilds the entry with the new overdue half and leaves the normal half as it
                // was.
                dataCache[Status(status)] = ListData(
                    newList,
                    nextPage,
                    hasMore,
                    data.normalList,
                    data.normalPage,
                    data.normalHasMore
                )
                // The job is cleared before republishing so the footer is rendered as not loading.
                overdueLoadMoreJob = null
                updateUiListData()
            }
        } else {
            normalLoadMoreJob?.cancel()
            normalLoadMoreJob = viewModelScope.launch {
                val data = dataCache[Status(status)]
                val nextPage = (data?.normalPage ?: 0) + 1
                val result = loadPageData(false, nextPage, status)
                if (!result.isSuccess || data == null) {
                    normalLoadMoreJob = null
                    updateUiListData()
                    return@launch
                }
                val todoList = result.data?.let {
                    mapTaskListToTodoItemWrapper(it)
                } ?: emptyList()
                val newList = ArrayList(data.normalList).apply {
                    this.addAll(todoList)
                }
                val hasMore = result.data?.hasNextPage == 1
                dataCache[Status(status)] = ListData(
                    data.overdueList,
                    data.overduePage,
                    data.overdueListHasMore,
                    newList,
                    nextPage,
                    hasMore
                )
                normalLoadMoreJob = null
                updateUiListData()
            }
        }
        // Runs right after launch returns, while the job field is set, so the footer is
        // re-rendered in its loading state before the request finishes.
        updateUiListData()
    }

    /**
     * Load first page (page=1) of data
     */
    private fun loadTaskList(status: Int, needOverdue: Boolean = true, needNormal: Boolean = true) {
        // Nothing is loaded when neither list is requested.
        if (!(needNormal || needOverdue)) return
        val start = System.currentTimeMillis()
        viewModelScope.launch {
            try {
                //The status '4' does not have an overdue list.
                val overdueTask = if (needOverdue && status != 4) {
                    // The overdue and normal first pages are requested concurrently and then
                    // awaited one after the other.
                    async { loadPageData(true, 1, status) }
                } else {
                    null
                }
                val normalTask = if (needNormal) {
                    async { loadPageData(false, 1, status) }
                } else {
                    null
                }
                val overdueResult = overdueTask?.await()
                val normalResult = normalTask?.await()
                Logger.debug("loadTaskList ${System.currentTimeMillis() - start}")
                val overdue = overdueResult?.data
                val normal = normalResult?.data
                // Any failed request aborts without touching the cache or the rows, and the
                // overdue error message takes precedence over the normal one.
                if ((overdueResult != null && !overdueResult.isSuccess) || (normalResult != null && !normalResult.isSuccess)) {
                    when {
                        overdueResult != null && !overdueResult.isSuccess -> {
                            _statusData.value = PageStatus.Error(overdueResult.message ?: "")
                        }
                        normalResult != null && !normalResult.isSuccess -> {
                            _statusData.value = PageStatus.Error(normalResult.message ?: "")
                        }
                        else -> {
                            _statusData.value = PageStatus.Error("")
                        }
                    }
                    return@launch
                }
                // When both lists are requested, the whole entry is replaced with page 1 of each
                // list.
                if (needNormal && needOverdue) {
                    val overdueList =
                        overdue?.let { mapTaskListToTodoItemWrapper(it) } ?: emptyList()
                    val normalList = normal?.let {
                        mapTaskListToTodoItemWrapper(it)
                    } ?: emptyList()
                    dataCache[Status(status)] = ListData(
                        overdueList,
                        1,
                        overdue?.hasNextPage == 1,
                        normalList,
                        1,
                        normal?.hasNextPage == 1
                    )
                } else if (needOverdue) {
                    // When only the overdue list is refreshed, the normal half is kept from the
                    // cache; with no entry it becomes an empty list with page 0 and no more pages.
                    val list = overdue?.let { mapTaskListToTodoItemWrapper(it) } ?: emptyList()
                    val nList = dataCache[Status(status)]?.normalList ?: emptyList()
                    val nHasMore = dataCache[Status(status)]?.normalHasMore ?: false
                    val nPage = dataCache[Status(status)]?.normalPage ?: 0
                    dataCache[Status(status)] = ListData(
                        list,
                        1,
                        overdue?.hasNextPage == 1,
                        nList,
                        nPage,
                        nHasMore
                    )
                } else {
                    // This mirrors the overdue-only branch: the normal list is reset to page 1 and
                    // the cached overdue half is kept.
                    val list = normal?.let { mapTaskListToTodoItemWrapper(it) } ?: emptyList()
                    val oList = dataCache[Status(status)]?.overdueList ?: emptyList()
                    val oHasMore = dataCache[Status(status)]?.overdueListHasMore ?: false
                    val oPage = dataCache[Status(status)]?.overduePage ?: 0
                    dataCache[Status(status)] = ListData(
                        oList,
                        oPage,
                        oHasMore,
                        list,
                        1,
                        normal?.hasNextPage == 1
                    )
                }
                // Rows are published before the status, which is Idle when the cached ListData
                // reports data through hasData and Empty otherwise.
                updateUiListData()
                _statusData.value = if (dataCache[Status(status)]?.hasData() == true) PageStatus.Idle else PageStatus.Empty
            } catch (e: Exception) {
                Logger.error("loadTodoList $e")
                _statusData.value = PageStatus.Error("")
            }
        }
    }

    /**
     * Convert task list bean to todo item wrapper
     */
    private suspend fun mapTaskListToTodoItemWrapper(listBean: TaskListBean): List<TodoItemWrapper> {
        return withContext(Dispatchers.IO) {
            val todoItemList = listBean.todoList ?: return@withContext emptyList()
            todoItemList
                .map {
                    val contact = it.createdBy?.let { accid ->
                        getContact(accid)
                    }
                    if (contact == null) {
                        Logger.error("mapTaskListToTodoItemWrapper contact null accid ${it.createdBy}")
                    }
                    // A creator that cannot be resolved, including a null createdBy, gives an
                    // empty creatorName, and the item itself is kept.
                    TodoItemWrapper(it, creatorName = contact?.displayName() ?: "")
                }
                .filter { it.creatorName != null }
        }
    }

    /**
     * Without collapsing, 3 overdue and 2 normal items give 10 rows: overdue Section, 3 items,
     * overdue footer, Divider, normal Section, 2 items, normal footer. A collapsed section keeps
     * its header but drops its items and footer. Section counts come from the filter's overCount
     * or inCount and fall back to the list size when there is no filter item.
     */
    private fun mapTo(
        item: TodoListFilterItem?,
        listData: ListData,
        isOverdueCollapse: Boolean,
        isNormalCollapse: Boolean
    ): List<TodoListItem> {
        //Status 4 shows only the normal list
        if ((item?.status ?: DEFAULT_STATUS) == 4) {
            // Status 4 has no sections. The first item gets bgType -1 and the others 0, and the
            // footer appears only when the list is non-empty.
            return ArrayList<TodoListItem>().apply {
                val normalList = listData.normalList
                normalList.forEachIndexed { index, it ->
                    it.bgType = if (index == 0) -1 else 0
                }
                this.addAll(normalList)
                if (normalList.isNotEmpty()) {
                    this.add(FooterState(false, normalLoadMoreJob != null, listData.normalHasMore))
                }
            }
        }
        val oList = listData.overdueList
        // bgType is set on the cached wrapper objects themselves, so every render writes it again.
        oList.forEach {
            it.bgType = 0
        }
        val nList = listData.normalList
        nList.forEach {
            it.bgType = 0
        }
        return ArrayList<TodoListItem>(nList.size + oList.size + 2).apply {
            if (oList.isNotEmpty()) {
                this.add(Section(item?.overCount ?: oList.size, 1, isOverdueCollapse))
            }
            if (!isOverdueCollapse) {
                this.addAll(oList)
                if (oList.isNotEmpty()) {
                    this.add(FooterState(true, overdueLoadMoreJob != null, listData.overdueListHasMore))
                }
            }
            // The divider appears only when an overdue section has already been added and normal
            // items follow.
            if ((this.isNotEmpty()) && nList.isNotEmpty()) {
                this.add(Divider())
            }
            if (nList.isNotEmpty()) {
                this.add(Section(item?.inCount ?: nList.size, 2, isNormalCollapse))
            }
            if (!isNormalCollapse) {
                this.addAll(nList)
                if (nList.isNotEmpty()) {
                    this.add(FooterState(false, normalLoadMoreJob != null, listData.normalHasMore))
                }
            }
        }
    }

    /**
     * Keeps the other section's flag as it is; an untracked flag is read as expanded.
     */
    private fun setCollapseState(status: Int, overdue: Boolean, collapse: Boolean) {
        val overdueState = isCollapsed(status, true)
        val normalState = isCollapsed(status, false)
        val newState = if (overdue) Pair(collapse, normalState) else Pair(overdueState, collapse)
        collapseState[Status(status)] = newState
    }

    private fun updateUiListData() {
        // Needs a selected wrapper in a non-empty filter list, because first throws on an empty
        // list or when nothing is selected; a null value falls back to DEFAULT_STATUS.
        val selected = _uiFilterData.value?.first { it.selected }?.filter
        val status = selected?.status ?: DEFAULT_STATUS
        // Publishes nothing while the selected status has no cache entry.
        val listData = dataCache[Status(status)] ?: return
        val overdueCollapse = isCollapsed(status, true)
        val normalCollapse = isCollapsed(status, false)
        val todoList = mapTo(selected, listData, overdueCollapse, normalCollapse)
        _uiData.value = todoList
    }

    /**
     * Fresh the number of todo list
     */
    fun freshFilterData(needFreshTodoList: Boolean = true) {
        // Loading is shown only before any filter data exists and only if it is not already
        // showing, so the call made from init leaves the initial Loading state untouched.
        val needLoading = _uiFilterData.value.isNullOrEmpty() &&
                _statusData.value !is PageStatus.Loading
        if (needLoading) {
            _statusData.value = PageStatus.Loading
        }
        val start = System.currentTimeMillis()
        viewModelScope.launch {
            try {
                val result = repo.getTaskListCount()
                Logger.debug("freshFilterData ${System.currentTimeMillis() - start}")
                if (result.isSuccess) {
                    //fresh filter data
                    val list = result.data ?: emptyList()
                    filterData.clear()
                    filterData.addAll(list)
                    // Keeps the previous selection by status value, so the first fetch selects
                    // DEFAULT_STATUS. If the previous status is missing from the new list, no
                    // wrapper is selected.
                    val status = _uiFilterData.value?.firstOrNull { it.selected }?.filter?.status ?: DEFAULT_STATUS
                    val filterWrapperList = mutableListOf<FilterDataWrapper>()
                    filterData.forEach {
                        filterWrapperList.add(FilterDataWrapper(it.status == status, it))
                    }
                    // Drops cached lists of every status except the selected one, based on the
                    // previous wrappers, so those lists reload when selected again; each previous
                    // wrapper must have a non-null filter.
                    _uiFilterData.value?.filter { !it.selected }?.forEach {
                        dataCache.remove(Status(it.filter!!.status))
                    }
                    _uiFilterData.value = filterWrapperList
                    _needFreshTodoList.value = needFreshTodoList
                } else if (_uiFilterData.value.isNullOrEmpty()) {
                    _statusData.value = PageStatus.Error(result.message ?: "")
                }
            } catch (e: Exception) {
                Logger.error("loadFilterData $e")
                if (_uiFilterData.value.isNullOrEmpty()) {
                    _statusData.value = PageStatus.Error("")
                }
            }
        }
    }

    /**
     * Fresh todo list of the selected status
     */
    fun freshTodoList(overdue: Boolean = true, normal: Boolean = true) {
        // Does nothing until filter data exists.
        if (_uiFilterData.value.isNullOrEmpty()) return
        Logger.debug("freshTodoList  $overdue  $normal")
        _needFreshTodoList.value = false
        // Pending load-mores are cancelled so they cannot append pages onto the refreshed first
        // page.
        overdueLoadMoreJob?.cancel()
        overdueLoadMoreJob = null
        normalLoadMoreJob?.cancel()
        normalLoadMoreJob = null
        val status = _uiFilterData.value?.firstOrNull { it.selected }?.filter?.status ?: DEFAULT_STATUS
        loadTaskList(status, overdue, normal)
    }

    /**
     * Click on a list item: section headers toggle collapse, footers load more
     */
    fun onItemClick(item: TodoListItem) {
        // Codes 1, 2 and 5 equal SECTION_OVERDUE, SECTION_NORMAL and FOOTER; clicks on other row
        // types are ignored.
        when (item.type()) {
            1 -> {
                val status = _uiFilterData.value?.first { it.selected }?.filter?.status ?: DEFAULT_STATUS
                // Flips only the tapped section's flag for the current status and re-renders from
                // the cache, with no request.
                setCollapseState(status, true, !isCollapsed(status, true))
                updateUiListData()
            }

            2 -> {
                val status = _uiFilterData.value?.first { it.selected }?.filter?.status ?: DEFAULT_STATUS
                setCollapseState(status, false, !isCollapsed(status, false))
                updateUiListData()
            }

            5 -> {
                val status = _uiFilterData.value?.first { it.selected }?.filter?.status ?: DEFAULT_STATUS
                // The footer's overdueType picks which list loads its next page.
                if (item is FooterState) {
                    loadMore(status, item.overdueType)
                }
            }
        }
    }

    /**
     * Select a filter status
     */
    fun onStatusSelected(selectIndex: Int) {
        val selectedIndex = _uiFilterData.value?.indexOfFirst { it.selected }
        // Selecting the index that is already selected is a no-op.
        if (selectedIndex != null && selectedIndex == selectIndex) return
        overdueLoadMoreJob?.cancel()
        overdueLoadMoreJob = null
        normalLoadMoreJob?.cancel()
        normalLoadMoreJob = null
        // Rows are cleared and load-mores cancelled before the index is validated, so an
        // out-of-range index leaves an empty list.
        _uiData.value = emptyList()
        if (_uiFilterData.value.isNullOrEmpty() ||
            selectIndex < 0 ||
            selectIndex >= (_uiFilterData.value?.size ?: 0)
        ) return
        // Changes the selected flags on the existing wrapper objects without assigning a new
        // value, so uiFilterData observers are not notified by this step.
        _uiFilterData.value?.forEachIndexed { index, it ->
            it.selected = index == selectIndex
        }
        val list = _uiFilterData.value ?: return
        val status = list[selectIndex].filter!!.status
        // A cached status with data is shown at once without a request; otherwise the screen shows
        // Loading and both first pages are fetched.
        if (dataCache.containsKey(Status(status)) && dataCache[Status(status)]?.hasData() == true) {
            _statusData.value = PageStatus.Idle
            updateUiListData()
        } else {
            _statusData.value = PageStatus.Loading
            loadTaskList(status)
        }
    }

    /**
     * Remove item from the cached list
     */
    fun removeItem(todoId: Long) {
        val status = _uiFilterData.value?.first { it.selected }?.filter?.status ?: DEFAULT_STATUS
        val listData = dataCache[Status(status)] ?: return
        // The item is removed from the overdue list if it is there and from the normal list
        // otherwise. An unknown id leaves both lists unchanged, and page numbers and has-more
        // flags are kept.
        val isOverdue = listData.overdueList.any { it.todoItem.todoId == todoId }
        if (!isOverdue) {
            val list = listData.normalList.filter { it.todoItem.todoId != todoId }
            dataCache[Status(status)] =
                listData.copy(normalList = list)
        } else {
            val list = listData.overdueList.filter { it.todoItem.todoId != todoId }
            dataCache[Status(status)] =
                listData.copy(overdueList = list)
        }
        updateUiListData()
    }
}
