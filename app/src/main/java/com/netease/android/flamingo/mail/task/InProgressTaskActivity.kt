/*
 * Shows the user's in-progress task mails in a pull-to-refresh list and lets them toggle each
 * mail's read state. Loading goes through TaskMailViewModel, whose result lands in taskListResult;
 * that method either fills TaskMailAdapter or shows an empty page. The adapter reports clicks,
 * swipes and read taps back through EventListener. Read changes go through MailInfoViewModel and
 * return to dragFinishResult or readClickResult, which update the model and redraw its row.
 * Pull-to-refresh and account updates both rerun the same initData load.
 */
package com.netease.android.flamingo.mail.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SimpleAccountListener
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.ActivityTaskInProgressBinding
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.event.MailEventPoster
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage
import com.netease.android.flamingo.mail.task.model.TaskListObserveModel
import com.netease.android.flamingo.mail.task.vm.TaskMailViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory

/**
 * Implementing the adapter's EventListener lets initList pass this activity as the adapter's
 * listener, so every item event is handled here.
 */
class InProgressTaskActivity : SiriusBindingTitleActivity<ActivityTaskInProgressBinding>(),
    TaskMailAdapter.EventListener {

    private val taskViewModel by viewModels<TaskMailViewModel>()
    /**
     * Built through MailInfoViewModelFactory, which receives the single-mail and conversation
     * repositories.
     */
    private val mailInfoViewModel by viewModels<MailInfoViewModel> {
        MailInfoViewModelFactory(
            SingleMailOpRepository(), ConvMailOpRepository()
        )
    }

    private val layoutManager by lazy {
        LinearLayoutManager(this)
    }
    /**
     * Lazy, so the same adapter instance is shared by registerEvent, which runs before initList,
     * and by the RecyclerView.
     */
    private val adapter by lazy {
        TaskMailAdapter(this)
    }

    private fun initList() {
        contentViewBinding.rv.apply {
            layoutManager = this@InProgressTaskActivity.layoutManager
            adapter = this@InProgressTaskActivity.adapter
        }
        // Without this, the onTaskItem callbacks below would never be called.
        adapter.listener = this
    }

    private fun initRefresh() {
        contentViewBinding.smartRefreshLayout.apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setHeaderTriggerRate(84f)
            // A pull runs the same load as the first open, and taskListResult ends the refresh
            // animation.
            setOnRefreshListener {
                initData()
            }
        }
    }

    private fun registerEvent() {
        // A user update reloads the list.
        AccountManager.addAccountListener(this, accountListener)
        // The adapter is the only action target passed here; the other two arguments are null.
        MessageEventDispatcher.registerMessageAction(
            this,
            listOf(adapter),
            null,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEvent()
        initRefresh()
        initList()
        // The loading page shows first, and refresh stays off until taskListResult turns it back
        // on, so a pull cannot start while the first load is pending.
        contentViewBinding.pageStatusContent.showLoading()
        contentViewBinding.smartRefreshLayout.setEnableRefresh(false)
        initData()
        contentViewBinding.pageStatusContent.setContentView(contentViewBinding.rv)
        EventTracker.trackEvent("show_ingTaskMailPage")
    }

    override fun titleText(): CharSequence {
        return getString(R.string.mail__s_task_title_in_progress)
    }

    override fun getWindowBgColor(): Int {
        return R.color.white
    }

    /**
     * Passes the folder id, the adapter's current list, the clicked mail's id and thread flag, and
     * a fixed source label.
     */
    override fun onTaskItemClick(itemData: MessageListModel) {
        MessageDetailActivity.start(
            this@InProgressTaskActivity,
            itemData.fid,
            adapter.dataList,
            itemData.id,
            itemData.isThreadMessage(),
            "进行中的任务"
        )
    }

    override fun onTaskItemLeftToRightDragFinish(itemData: MessageListModel) {
        // Asks for the opposite of the current read state; for example, an unread item is asked to
        // become read.
        mailInfoViewModel.updateReadState(itemData, !itemData.isRead()).observe(this) {
            dragFinishResult(itemData, it)
        }
    }

    override fun onTaskItemReadClick(itemData: MessageListModel) {
        // Same request as a swipe, but readClickResult also broadcasts the new state.
        mailInfoViewModel.updateReadState(itemData, !itemData.isRead()).observe(this) {
            readClickResult(itemData, it)
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityTaskInProgressBinding {
        return ActivityTaskInProgressBinding.inflate(layoutInflater)
    }

    private fun initData() {
        taskViewModel.getInProgressTaskMailList().observe(this) {
            taskListResult(it)
        }
    }

    private val accountListener = object : SimpleAccountListener() {
        override fun onUserUpdate(user: User) {
            initData()
        }
    }

    /**
     * 拖拽标记已读后，刷新任务列表结果回调
     */
    private fun dragFinishResult(updateMessageModel: MessageListModel, resource: Resource<Boolean>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // The request asked for the flipped value, so on success the local flag is flipped
                // to match.
                updateMessageModel.setRead(!updateMessageModel.flags.read)
                adapter.getTotalPosition(updateMessageModel)?.let {
                    // The position is null when the model is not in the adapter, and then nothing
                    // is redrawn. The payload goes to the adapter's onBindViewHolder payload list.
                    adapter.notifyItemChanged(it, 0b01100101)
                }
            }
            Status.ERROR -> {
                // On failure the row is still redrawn with its unchanged flag, and a failure
                // message is shown.
                adapter.getTotalPosition(updateMessageModel)?.let {
                    adapter.notifyItemChanged(it, 0b01100101)
                }
                showFailInfo(com.netease.android.core.extension.getString(R.string.core__s_open_fail))
            }
            else -> {

            }
        }
    }

    /**
     * 点击 标记已读后，刷新 任务列表的结果
     */
    private fun readClickResult(updateMessageModel: MessageListModel, resource: Resource<Boolean>) {
        when (resource.status) {
            Status.SUCCESS -> {
                //总邮件列表中，更新成功后，数据刷新情况
                //对于处理过的mail，处理的reload
                updateMessageModel.setRead(!updateMessageModel.flags.read)
                adapter.getTotalPosition(updateMessageModel)?.let {
                    adapter.notifyItemChanged(it, 0b01100101)
                }
                // This check runs after the local flip, so it sees the new state: an unread mail
                // that succeeds now reads as read and posts a read event.
                if (updateMessageModel.isRead()) {
                    MailEventPoster.SingleMessageEvent.postReadEvent(updateMessageModel.id)
                } else {
                    MailEventPoster.SingleMessageEvent.postUnReadEvent(updateMessageModel.id)
                }
            }
            Status.ERROR -> {
                adapter.getTotalPosition(updateMessageModel)?.let {
                    adapter.notifyItemChanged(it, 0b01100101)
                }
                showFailInfo(com.netease.android.core.extension.getString(R.string.core__s_open_fail))
            }
            else -> {

            }
        }
    }

    /**
     * 进行中的任务 列表Observer
     */
    private fun taskListResult(resource: Resource<TaskListObserveModel>) {
        // Re-enables the pull that onCreate disabled before the first load.
        contentViewBinding.smartRefreshLayout.setEnableRefresh(true)
        contentViewBinding.smartRefreshLayout.finishRefresh(0, true, false)
        // The list is always configured as folded, not home, and with no more pages, which matches
        // the disabled load-more.
        adapter.setStatus(isTaskFold = true, isHome = false, noMore = true)
        // A failed request and an empty result both show the same empty page; there is no separate
        // error state.
        if (!resource.isSuccess || resource.data?.mailDetailList.isNullOrEmpty()) {
            contentViewBinding.pageStatusContent.showEmpty(
                PageStatusConfig(
                    tipsMsg = getString(R.string.core_no_data)
                )
            )
        } else {
            contentViewBinding.pageStatusContent.showContent()
            // The check above ensures data and its mailDetailList are non-null here.
            adapter.setData(resource.data!!.mailDetailList)
        }
    }

    companion object {
        /**
         * Opens the screen with no extras, so the list always comes from the view model.
         */
        fun start(context: Context) {
            val intent = Intent(context, InProgressTaskActivity::class.java)
            context.startActivity(intent)
        }
    }
}
