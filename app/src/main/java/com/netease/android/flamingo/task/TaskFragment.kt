package com.netease.android.flamingo.task

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.angcyo.tablayout.DslTabLayout
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.PadUtils
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.export.todo.Callback
import com.netease.android.flamingo.common.export.todo.ITaskService
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.common.model.isCreatedByMe
import com.netease.android.flamingo.common.model.meInExecutors
import com.netease.android.flamingo.common.model.targetStatusOfTaskInList
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.TodoAdapter
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.todo.databinding.TaskFragmentBinding
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity
import com.netease.android.flamingo.todo.videomodel.FilterDataWrapper
import com.netease.android.flamingo.todo.videomodel.TodoListItem
import com.netease.android.flamingo.todo.videomodel.TodoViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.alibaba.android.arouter.launcher.ARouter

/** 任务列表 */
@Route(path = "/task/home_fragment")
class TaskFragment : BaseViewBindingFragment<TaskFragmentBinding>(),
    Constants.TodoItemCallback, FakeStatusBar {

    private val viewModel: TodoViewModel by viewModels()

    /**
     * Holds the start time for the render-time metric; the first Idle status reports it and then
     * clears it, so it is reported at most once per fragment instance.
     */
    private var createTime: Long? = null

    /**
     * The last failure toast, kept so a new failure message cancels the one still showing.
     */
    private var mToast: Toast? = null

    /**
     * A delayed list submission that has not run yet; onTodoListChanged cancels and replaces it.
     */
    private var pendingSubmit: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        viewBinding.apply {
            statusLayout.setContentView(listContainer)
            listContainer.setEnableRefresh(true)
            // More rows come through the list's own footer row, not the layout's load-more.
            listContainer.setEnableLoadMore(false)
            listContainer.setOnRefreshListener { onListRefresh() }
            todoList.adapter = todoAdapter
            // A zero change duration makes notifyItemChanged rebind rows without a cross-fade, so
            // status toggles redraw at once.
            todoList.itemAnimator?.changeDuration = 0

            tab.configTabLayoutConfig {
                // Only the first selected index is used; the bounds check skips indexes that no
                // longer match the current tab children.
                onSelectIndexChange = { _, selectIndexList, _, fromUser ->
                    val index = selectIndexList.firstOrNull()
                    if (index != null && index in 0 until viewBinding.tab.childCount) {
                        val view = viewBinding.tab[index]
                        // Only user taps reach the view model and tracking; selections made in
                        // code do nothing here.
                        if (fromUser) {
                            viewModel.onStatusSelected(index)
                            // The tracked folder is read back from whichever filter is flagged
                            // selected after onStatusSelected has run.
                            val folderItem = viewModel.uiFilterData.value
                                ?.find { it.selected }?.filter
                            // Maps a filter status to a tracking label; for example, status 3
                            // gives "Handled by me", while 2, null or any unlisted code gives null
                            // and no event is sent.
                            val memValue = when (folderItem?.status) {
                                1 -> "In progress"
                                3 -> "Handled by me"
                                4 -> "Completed"
                                5 -> "Created by me"
                                6 -> "I follow"
                                else -> null
                            }
                            if (!memValue.isNullOrEmpty()) {
                                EventTracker.trackEvent(
                                    "Click_Folder_Tasks",
                                    mapOf("folder" to memValue)
                                )
                            }
                        }
                    }
                }
            }

            create.setOnClickListener {
                activity?.let { TodoDetailActivity.startToCreate(it) }
                EventTracker.trackEvent("todo_new_click")
            }
        }
        // Filter data rebuilds the tabs, needFreshTodoList triggers a reload, uiData fills the
        // list and statusData switches the page state.
        viewModel.uiFilterData.observe(this) { onFilterDataChanged(it) }
        viewModel.needFreshTodoList.observe(this) { onNeedFreshTodoList(it) }
        viewModel.uiData.observe(this) { onTodoListChanged(it) }
        viewModel.statusData.observe(this) { onPageStatusChanged(it) }
        // 监听新的代办更新事件
        LiveEventBus.get("TODO_ITEM_UPDATE", TodoUpdateEvent::class.java)
            .observe(this) { onTodoUpdated(it) }
        // 加载头像
        if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.avatar_container, AvatarFragment.newInstance("task"))
                .commit()
        }
    }

    private fun onListRefresh() {
        viewModel.freshTodoList()
    }

    /**
     * Rebuilds every tab from scratch. For example, filters [A with count 0, B with count 5 and
     * selected] give the tabs "A" and "B 5", and pos is 1. Every tab except the first gets a 24dp
     * left padding. An empty list leaves the strip with no tabs and no selection.
     */
    private fun freshTab(filterList: List<FilterDataWrapper>) {
        val tabLayout = viewBinding.tab
        tabLayout.removeAllViews()
        if (filterList.isEmpty()) {
            return
        }
        var pos = 0
        filterList.forEachIndexed { index, data ->
            if (data.selected) {
                pos = index
            }
            val textView = TextView(context).apply {
                gravity = Gravity.CENTER
                text = buildString {
                    append(data.filter.name)
                    if (data.filter.count > 0) {
                        append(' ').append(data.filter.count)
                    }
                }
                setPadding(if (index == 0) 0 else dp2px(24), 0, 0, 0)
            }
            tabLayout.addView(textView, DslTabLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Selects the last filter flagged selected, or index 0 when none is flagged.
        tabLayout.setCurrentItem(pos)
    }

    /**
     * The view model sees every clicked item, but the detail screen opens only for task rows with
     * a non-null id and an attached activity.
     */
    override fun onListItemClick(item: TodoListItem) {
        viewModel.onItemClick(item)
        if (item is TodoItemWrapper) {
            item.todoItem.todoId?.let {
                activity?.let { context ->
                    TodoDetailActivity.viewDetail(context, it)
                }
            }
        }
    }

    /**
     * Returns false when a confirmation dialog is shown instead, and true when marking starts at
     * once. Cancelling a dialog rebinds the row through freshTodoStateIfNeeded, so it is redrawn
     * from its unchanged item.
     */
    override fun onTodoStatusClick(item: TodoItemWrapper): Boolean {
        val todoItem = item.todoItem
        val targetStatus = todoItem.targetStatusOfTaskInList()
        // Asks first when the creator marks a task as status 2 while not all are done and the
        // creator is neither the only executor nor one of the executors.
        if (targetStatus == 2
            && todoItem.isCreatedByMe()
            && !todoItem.allDone()
            && (!todoItem.onlyMeExecutor() && !todoItem.meInExecutors())
        ) {
            activity?.let {
                showAlert(
                    it,
                    AppContext.getString(R.string.task__todo_mark_done_with_executor_doing),
                    null,
                    cancelClick = {
                        freshTodoStateIfNeeded(todoItem.todoId)
                    },
                    okClick = {
                        executeMarkStatus(todoItem)
                    }
                )
            }
            return false
        }

        // Asks first when the creator marks a task as status 3 while some executor has not
        // finished.
        if (targetStatus == 3
            && todoItem.isCreatedByMe()
            && todoItem.hasUnfinishedExecutor()
        ) {
            activity?.let {
                showAlert(
                    it,
                    AppContext.getString(R.string.task__mark_doing_alert),
                    null,
                    cancelClick = {
                        freshTodoStateIfNeeded(todoItem.todoId)
                    },
                    okClick = {
                        executeMarkStatus(todoItem)
                    }
                )
            }
            return false
        }

        executeMarkStatus(todoItem)
        return true
    }

    /**
     * Recomputes the target status from the item, so the dialog path and the direct path send the
     * same value.
     */
    private fun executeMarkStatus(todoItem: TaskItem) {
        val targetStatus = todoItem.targetStatusOfTaskInList()
        val timeStamp = System.currentTimeMillis()

        // Target status 1 or 2 counts as completing; every other value is tracked as setting the
        // task to incomplete.
        if (targetStatus == 1 || targetStatus == 2) {
            EventTracker.trackEvent("click_todoList_complete")
        } else {
            EventTracker.trackEvent("click_todoList_setAsIncomplete")
        }

        // A task without an id stops here, after the tracking event has already been sent.
        val topicId = todoItem.todoId ?: return
        // The dialog cannot be dismissed by the user; only the service callback closes it.
        showLoadingDialog(cancelable = false)
        ARouter.getInstance()
        ARouter.getInstance().navigation(ITaskService::class.java)
            .markTaskStatus(topicId, targetStatus, todoItem.taskType ?: 0, object : Callback {
                override fun onMarkResult(success: Boolean, errorTip: String, code: String) {
                    dismissLoadingDialog()
                    Logger.d("executeMarkStatus ${System.currentTimeMillis() - timeStamp}")
                    if (success) {
                        val todoId = topicId
                        val sourceId = todoItem.sourceId ?: ""
                        // The event type is 4 for target status 0 or 3 and 3 for any other value;
                        // for example, target 2 gives type 3. A missing sourceId is sent as an
                        // empty string.
                        val event = TodoUpdateEvent(
                            todoId,
                            when (targetStatus) {
                                0, 3 -> 4
                                else -> 3
                            },
                            sourceId
                        )
                        // This fragment observes the same key, so onTodoUpdated handles its own
                        // change as well as changes posted elsewhere.
                        LiveEventBus.get("TODO_ITEM_UPDATE", TodoUpdateEvent::class.java).post(event)
                    } else {
                        // Shows the server's tip when there is one, otherwise a generic message,
                        // and then redraws the row so its status control shows the item's state
                        // again.
                        if (errorTip.isNotEmpty()) {
                            toastFailureMsg(errorTip)
                        } else {
                            toastFailureMsg(getString(R.string.task__unable_mark_complete))
                        }
                        freshTodoStateIfNeeded(topicId)
                    }
                }
            })
    }

    /**
     * Finds the first task row whose id equals recordId on a background dispatcher, then rebinds
     * that row on the main thread with the item as payload.
     */
    private fun freshTodoStateIfNeeded(recordId: Long?) {
        lifecycleScope.launch(Dispatchers.Default) {
            var pos = -1
            var target: TodoListItem? = null
            val currentList = todoAdapter.getCurrentList()
            for (i in 0 until currentList.size) {
                val item = currentList[i]
                if (item is TodoItemWrapper && item.todoItem.todoId == recordId) {
                    pos = i
                    target = item
                    break
                }
            }
            withContext(Dispatchers.Main) {
                // pos stays -1 when nothing matched. The position is also checked against the
                // adapter's count at that moment, because the list can change while the search
                // runs.
                if (pos in 0 until todoAdapter.itemCount) {
                    todoAdapter.notifyItemChanged(pos, target)
                }
            }
        }
    }

    private fun toastFailureMsg(msg: CharSequence) {
        // Cancels the previous failure toast before showing the new one, so messages do not queue
        // up.
        mToast?.cancel()
        mToast = toastFailure(msg)
    }


    override fun initViewBinding(): TaskFragmentBinding {
        return TaskFragmentBinding.inflate(layoutInflater)
    }

    private fun showLoadingState() {
        viewBinding.statusLayout.showLoading()
    }

    /**
     * Types 3 and 4 come from status marking. On a tablet in landscape, the filters are refreshed
     * with true and the row stays. Elsewhere, filters are refreshed with false and the row is
     * removed locally. Every other type refreshes with true. With no activity attached, nothing
     * happens.
     */
    private fun onTodoUpdated(event: TodoUpdateEvent) {
        if (event.type == 3 || event.type == 4) {
            val isTablet = activity?.let {
                PadUtils.isTabletDevice() && PadUtils.isDeviceLandscape(it)
            } ?: return
            if (isTablet) {
                viewModel.freshFilterData(true)
            } else {
                viewModel.freshFilterData(false)
                viewModel.removeItem(event.todoId)
            }
        } else {
            viewModel.freshFilterData(true)
        }
    }

    private fun onNeedFreshTodoList(isNeed: Boolean) {
        if (isNeed) {
            viewModel.freshTodoList()
        }
    }

    private fun onFilterDataChanged(filterList: List<FilterDataWrapper>) {
        freshTab(filterList)
    }

    private fun onTodoListChanged(
        newList: List<TodoListItem>
    ) {
        // Any new list ends the pull-to-refresh animation, whether or not its rows are submitted
        // yet.
        viewBinding.listContainer.finishRefresh()
        // A non-empty list is submitted 20 ms later, and an empty list is submitted at once.
        // A newer list drops any list still waiting to be submitted.
        pendingSubmit?.let { viewBinding.listContainer.removeCallbacks(it) }
        pendingSubmit = null
        if (newList.isNotEmpty()) {
            // If list A and then list B arrive within 20 ms, only B is submitted. An empty list
            // also cancels a pending non-empty list, so an older list cannot overwrite it.
            val task = Runnable { todoAdapter.submitList(newList) }
            pendingSubmit = task
            viewBinding.listContainer.postDelayed(task, 20)
        } else {
            todoAdapter.submitList(newList)
        }
    }

    private fun onPageStatusChanged(status: PageStatus) {
        // Loading shows the spinner only after 200 ms. Idle, Empty or Error arriving sooner
        // cancels it, so quick loads never flash a spinner.
        when (status) {
            is PageStatus.Idle -> {
                UIThreadHelper.removePendingTask(showLoadingTask)
                viewBinding.statusLayout.showContent()
                // Render time is measured from onCreate to the first Idle status.
                createTime?.let {
                    ApmDotClient.dotValue(
                        "task_list_render_time",
                        value = System.currentTimeMillis() - it
                    )
                }
                createTime = null
            }

            is PageStatus.Loading -> {
                UIThreadHelper.postDelayed(showLoadingTask, 200)
            }

            is PageStatus.Empty -> {
                UIThreadHelper.removePendingTask(showLoadingTask)
                viewBinding.statusLayout.showEmpty(
                    PageStatusConfig(
                        tipsMsg = getString(R.string.task__s_no_todo),
                        actionText = null
                    )
                )
            }

            is PageStatus.Error -> {
                UIThreadHelper.removePendingTask(showLoadingTask)
                // Offline shows the network error page. Otherwise the status tip is shown, or a
                // default message when it is empty, with a retry button. Both actions reload the
                // filter data.
                if (!isNetworkConnected()) {
                    viewBinding.statusLayout.showNetError(
                        PageStatusConfig(
                            tipsMsg = getString(R.string.core__s_net_unavailable),
                            action = {
                                viewModel.freshFilterData()
                            }
                        )
                    )
                } else {
                    val tip = status.tip.ifEmpty {
                        getString(R.string.core__s_net_exception)
                    }
                    viewBinding.statusLayout.showError(
                        PageStatusConfig(
                            tipsMsg = tip,
                            actionText = getString(R.string.core__retry),
                            action = { viewModel.freshFilterData() },
                        )
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Created on first use in onInflated, with this fragment as the callback for item and status
     * clicks.
     */
    private val todoAdapter by lazy {
        TodoAdapter(this)
    }

    /**
     * A single Runnable instance, so removePendingTask cancels exactly the task that postDelayed
     * queued.
     */
    private val showLoadingTask = Runnable {
        showLoadingState()
    }
}
