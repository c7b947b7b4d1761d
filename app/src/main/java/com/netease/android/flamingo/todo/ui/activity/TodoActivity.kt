package com.netease.android.flamingo.todo.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.isNetworkConnected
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
import com.netease.android.flamingo.task.BaseTaskActivity
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.TodoAdapter
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.todo.databinding.TodoActivityBinding
import com.netease.android.flamingo.todo.databinding.TodoListFilterBinding
import com.netease.android.flamingo.todo.videomodel.FilterDataWrapper
import com.netease.android.flamingo.todo.videomodel.TodoListItem
import com.netease.android.flamingo.todo.videomodel.TodoViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/task/listActivity")
class TodoActivity : BaseTaskActivity<TodoActivityBinding>(), Constants.TodoItemCallback {
    /**
     * Start time of this screen, set in onCreate and used once when the first Idle status arrives
     * to report render time; it is nulled afterwards so later Idle states report nothing.
     */
    private var createTime: Long? = null
    /**
     * Holds the last failure toast so that the next failure can cancel it first.
     */
    private var mToast: Toast? = null
    private val viewModel: TodoViewModel by viewModels()
    private val todoAdapter by lazy { TodoAdapter(this) }

    override fun initViewBinding(): TodoActivityBinding {
        return TodoActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.white)

        createTime = System.currentTimeMillis()
        binding.statusLayout.setContentView(binding.listContainer)
        binding.listContainer.setEnableRefresh(true)
        binding.listContainer.setHeaderHeight(84f)
        binding.listContainer.setOnRefreshListener {
            viewModel.freshTodoList()
        }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.task__name)
        findViewById<View>(R.id.navigation).setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.titleBar).setBackgroundColor(AppContext.getColor(R.color.white))
        binding.todoList.adapter = todoAdapter
        // A zero change duration stops the default item animator from cross-fading a row when
        // notifyItemChanged rebinds it.
        binding.todoList.itemAnimator?.changeDuration = 0
        binding.tab.configTabLayoutConfig {
            // Restyles the previous tab as plain and the first selected tab as bold
            // brand-coloured. Both indices are bounds-checked because fromIndex can be negative
            // and freshTab replaces the child views. The view model only hears about the selection
            // when isSelectedChange is true.
            onSelectIndexChange = { fromIndex, selectIndexList, _, isSelectedChange ->
                if (fromIndex >= 0 && fromIndex < binding.tab.childCount) {
                    val last = binding.tab.get(fromIndex)
                    val lastBinding = TodoListFilterBinding.bind(last)
                    lastBinding.name.paint.isFakeBoldText = false
                    lastBinding.count.paint.isFakeBoldText = false
                    lastBinding.name.setTextColor(resources.getColor(R.color.color_text_4))
                    lastBinding.count.setTextColor(resources.getColor(R.color.color_text_4))
                }
                selectIndexList.firstOrNull()?.let { index ->
                    if (index >= 0 && index < binding.tab.childCount) {
                        val view = binding.tab.get(index)
                        val selectedBinding = TodoListFilterBinding.bind(view)
                        selectedBinding.name.paint.isFakeBoldText = true
                        selectedBinding.count.paint.isFakeBoldText = true
                        selectedBinding.name.setTextColor(resources.getColor(R.color.color_brand_6))
                        selectedBinding.count.setTextColor(resources.getColor(R.color.color_brand_6))
                        if (isSelectedChange) {
                            viewModel.onStatusSelected(index)
                        }
                    }
                }
            }
        }
        binding.create.setOnClickListener {
            TodoDetailActivity.startToCreate(this)
            EventTracker.trackEvent("todo_new_click")
        }

        viewModel.uiFilterData.observe(this) {
            freshTab(it)
        }
        // The view model sets this flag to ask for a reload, and a false value does nothing.
        viewModel.needFreshTodoList.observe(this) { need ->
            if (need) {
                viewModel.freshTodoList()
            }
        }
        // The pull-to-refresh header is closed on every result. A non-empty list is submitted
        // after a 20 ms delay, while an empty list is submitted at once.
        viewModel.uiData.observe(this) {
            binding.listContainer.finishRefresh()
            if (it.isNotEmpty()) {
                binding.listContainer.postDelayed({
                    todoAdapter.submitList(it)
                }, 20)
            } else {
                todoAdapter.submitList(it)
            }
        }
        // Loading only schedules the loading view 200 ms ahead, and the Idle, Empty and Error
        // branches cancel that pending task. A load that settles within 200 ms therefore never
        // shows the loading view.
        viewModel.statusData.observe(this) {
            when (it) {
                is PageStatus.Idle -> {
                    UIThreadHelper.removePendingTask(showLoadingTask)
                    binding.statusLayout.showContent()
                    // The reported value is the milliseconds between onCreate and the first Idle
                    // status.
                    createTime?.let { startTime ->
                        ApmDotClient.dotValue("task_list_render_time",
                            value = System.currentTimeMillis() - startTime)
                    }
                    createTime = null
                }
                is PageStatus.Loading -> {
                    UIThreadHelper.postDelayed(showLoadingTask, 200)
                }
                is PageStatus.Empty -> {
                    UIThreadHelper.removePendingTask(showLoadingTask)
                    binding.statusLayout.showEmpty(PageStatusConfig(null,
                        getString(R.string.task__s_no_todo), null, null, null, null))
                }
                is PageStatus.Error -> {
                    UIThreadHelper.removePendingTask(showLoadingTask)
                    // When offline, the network-error view is shown. Otherwise the error view
                    // shows the status's tip, or a generic text if the tip is empty, with a retry
                    // button. Both retry paths reload the filter data.
                    if (!isNetworkConnected()) {
                        binding.statusLayout.showNetError(PageStatusConfig(null,
                            getString(R.string.core__s_net_unavailable), null, null, null
                        ) {
                            viewModel.freshFilterData()
                        })
                    } else {
                        binding.statusLayout.showError(PageStatusConfig(
                            null,
                            it.tip.ifEmpty { getString(R.string.core__s_net_exception) },
                            null,
                            getString(R.string.retry),
                            null
                        ) { viewModel.freshFilterData() })
                    }
                }
                else -> {}
            }
        }
        // Types 3 and 4 are the values executeMarkStatus posts after a successful mark. For those,
        // counts are refreshed with false and the item is removed from the list; any other type
        // refreshes with true.
        LiveEventBus.get("TODO_ITEM_UPDATE", TodoUpdateEvent::class.java).observe(this, {
            if (it.type == 3 || it.type == 4) {
                viewModel.freshFilterData(false)
                viewModel.removeItem(it.todoId)
            } else {
                viewModel.freshFilterData(true)
            }
        })

    }

    /**
     * A property initializer, so it exists before onCreate registers the observers that post and
     * remove it.
     */
    private val showLoadingTask = Runnable {
        binding.statusLayout.showLoading()
    }

    /**
     * Rebuilds every tab from scratch on each filter update. If several entries are marked
     * selected, the last one wins, and index 0 is the default. A count is shown only when it is
     * above zero. The first tab gets no left padding and the others get 24dp.
     */
    private fun freshTab(filterList: List<FilterDataWrapper>) {
        binding.tab.apply {
            removeAllViews()
            if (filterList.isEmpty()) {
                return
            }
            var selectIndex = 0
            filterList.forEachIndexed { index, filterItem ->
                if (filterItem.selected) {
                    selectIndex = index
                }
                val tabViewBinding = TodoListFilterBinding.inflate(layoutInflater, this, false)
                tabViewBinding.name.text = filterItem.filter.name
                if (filterItem.filter.count > 0) {
                    tabViewBinding.count.text = filterItem.filter.count.toString()
                } else {
                    tabViewBinding.count.text = ""
                }
                tabViewBinding.root.setPadding(if (index == 0) 0 else dp2px(24), 0, 0, 0)
                addView(tabViewBinding.root)
            }
            setCurrentItem(selectIndex)
        }
    }

    override fun onListItemClick(item: TodoListItem) {
        viewModel.onItemClick(item)
        if (item is TodoItemWrapper) {
            item.todoItem.todoId?.let {
                TodoDetailActivity.viewDetail(this, it)
            }
        }
    }

    override fun onTodoStatusClick(item: TodoItemWrapper): Boolean {
        val todoItem = item.todoItem
        val target = todoItem.targetStatusOfTaskInList()
        return if (target == 2 && todoItem.isCreatedByMe() && !todoItem.allDone() && !todoItem.onlyMeExecutor() && !todoItem.meInExecutors()
        ) {
            showAlert(this,
                AppContext.getString(R.string.todo_mark_done_with_executor_doing), null, okClick = {
                    executeMarkStatus(todoItem)
                }, cancelClick = {
                    freshTodoStateIfNeeded(todoItem.todoId)
                })
            false
        } else if (target == 3 && todoItem.isCreatedByMe() && todoItem.hasUnfinishedExecutor()) {
            showAlert(this,
                AppContext.getString(R.string.task__mark_doing_alert), null,
                okClick = {
                    executeMarkStatus(todoItem)
                }, cancelClick = {
                    freshTodoStateIfNeeded(todoItem.todoId)
                })
            false
        } else {
            executeMarkStatus(todoItem)
            true
        }
    }


    private fun executeMarkStatus(todoItem: TaskItem) {
        val target = todoItem.targetStatusOfTaskInList()
        val startTime = System.currentTimeMillis()
        if (target == 1 || target == 2) {
            EventTracker.trackEvent("click_todoList_complete")
        } else {
            EventTracker.trackEvent("click_todoList_setAsIncomplete")
        }
        val todoId = todoItem.todoId ?: return
        showLoadingDialog(null, false)
        // A null taskType is sent as 0. The loading dialog shown just before is not cancelable and
        // is dismissed in the callback whatever the result.
        ARouter.getInstance().navigation(ITaskService::class.java).markTaskStatus(todoId,
            target, todoItem.taskType ?: 0, object : Callback {
                override fun onMarkResult(
                    success: Boolean,
                    errorTip: String,
                    code: String
                ) {
                    dismissLoadingDialog()
                    Logger.d("executeMarkStatus ${System.currentTimeMillis() - startTime}")
                    // On success, the posted type comes from the target: 0 or 3 maps to 4 and
                    // anything else to 3. For example, target 2 posts type 3, and the bus observer
                    // in onCreate then removes the item. A null sourceId is sent as "".
                    if (success) {
                        val event = TodoUpdateEvent(todoId,
                            when (target) {
                                0, 3 -> 4
                                else -> 3
                            }, todoItem.sourceId ?: "")
                        LiveEventBus.get<Any>("TODO_ITEM_UPDATE").post(event)
                    } else {
                        // On failure, the server's tip is shown if it is non-empty, otherwise a
                        // fixed message. The row is then rebound so it shows the item's unchanged
                        // state.
                        if (!TextUtils.isEmpty(errorTip)) {
                            toastFailureMsg(errorTip)
                        } else {
                            toastFailureMsg(getString(R.string.todo__unable_mark_complete))
                        }
                        freshTodoStateIfNeeded(todoId)
                    }
                }
            })
    }

    // Looks up the item's position off the main thread, then redraws that row on the main thread.
    private fun freshTodoStateIfNeeded(todoId: Long?) {
        // The search stops at the first match and leaves selectIndex at -1 when nothing matches,
        // in which case nothing is redrawn. On the main thread the index is checked against
        // itemCount again before notifying. The found item is passed as the change payload.
        lifecycleScope.launch(Dispatchers.Default) {
            var selectIndex = -1
            var selectItem: TodoListItem? = null
            val currentList = todoAdapter.getCurrentList()
            val size = currentList.size
            for (i in 0 until size) {
                val listItem = currentList[i] as TodoListItem
                if (listItem is TodoItemWrapper && listItem.todoItem.todoId == todoId) {
                    selectIndex = i
                    selectItem = listItem
                    break
                }
            }
            withContext(Dispatchers.Main) {
                if (selectIndex >= 0 && selectIndex < todoAdapter.itemCount) {
                    todoAdapter.notifyItemChanged(selectIndex, selectItem)
                }
            }
        }
    }


    /**
     * Cancelling the previous toast keeps repeated failures from piling up behind each other.
     */
    private fun toastFailureMsg(msg: CharSequence) {
        mToast?.cancel()
        mToast = toastFailure(msg)
    }
}
