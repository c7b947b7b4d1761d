package com.netease.android.flamingo.todo.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Status
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.dialog.TopSelectorWindow
import com.netease.android.flamingo.common.evnet.TodoUpdateEvent
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.LoadingView
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.TodoListAdapter
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.todo.network.bean.TodoListFilterItem
import com.netease.android.flamingo.todo.repository.TodoListRepository
import com.netease.android.flamingo.todo.ui.view.ListFilterView
import com.netease.android.flamingo.todo.utils.createdByMe
import com.netease.android.flamingo.common.model.meInExecutors
import com.netease.android.flamingo.todo.utils.onlyMeExecutor
import com.netease.android.flamingo.todo.videomodel.TodoListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * @description 待办列表
 */
@Route(path = "/todo/listActivity")
class TodoListActivity : BaseActivity(), ListFilterView.OnItemSelectListener, View.OnClickListener,
    TodoListAdapter.TodoListItemEventListener {

    private val viewModel: TodoListViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return TodoListViewModel(TodoListRepository()) as T
            }
        }
    })
    /**
     * Created lazily on the first toggleFilterWindow call and reused afterwards, so its position
     * is computed only once.
     */
    private var filterWindow: TopSelectorWindow? = null
    private lateinit var filterView: ListFilterView

    private lateinit var adapter: TodoListAdapter
    private var toast: Toast? = null
    /**
     * True only between onResume and onPause; registerEvent reads it to skip reloads that this
     * screen itself caused.
     */
    private var isForeground = false//是否在前台
    /**
     * Null until the user picks a filter; refreshes, retries and event reloads pass its status on,
     * so they keep the current filter.
     */
    private var currentFilterItem: TodoListFilterItem? = null
    override fun getLayoutResId(): Int = R.layout.todo__activity_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(Color.WHITE)
        setStatusBarColor(R.color.white)
        setStatusBarDarkText()
        // Observers are registered before init() starts the first fetch.
        subscribeRequest()
        registerEvent()
        init()
    }

    private fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_indicator).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_create).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_empty_retry).setOnClickListener(this)
        setTitle(AppContext.getString(R.string.todo_list_filter_doing))
        filterView = ListFilterView(this).apply {
            setOnItemSelectListener(this@TodoListActivity)
        }
        initRefreshLayout()
        adapter = TodoListAdapter().apply {
            setListener(this@TodoListActivity)
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<LoadingView>(R.id.loading_view).visibility = View.VISIBLE
        findViewById<LoadingView>(R.id.loading_view).setCurrentState(LoadingView.RUNNING)
        // No filter has been chosen yet, so this first load uses getTodoList's default status of
        // 1.
        getTodoList(refresh = true)
    }

    private fun initRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            setEnableRefresh(true)
            // Load-more is off, so listLoadMoreLiveData only ever finishes the footer indicator.
            setEnableLoadMore(false)
            setFooterHeight(84f)
            setOnRefreshListener {
                getTodoList(type = 0, status = currentFilterItem?.status, refresh = true)
            }
        }
    }

    /**
     * 操作成功后的逻辑
     */
    private fun afterMarkSucc(itemWrapper: TodoItemWrapper, check: Boolean, todoId: Long?) {
        adapter.getPosition(todoId)?.let {
            adapter.notifyItemChanged(it, 101)
        }
        // Removal waits 100 ms after the rebind. The empty check runs after the removal, so
        // removing the last row shows the "empty" state without a retry button.
        UIThreadHelper.postDelayed(delayInMillis = 100, uiTask = {
            adapter.remove(itemWrapper)
            showEmptyView(adapter.dataList.isNullOrEmpty(), true)
        })
        LiveEventBus.get<Any>("TODO_ITEM_UPDATE")
            .post(
                TodoUpdateEvent(
                    todoId = itemWrapper.todoItem.todoId ?: 0L,
                    updateType = if (check) 3 else 4,
                    sourceId = itemWrapper.todoItem.sourceId.orEmpty()
                )
            )
    }

    private fun markStatus(itemWrapper: TodoItemWrapper, check: Boolean, todoId: Long?) {
        val tid = itemWrapper.todoItem.todoId ?: return
        // Each call observes a new LiveData tied to this activity's lifecycle.
        viewModel.markStatus(
            todoId = tid,
            check = check
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    afterMarkSucc(itemWrapper, check, todoId)
                }
                Status.ERROR -> {
                    // A server error with no message shows nothing.
                    it.message?.let { msg ->
                        _toastFailure(msg)
                    }
                }
                Status.NET_ERROR -> {
                    _toastFailure("网络异常")
                }
                else -> {}
            }
        }
    }

    private fun registerEvent() {
        LiveEventBus.get("TODO_ITEM_UPDATE", TodoUpdateEvent::class.java)
            .observe(this) {
                // Events delivered while the screen is not resumed reload the first page with the
                // current filter and no offline toast.
                if (isForeground) return@observe
                getTodoList(
                    type = 0,
                    status = currentFilterItem?.status,
                    refresh = true,
                    showToast = false
                )
            }
    }

    private fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)
            .text = "$title${AppContext.getString(R.string.todo_list_filter_suffix)}"
    }

    private fun showEmptyView(
        flag: Boolean,
        empty: Boolean = false,
        loadError: Boolean = false,
        netError: Boolean = false
    ) {
        // When flag is false only the container is hidden; the image and texts keep their last
        // values.
        if (flag) {
            findViewById<ImageView>(R.id.iv_empty).setImageResource(
                when {
                    empty -> {
                        R.drawable.page_status_img_search_empty
                    }
                    loadError -> {
                        R.drawable.page_status_img_load_fail
                    }
                    netError -> {
                        R.drawable.page_status_img_net_error
                    }
                    else -> {
                        R.drawable.page_status_img_load_fail
                    }
                }
            )
            findViewById<TextView>(R.id.tv_empty_tip).text = when {
                empty -> {
                    "暂无待办"
                }
                loadError -> {
                    "加载失败"
                }
                netError -> {
                    getString(R.string.net_unavailable)
                }
                else -> {
                    "加载失败"
                }
            }
            // Retry is offered for every failure state but not for a plain empty result.
            findViewById<TextView>(R.id.tv_empty_retry).visibility =
                if (empty) View.GONE else View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.container_empty).visibility =
            if (flag) View.VISIBLE else View.GONE
    }

    fun getTodoList(type: Int = 0, status: Int? = 1, refresh: Boolean = true, showToast: Boolean = true) {
        // Offline, nothing is requested. Any running refresh or load-more animation is stopped,
        // and the existing rows stay on screen. The network-error panel appears only when there is
        // nothing to show.
        if (!hasNetwork(showToast = showToast)) {
            dismissLoadingDialog()
            val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            if (smartRefreshLayout.isRefreshing) smartRefreshLayout.finishRefresh()
            if (smartRefreshLayout.isLoading) smartRefreshLayout.finishLoadMore()
            if (adapter.dataList.isNullOrEmpty()) showEmptyView(true, netError = true)
            return
        }
        viewModel.getTodoList(type, status, refresh)
    }

    private fun hasNetwork(showToast: Boolean): Boolean {
        // Returns false when offline, showing the toast only if showToast is set.
        if (!isNetworkConnected()) {
            if (showToast) {
                SiriusToast.Builder()
                    .setMessage(resources.getString(R.string.no_net))
                    .setIcon(R.drawable.ic_no_network)
                    .show()
            }
            return false
        }
        return true
    }

    private fun subscribeRequest() {
        viewModel.listFilterLiveData.observe(this) {
            // The loading dialog from onClick is closed for every status; only success fills the
            // filter view, marking the current status as selected, and toggles the window.
            dismissLoadingDialog()
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.apply {
                        filterView.setData(this, currentFilterItem?.status)
                        toggleFilterWindow()
                    }
                }
                else -> {}
            }

        }
        viewModel.listRefreshLiveData.observe(this) {
            // Every refresh result first clears the refresh header, loading dialog and loading
            // view, whatever its status.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            dismissLoadingDialog()
            findViewById<LoadingView>(R.id.loading_view).setCurrentState(LoadingView.NORMAL)
            findViewById<LoadingView>(R.id.loading_view).visibility = View.GONE
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { bean ->
                        if (bean.todo_list.isNullOrEmpty()) {
                            showEmptyView(true, empty = true)
                            // Clears the rows so later error paths see an empty list.
                            adapter.setData(null)
                        } else {
                            showEmptyView(false)
                            adapter.setData(bean.todo_list)
                        }
                    } ?: showEmptyView(true, empty = true)
                }
                Status.ERROR -> {
                    // A failed reload keeps stale rows visible and shows the error panel only on
                    // an empty list.
                    if (adapter.dataList.isNullOrEmpty()) {
                        showEmptyView(true, loadError = true)
                    }
                }
                Status.NET_ERROR -> {
                    if (adapter.dataList.isNullOrEmpty()) {
                        showEmptyView(true, netError = true)
                    }
                }
                else -> {}
            }
        }
        viewModel.listLoadMoreLiveData.observe(this) {
            // Both branches are empty, so every result only ends the load-more animation.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(true)
            when (it.status) {
                Status.SUCCESS -> {
                }
                Status.ERROR, Status.NET_ERROR -> {

                }
                else -> {}
            }
        }

    }

    override fun onClick(v: View) {
        when {
            // Views are found by comparing the clicked view with fresh findViewById lookups rather
            // than by id.
            v == findViewById<View>(R.id.iv_back) -> {
                finish()
            }
            v == findViewById<View>(R.id.tv_title) ||
                    v == findViewById<View>(R.id.iv_indicator) -> {
                // Ignored while the view model reports a list load in progress; otherwise a
                // cancelable loading dialog covers the count request.
                if (!viewModel.loadingList) {
                    showLoadingDialog(cancelable = true)
                    viewModel.getTodoCount()
                }
            }
            v == findViewById<View>(R.id.iv_create) -> {
                TodoDetailActivity.startToCreate(this)
                EventTracker.trackEvent("todo_new_click")
            }
            // Retry keeps the current filter and always asks for the first page.
            v == findViewById<View>(R.id.tv_empty_retry) -> {
                showLoadingDialog(cancelable = true)
                getTodoList(type = 0, status = currentFilterItem?.status, refresh = true)
            }
        }

    }

    /**
     * Steps run in this order: rename the title, close the window, store the filter before
     * fetching, then clear the rows and show the loading view. Error handling then sees an empty
     * adapter and shows the error panel.
     */
    override fun onFilterChanged(filterItem: TodoListFilterItem) {
        setTitle(filterItem.name)
        toggleFilterWindow()
        currentFilterItem = filterItem
        adapter.setData(null)
        showEmptyView(false)
        findViewById<LoadingView>(R.id.loading_view).visibility = View.VISIBLE
        findViewById<LoadingView>(R.id.loading_view).setCurrentState(LoadingView.RUNNING)
        getTodoList(type = 0, status = filterItem.status, refresh = true)
        // Strike-through drawing is turned on only when the selected filter's status is 4.
        adapter.needDrawThroughLine(filterItem.status == 4)
    }

    override fun onFilterDimAreaClick() {
        toggleFilterWindow()
    }

    private fun toggleFilterWindow() {
        // Opens when no window exists yet or it is hidden; otherwise it closes the open one.
        if (filterWindow == null || filterWindow?.isShowing == false) {
            if (filterWindow == null) {
                filterWindow = TopSelectorWindow().apply {
                    addOnDismissListener {

                    }
                }
                // y is the bottom edge of the title bar in window coordinates; a bar whose top is
                // at 60 px and whose height is 120 px puts the window at y = 180.
                val location = IntArray(2)
                findViewById<ConstraintLayout>(R.id.title_container).getLocationInWindow(location)
                filterWindow?.initPopupWindow(
                    context = this,
                    contentView = filterView,
                    y = location[1] + findViewById<ConstraintLayout>(R.id.title_container).height
                )
            }
            filterWindow?.showAsDropDown(findViewById<TextView>(R.id.tv_title), findViewById<ImageView>(R.id.iv_indicator))
        }
        else filterWindow?.dismiss()
    }
    private fun _toastFailure(message: CharSequence) {
        // Cancels the previous failure toast so repeated errors replace each other instead of
        // queuing.
        toast?.cancel()
        toast = toastFailure(message)
    }

    override fun onItemCheck(itemWrapper: TodoItemWrapper, check: Boolean, todoId: Long?) {
        EventTracker.trackEvent(
            "todo_check_click", params = mapOf<String, Any>(
                "page" to "list",
                "operation" to if (check) "check" else "cancel"
            )
        )

        if (check && itemWrapper.todoItem.status == 0 && itemWrapper.todoItem.createdByMe()
            && !itemWrapper.todoItem.allDone() && !itemWrapper.todoItem.onlyMeExecutor() && !itemWrapper.todoItem.meInExecutors()
        ) {
            showAlert(
                context = this,
                message = AppContext.getString(R.string.todo_mark_done_with_executor_doing),
                onCancelButtonClick = {

                },
                onConfirmButtonClick = {
                    markStatus(itemWrapper, check, todoId)//标记完成
                }
            )
            return
        } else if (!check && itemWrapper.todoItem.status == 1 && itemWrapper.todoItem.createdByMe() && itemWrapper.todoItem.hasUnfinishedExecutor()) {//我创建的&&有其他人未完成的任务
            showAlert(
                context = this,
                message = AppContext.getString(R.string.todo_mark_doing_alert),
                onCancelButtonClick = {

                },
                onConfirmButtonClick = {
                    markStatus(itemWrapper, check, todoId)
                }
            )
            return
        }

        // All other cases change status straight away without a dialog.
        markStatus(itemWrapper, check, todoId)
    }

    override fun onItemClick(itemWrapper: TodoItemWrapper) {
        itemWrapper.todoItem.todoId?.let {
            TodoDetailActivity.viewDetail(this, it)
        }
    }


    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, TodoListActivity::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }
}
