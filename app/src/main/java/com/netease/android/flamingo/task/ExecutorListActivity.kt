/*
 * Shows a task's executors in a list split into two tabs, one for executors still in progress and
 * one for those who are done, each labelled with a count. ExecutorViewModel supplies two streams:
 * pageStatus drives the status layout (loading, content, empty, error) and uiState carries the tab
 * state and the executor list. Tab state changes rebuild the tabs, and each executor emission is
 * submitted to the adapter. A tab picked by the user goes back to the view model. Retries and
 * contact changes both call fetchTodoDetail.
 */
package com.netease.android.flamingo.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.ui.CommonListAdapter
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.TodoExecutor
import com.netease.android.flamingo.todo.databinding.TaskActivityExecutorListBinding
import com.netease.android.flamingo.todo.databinding.TaskExecutorFilterBinding
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/task/executor_list")
class ExecutorListActivity : BaseTaskActivity<TaskActivityExecutorListBinding>() {
    private val viewModel by viewModels<ExecutorViewModel>()

    private val adapter by lazy {
        CommonListAdapter { item, _ ->
            ARouter.getInstance()
            ARouter.getInstance().build("/contact/details")
                .withString("contact_extra_email", (item as TodoExecutor).contact.mainEmail)
                .navigation(this@ExecutorListActivity)
            Unit
        }
    }

    /**
     * Contact data can change while the page is open, so the detail is fetched again to refresh
     * the executors shown; the listener is registered with this activity at the end of onCreate.
     */
    private val contactListener = object : ContactManager.OnContactChangeListener {
        override fun onContactChanged() {
            viewModel.fetchTodoDetail()
        }
    }

    override fun getLayoutResId(): Int = 0

    /**
     * Kept as one Runnable so the same instance can be posted and later removed by identity.
     */
    private val showLoadingTask = Runnable {
        binding.statusLayout.showLoading()
    }

    override fun initViewBinding(): TaskActivityExecutorListBinding {
        return TaskActivityExecutorListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.white)
        // The list becomes the status layout's content view, so the loading, empty and error
        // states replace it in place.
        binding.statusLayout.setContentView(binding.executorList)
        binding.executorList.adapter = adapter
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.task__progress)
        findViewById<View>(R.id.navigation).setOnClickListener { onBackPressed() }
        binding.tab.configTabLayoutConfig {
            // The tab at index is un-bolded and the first selected tab is bolded. Both indices are
            // bounds-checked because freshTab removes and re-adds the tab views. Only selections
            // flagged fromUser reach onSwitchTab.
            onSelectIndexChange = { index, selectIndexList, _, fromUser ->
                if (index >= 0 && index < binding.tab.childCount) {
                    TaskExecutorFilterBinding.bind(binding.tab[index]).name.paint
                        .isFakeBoldText = false
                }
                selectIndexList.firstOrNull()?.let {
                    if (it >= 0 && it < binding.tab.childCount) {
                        TaskExecutorFilterBinding.bind(binding.tab[it]).name.paint
                            .isFakeBoldText = true
                        if (fromUser) {
                            viewModel.onSwitchTab(it)
                        }
                    }
                }
            }
        }

        viewModel.pageStatus.observe(this) { status ->
            when (status) {
                is PageStatus.Loading -> {
                    // Loading shows only after 200 ms. Idle, Empty or Error arriving within that
                    // window removes the pending task, so a short fetch never flashes the loading
                    // view.
                    UIThreadHelper.postDelayed(showLoadingTask, 200)
                }
                is PageStatus.Idle -> {
                    UIThreadHelper.removePendingTask(showLoadingTask)
                    binding.statusLayout.showContent()
                }
                is PageStatus.Empty -> {
                    UIThreadHelper.removePendingTask(showLoadingTask)
                    // The empty message depends on the tab: the done tab shows the done text, and
                    // anything else, including a null uiState, shows the doing text.
                    val isDoneTabSelected =
                        viewModel.uiState.value?.tabState?.doneTabSelected ?: false
                    binding.statusLayout.showEmpty(PageStatusConfig(tipsMsg = if (!isDoneTabSelected) getString(R.string.task__executor_empty_doing) else getString(R.string.task__executor_empty_done), actionText = null))
                }

                is PageStatus.Error -> {
                    UIThreadHelper.removePendingTask(showLoadingTask)
                    // Offline, a network error with retry is shown. Otherwise status.tip is used,
                    // falling back to the generic exception text when it is null or empty.
                    if (!isNetworkConnected()) {
                        binding.statusLayout.showNetError(PageStatusConfig(tipsMsg = getString(R.string.core__s_net_unavailable), action = {
                            viewModel.fetchTodoDetail()
                        }))
                    } else {
                        binding.statusLayout.showError(PageStatusConfig(tipsMsg = status.tip.let { if (it.isNullOrEmpty()) getString(R.string.core__s_net_exception) else status.tip }, action = {
                            viewModel.fetchTodoDetail()
                        }, actionText = getString(R.string.core__retry)))
                    }
                }

                else -> {
                }
            }
        }
        // distinctUntilChanged rebuilds the tabs only when the tab state differs from the last one
        // by equals, not on every uiState emission.
        viewModel.uiState.map { it?.tabState }.distinctUntilChanged().observe(this) { tabState ->
            tabState?.let { freshTab(tabState) }
        }
        // Every executors emission shows the content and replaces the list, and null becomes an
        // empty list.
        viewModel.uiState.map { it?.executors }.observe(this) {
            binding.statusLayout.showContent()
            adapter.submitList(it ?: emptyList())
        }
        ContactManager.addOnContactChangeListener(this, contactListener)
    }


    /**
     * Both tab views are rebuilt, doing at index 0 and done at index 1. Each label is the filter
     * text followed by its count in parentheses, for example a doingCount of 3 gives the doing
     * text plus "(3)". doneTabSelected maps to item 1, otherwise item 0.
     */
    private fun freshTab(tabState: ExecutorViewModel.TabState) {
        binding.tab.removeAllViews()
        val doneTabSelected = if (tabState.doneTabSelected) {
            1
        } else {
            0
        }
        val tabRootView = TaskExecutorFilterBinding.inflate(layoutInflater, binding.tab, false)
        tabRootView.name.text =
            "${getString(R.string.task__progress_filter_doing)}(${tabState.doingCount})"
        binding.tab.addView(tabRootView.root)
        val tabRootView2 = TaskExecutorFilterBinding.inflate(layoutInflater, binding.tab, false)
        tabRootView2.name.text =
            "${getString(R.string.task__progress_filter_done)}(${tabState.doneCount})"
        binding.tab.addView(tabRootView2.root)
        binding.tab.setCurrentItem(doneTabSelected)
    }

    companion object {
        /**
         * 外部入口：执行人列表界面
         */
        @JvmStatic
        fun start(context: Context, todoId: Long = -1L) {
            val intent = Intent()
            intent.putExtra("task_id", todoId)
            intent.setClass(context, ExecutorListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
