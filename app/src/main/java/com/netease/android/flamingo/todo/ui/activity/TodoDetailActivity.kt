package com.netease.android.flamingo.todo.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.download.DownloadListener
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.extension.hideCompoundDrawables
import com.netease.android.core.extension.setRightDrawable
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.export.todo.Callback
import com.netease.android.flamingo.common.export.todo.ITaskService
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.task.BaseTaskActivity
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.DetailCallback
import com.netease.android.flamingo.todo.adapter.TodoDetailAdapter
import com.netease.android.flamingo.todo.databinding.TodoActivityDetailBinding
import com.netease.android.flamingo.todo.ui.view.TodoDetailMenuView
import com.netease.android.flamingo.todo.videomodel.TaskDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import timber.log.Timber
import java.io.File

/**
 * 待办详情页
 */
class TodoDetailActivity : BaseTaskActivity<TodoActivityDetailBinding>(), DetailCallback {

    /**
     * Activity-scoped view model that holds the detail, the pending edits and the create/edit
     * flags read throughout this class.
     */
    internal val viewModel: TaskDetailViewModel by viewModels()
    /**
     * Created on first use with this activity as its DetailCallback, so taps in the list come back
     * to the override methods below.
     */
    private val todoContactAdapter by lazy {
        TodoDetailAdapter(this)
    }

    private var createTime: Long? = null
    /**
     * Last non-zero content height seen by the layout listener, used to tell when the height has
     * changed.
     */
    private var mPreHeight = 0
    /**
     * First non-zero content height, taken as the height with the soft keyboard closed. Example:
     * origin 2000; the keyboard opens and the height is 1200, so the buttons hide; it returns to
     * 2000, so they fade back in.
     */
    private var mOriginHeight = 0
    private var dialog: CustomDialog? = null
    /**
     * Set while an eml download is running so a second tap cannot start another.
     */
    private var isDownloading = false

    private val timeChooseLauncher: ActivityResultLauncher<Intent> =
        getLauncherForActivityResult { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val time = data.getLongExtra("KET_TIME", 0L)
                    val allDay = data.getBooleanExtra("KET_ALL_DAY", false)
                    val alertTime = data.getIntExtra("KET_ALERT_TIME", 5)
                    val allDayAlertTime = data.getIntExtra("KET_ALL_DAY_ALERT_TIME", 1)
                    val alertIfOverdue = data.getBooleanExtra("KET_ALERT_IF_OVERDUE", true)
                    viewModel.onTimeSelected(time, allDay, alertTime, allDayAlertTime, alertIfOverdue)
                }
            }
        }

    /**
     * FollowerManageActivity returns its list through a static field rather than the result
     * intent; the field is cleared after reading so a later result cannot pick up this list again.
     */
    private val followerManageLauncher: ActivityResultLauncher<Intent> =
        getLauncherForActivityResult { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                FollowerManageActivity.followerList?.let { followerList ->
                    onFollowerSelected(followerList)
                }
                FollowerManageActivity.followerList = null
            }
        }

    override fun initViewBinding() = TodoActivityDetailBinding.inflate(layoutInflater)

    /**
     * The status layout wraps the list, so loading, error and empty states take the list's place.
     * Setting changeDuration to 0 makes changed rows update without the change animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()
        val realContainer = binding.statusLayout
        realContainer.setContentView(binding.itemList)
        binding.close.setOnClickListener { editTodoOnExitIfNeeded() }
        binding.rightTodoTv.setOnClickListener { onRightTvClick() }
        // The adapter must know the mode before it is attached and before any data is submitted.
        todoContactAdapter.createMode = viewModel.mCreateMode
        binding.itemList.adapter = todoContactAdapter
        binding.itemList.itemAnimator?.changeDuration = 0L
        // View mode shows only a "more" icon that opens the delete menu; create mode shows the
        // create text and no icon.
        if (!viewModel.mCreateMode) {
            binding.createTodoTitle.visibility = View.GONE
            binding.rightTodoTv.setRightDrawable(
                getDrawable(
                    R.drawable.daohanglan_gengduo_24
                )
            )
            binding.rightTodoTv.text = ""
        } else {
            binding.rightTodoTv.hideCompoundDrawables()
            binding.rightTodoTv.text = getString(R.string.task__create)
        }
        // The bottom status buttons are hidden while creating, as there is no task to mark yet.
        if (viewModel.mCreateMode) {
            binding.taskButtonGruop.autoVisibility(false, true)
        } else {
            binding.taskButtonGruop.autoVisibility(true, true)

            // 软键盘弹出时隐藏底部按钮，收起后再淡入显示
            window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
                val rootView = window?.decorView?.findViewById<View>(Window.ID_ANDROID_CONTENT)
                var isHeightChanged = false
                if (rootView != null) {
                    val height = rootView.height
                    if (height == 0) {
                        return@addOnGlobalLayoutListener
                    }
                    if (mPreHeight == 0) {
                        mPreHeight = height
                        mOriginHeight = height
                    } else if (mPreHeight != height) {
                        mPreHeight = height
                        isHeightChanged = true
                    }
                    // Any height other than the origin is treated as keyboard open and hides the
                    // buttons; a return to the origin shows them and fades alpha from 0 to 1 over
                    // 300 ms.
                    if (isHeightChanged) {
                        binding.taskButtonGruop.apply {
                            if (mOriginHeight != height) {
                                autoVisibility(false, true)
                            } else {
                                autoVisibility(true)
                                alpha = 0f
                                animate().alpha(1f).setDuration(300).start()
                            }
                        }
                    }
                }
            }
        }

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Loading starts from onResume, but lazyLoad lets it happen only on the first resume.
        lazyLoad()
    }

    /**
     * Becomes true after the first startLoad and never goes back, so returning to this screen does
     * not refetch by itself.
     */
    private var isDataLoaded = false
    private fun lazyLoad() {
        if (!isDataLoaded) {
            startLoad()
            isDataLoaded = true
        }
    }

    /**
     * Create mode has nothing on the server to fetch. This method is also the retry action for the
     * net-error and error states.
     */
    internal fun startLoad() {
        if (!viewModel.mCreateMode) {
            viewModel.fetchTodoDetail()
        }

    }

    override fun onTitleChange(title: String) {
        viewModel.onTitleChange(title)
    }

    /**
     * The current executors' emails are passed in as already selected, in reversed order. If the
     * selector reports the 500 limit was passed, a dialog says so; otherwise a non-empty selection
     * is applied. An empty selection changes nothing.
     */
    override fun addExecutor() {
        val contactlist = viewModel.todoDetail.value?.executorList?.map {
            it.contact
        }?.asReversed()
        ContactSelector.startSelect(
            this,
            ContactSelector.SelectParams.Builder()
                .setMaxSelectCount(500)
                .setSelectedEmailList(contactlist?.map { it.mainEmail } ?: emptyList())
                .setIncludeOtherOrganization(false)
                .build(), callback = { contacts, _, _, _, exceedTipShowFlag ->
                if (exceedTipShowFlag) {
                    showIKnownDialog(
                        this,
                        getString(R.string.task__todo_count_exceed_limit),
                        String.format(
                            resources.getQuantityString(
                                R.plurals.task__todo_count_limit, 500, 500
                            ), 500
                        ),
                        true
                    )
                } else if (!contacts.isNullOrEmpty()) {
                    onContactSelected(contacts)
                }
            })
    }

    /**
     * Exceed-limit dialog for the follower selector, kept so a repeated callback while it is
     * showing does not open a second one.
     */
    private var fullDialog: Dialog? = null
    private fun startToSelectFollower() {

        // Unlike the executor selector, no current emails are preselected, and public contacts and
        // email lists are filtered out.
        ContactSelector.startSelect(
            this,
            ContactSelector.SelectParams.Builder()
                .setMaxSelectCount(500)
                .setShowArrivedMaxCountTips(false)
                .setFilterPublicContactAndEmailList(true)
                .setIncludeOtherOrganization(false)
                .build(), callback = { contacts, _, _, _, exceedTipShowFlag ->
                if (exceedTipShowFlag) {
                    // The dialog is shown on AppContext.currentActivity, which may be the selector
                    // screen that sits on top of this one.
                    if (fullDialog != null && fullDialog?.isShowing == true) {
                        return@startSelect
                    }
                    AppContext.currentActivity?.apply {
                        fullDialog = showIKnownDialog(
                            this,
                            this@TodoDetailActivity.getString(R.string.task__todo_count_exceed_limit),
                            String.format(
                                resources.getQuantityString(
                                    R.plurals.task_follower_count_limit, 500, 500
                                ), 500
                            ), //关注人不能超过{0}人
                            true
                        )
                    }

                } else {
                    // A null selection becomes an empty list, so every non-exceed callback reaches
                    // onFollowerSelected, reversed.
                    this.dismissLoadingDialog()
                    onFollowerSelected(contacts.orEmpty().asReversed())
                }
            })
    }

    /**
     * The view model is updated first. In edit mode, only the executor diff is sent right away.
     * Whatever the result, the detail is fetched again so the list shows what the server holds. In
     * create mode, the change waits for createTodo.
     */
    private fun onContactSelected(list: List<ContactUiModel>) {
        viewModel.onContactSelected(list)
        if (viewModel.editMode()) {
            val todoUpdateMap = viewModel.getExecutorChangeMap()
            if (todoUpdateMap.isNotEmpty()) {
                showLoadingDialog()
                viewModel.updateTodo(todoUpdateMap).observe(this) { result ->
                    dismissLoadingDialog()
                    viewModel.fetchTodoDetail()
                    if (result.errorTip.isNotEmpty()) {
                        toastFailureMsg(result.errorTip)
                    }
                }
            }
        }
    }

    /**
     * Same flow as onContactSelected, using the follower change map. The map is empty when nothing
     * changed, and then no request is made.
     */
    private fun onFollowerSelected(followerList: List<ContactUiModel>) {
        viewModel.onFollowerUpdate(followerList)
        if (viewModel.editMode()) {
            val followerUpdateMap = viewModel.getFollowerChangeMap()
            if (followerUpdateMap.isNotEmpty()) {
                showLoadingDialog()
                viewModel.updateTodo(followerUpdateMap).observe(this) { result ->
                    dismissLoadingDialog()
                    viewModel.fetchTodoDetail()
                    if (result.errorTip.isNotEmpty()) {
                        toastFailureMsg(result.errorTip)
                    }
                }
            }
        }
    }

    /**
     * There are three cases. An editable to-do with no followers goes straight to the selector. A
     * read-only to-do with no followers does nothing. Any to-do with followers opens the manage
     * screen with a copied list and a flag saying whether it may be edited.
     */
    override fun toFollower() {
        val detailModel = viewModel.todoDetail.value ?: return
        if ((viewModel.editMode() || viewModel.mCreateMode) && detailModel.followerList.isNullOrEmpty()) {
            startToSelectFollower()
        } else if (!viewModel.editMode() && !viewModel.mCreateMode && detailModel.followerList.isNullOrEmpty()) {
            return
        } else {
            FollowerManageActivity.launch(
                this,
                followerManageLauncher,
                ArrayList(detailModel.followerList ?: emptyList()),
                viewModel.editMode() || viewModel.mCreateMode
            )
        }
    }

    /**
     * A non-empty tip from the view model means the delete needs confirmation: the executor is
     * removed only after the user presses the button. With no tip, the executor is removed at once
     * and, in edit mode, the change is sent.
     */
    override fun deleteExecutor(id: String) {
        val errorTip = viewModel.checkIfTheLastDoingExecutor(id)
        if (!errorTip.isNullOrEmpty()) {
            this.confirmWithAction(errorTip, getString(R.string.common__s_i_know)) {
                viewModel.deleteExecutor(id)
            }
        } else {
            viewModel.deleteExecutor(id)

            if (viewModel.editMode()) {
                val todoUpdateMap = viewModel.getExecutorChangeMap()
                if (todoUpdateMap.isNotEmpty()) {
                    showLoadingDialog()
                    viewModel.updateTodo(todoUpdateMap).observe(this) { result ->
                        dismissLoadingDialog()
                        viewModel.fetchTodoDetail()
                        if (result.errorTip.isNotEmpty()) {
                            toastFailureMsg(result.errorTip)
                        }
                    }
                }
            }
        }
    }

    /**
     * A time of -1 clears the deadline; the omitted alert arguments use onTimeSelected's own
     * defaults.
     */
    override fun deleteDeadline() {
        viewModel.onTimeSelected(
            time = -1L, allDay = false, alertIfOverdue = true
        )
    }

    override fun deleteMailAttach() {
        viewModel.deleteMailAttach()
    }

    override fun checkCreateEnable() {
        viewModel.checkCreateEnable()
    }

    /**
     * The time screen is opened with allDay true when type is 0 or 2, along with the current
     * deadline and alert settings; its result returns through timeChooseLauncher.
     */
    override fun onDeadlineClick() {
        val detailModel = viewModel.todoDetail.value ?: return
        val time = detailModel.deadline
        val repeat = (detailModel.type == 0)
                || (detailModel.type == 2)

        TodoTimeChooseActivity.launch(
            this,
            timeChooseLauncher,
            time = time,
            alertTime = detailModel.alertTime,
            alertTypeAllDay = detailModel.alertTypeAllDay,
            allDay = repeat,
            alert = detailModel.alert
        )
    }

    /**
     * The personal mark toggles myTaskStatus between 1 and 0, where any value other than 1 becomes
     * 1. The whole-task mark toggles status between 2 and 3, where any value other than 2 becomes
     * 2. A null status stops here.
     */
    override fun switchTaskStatus(personal: Boolean) {
        val detailModel = viewModel.todoDetail.value ?: return
        val isMarkMyPartTask = personal

        val todoStatus = if (isMarkMyPartTask) {
            detailModel.myTaskStatus()
        } else {
            detailModel.status
        } ?: return
        val newStatus = if (!isMarkMyPartTask) {
            if (todoStatus == 2) 3 else 2
        } else {
            if (todoStatus == 1) 0 else 1
        }

        // When the creator is not an executor, the first non-creator executor with executor status
        // 0 triggers a confirmation: new status 2 asks before marking done and status 3 asks
        // before reopening. Example: whole status 3 becomes 2 with such an executor present, so
        // the done confirmation is shown. Any other case falls through to the direct mark below.
        if (viewModel.isCreator() && !viewModel.isExecutor() && detailModel.executorList.isNotEmpty()) {
            for (index in 0 until detailModel.executorList.size) {
                val executor = detailModel.executorList[index]
                if (!executor.isCreator && executor.executor.status == 0) {
                    if (newStatus == 2) {
                        confirmMarkTodoDone(
                            detailModel.id, newStatus, detailModel.taskType ?: 0
                        )
                        return
                    }

                    if (newStatus == 3) {
                        confirmMarkTodoDoing(
                            detailModel.id, newStatus, detailModel.taskType ?: 0
                        )
                        return
                    }
                }
            }

        }

        executeSaveEditBeforeMarkDoneIfNeeded(
            detailModel.id, newStatus, detailModel.taskType ?: 0
        )
    }

    override fun onAlertStateSwitch(checked: Boolean) {
        // The view model is passed the opposite of the switch's checked state. On success the
        // detail is refetched to show the saved state; on failure the switch is left as the user
        // set it.
        viewModel.alertSetting(!checked).observe(this) { result ->
            if (result.success) {
                viewModel.fetchTodoDetail()
            } else {
                toastFailure(result.errorTip)
            }
        }
    }

    /**
     * Once confirmed, it reopens directly: status 3 is not one that saves pending edits first.
     */
    private fun confirmMarkTodoDoing(todoId: Long, newStatus: Int, taskType: Int) {
        val tip = getString(R.string.task__mark_doing_alert)
        confirmWithAction(tip, taskId = todoId) {
            executeMarkStatus(todoId, newStatus, taskType)
        }
    }

    /**
     * Once confirmed, pending edits are saved before the done mark, as on the direct path.
     */
    private fun confirmMarkTodoDone(todoId: Long, newStatus: Int, taskType: Int) {
        //标记完成需要提示：存在执行人状态进行中
        val tip = getString(R.string.task__todo_mark_done_with_executor_doing)
        confirmWithAction(tip, taskId = todoId) {
            executeSaveEditBeforeMarkDoneIfNeeded(todoId, newStatus, taskType)
        }
    }

    /**
     * The cancel handler returns false. The confirm handler calls action with taskId, which is
     * null when the caller gives none.
     */
    private fun confirmWithAction(
        tip: String,
        okText: String = getString(R.string.core__ok),
        taskId: Long? = null,
        action: (Long?) -> Unit
    ) {
        showAlert(
            this,
            tip,
            null,
            getString(R.string.core__cancel),
            okText,
            false,
            { false },
            { action(taskId) })
    }

    // 先保存未提交的修改，再标记状态
    private fun executeSaveEditBeforeMarkDoneIfNeeded(
        todoId: Long, newStatus: Int, taskType: Int
    ) {
        // Only new status 1 or 2 saves first. When there are pending edits, the mark runs as the
        // callback of executeEdit, after the update has returned. Status 0 and 3 mark straight
        // away.
        if (newStatus == 1 || newStatus == 2) {
            val todoUpdateMap = viewModel.getUpdateParamMap()

            if (todoUpdateMap.isNotEmpty()) {
                EventTracker.trackEvent("todo_edit_keep")
                executeEdit(todoUpdateMap) {
                    executeMarkStatus(todoId, newStatus, taskType)
                }
            } else {
                executeMarkStatus(todoId, newStatus, taskType)
            }
        } else {
            executeMarkStatus(todoId, newStatus, taskType)
        }
    }

    /**
     * Runs whether the update succeeded or failed. It posts event type 5 for the current detail,
     * shows any error, then runs action or, with none, finishes. This activity also observes that
     * event, so the post makes it refetch.
     */
    private fun executeEdit(todoUpdateMap: Map<String, Any>, action: (() -> Unit)? = null) {
        showLoadingDialog()
        viewModel.updateTodo(todoUpdateMap).observe(this) { result ->
            dismissLoadingDialog()
            viewModel.todoDetail.value?.let { detail ->
                LiveEventBus.get<TodoUpdateEvent>("TODO_ITEM_UPDATE").post(
                    TodoUpdateEvent(detail.id, 5, detail.sourceId ?: "")
                )
            }
            if (result.errorTip.isNotEmpty()) {
                toastFailureMsg(result.errorTip)
            }
            if (action != null) {
                action.invoke()
            } else {
                finish()
            }
        }
    }

    private fun executeMarkStatus(todoId: Long, newStatus: Int, taskType: Int) {
        // The loading dialog cannot be cancelled, so the user cannot act again until the service
        // calls back.
        showLoadingDialog(cancelable = false)
        ARouter.getInstance().navigation(ITaskService::class.java).markTaskStatus(
            todoId, newStatus, taskType,
            object : Callback {
                // On success it posts the event, which other observers and this activity use to
                // refresh, and taskType 1 also refreshes tasks in the view model. On failure it
                // shows the service's tip, or a generic message when the tip is empty.
                override fun onMarkResult(success: Boolean, errorTip: String, code: String) {
                    this@TodoDetailActivity.dismissLoadingDialog()
                    if (success) {
                        val sourceId = viewModel.todoDetail.value?.sourceId ?: ""
                        // The event type is 4 when the status is reset to 0 or the whole task is
                        // reopened (3), and 3 for every other status.
                        val type = if (newStatus == 0 || newStatus == 3) 4 else 3
                        LiveEventBus.get<TodoUpdateEvent>("TODO_ITEM_UPDATE").post(
                            TodoUpdateEvent(todoId, type, sourceId)
                        )
                        if (taskType == 1) {
                            viewModel.doRefreshTasks()
                        }
                    } else {
                        if (!TextUtils.isEmpty(errorTip)) {
                            toastFailureMsg(errorTip)
                        } else {
                            toastFailureMsg(getString(R.string.task__unable_mark_complete))
                        }
                    }
                }
            })
    }

    /**
     * Sends a reminder through the view model and toasts success or the failure message from the
     * result.
     */
    internal fun onUrgeClick() {
        this.showLoadingDialog()
        viewModel.onUrgeClick().observe(this) { result ->
            dismissLoadingDialog()
            if (result.success) {
                toastSuccess(getString(R.string.task__card_btn_urge_success))
            } else {
                toastFailure(result.message)
            }
        }
    }

    override fun onMailClick() {
        //查看原邮件
        lifecycleScope.launch {
            val detailModel = viewModel.todoDetail.value ?: return@launch
            if (detailModel.taskType == 1) {
                // For mail-based tasks (taskType 1), creators open the mail entry with sourceType
                // 1 and everyone else the one with sourceType 0. With no matching entry mid is
                // null, as when mailInfos is null.
                val mid = if (isCreator(detailModel.userType)) {
                    detailModel.mailInfos?.firstOrNull { it.sourceType == 1 }?.mid
                } else {
                    detailModel.mailInfos?.firstOrNull { it.sourceType == 0 }?.mid
                }
                ARouter.getInstance().build("/mail/detail")
                    .withString("mailId", mid)
                    .navigation(this@TodoDetailActivity)
                return@launch
            }

            // Both branches read the same detailModel.sourceId; the non-creator branch reads it
            // inside Dispatchers.IO.
            val sourceId = if (viewModel.isCreator()) {
                detailModel.sourceId
            } else {
                withContext(Dispatchers.IO) {
                    detailModel.sourceId
                }
            }
            Timber.d("onMailClick  $sourceId")
            // The order is: open the mail by sourceId if there is one, else download the eml from
            // sourceUrl, else toast that the old mail cannot be previewed.
            if (!sourceId.isNullOrEmpty()) {
                ARouter.getInstance().build("/mail/detail")
                    .withString("mailId", sourceId)
                    .navigation(this@TodoDetailActivity)
            } else {
                //无邮件
                if (detailModel.sourceUrl.isNullOrEmpty()) {
                    toastFailureMsg(getString(R.string.task__todo_cannot_preview_old_email))
                } else {
                    //有eml文件链接,下载预览
                    downloadEmlAndPreview(detailModel.sourceUrl ?: "", detailModel.sourceId ?: "")
                }
            }
        }
    }

    /**
     * Resolved on first use by EmlDirProvider; the download and removeFileAndTask share it.
     */
    private val emlDir: File by lazy(EmlDirProvider())

    /**
     * Each download uses this one file name, so removeFileAndTask can find the file without the
     * task, and a new download takes the same path.
     */
    private val emlFileName = "lxbg.eml"
    private var downloadTask: DownloadTask? = null

    /**
     * A second call while a download runs returns at once. Every end path (cancel, error,
     * complete) clears isDownloading and downloadTask and closes the loading dialog.
     */
    private fun downloadEmlAndPreview(emlUrl: String, mailId: String) {
        if (isDownloading) {
            return
        }
        showLoadingDialog()
        isDownloading = true
        DownloadManager.startDownload(
            emlUrl,
            emlFileName,
            emlDir,
            downloadListener = object : DownloadListener {
                override fun onStart(task: DownloadTask) {
                    // The task is stored so onDestroy can cancel it and remove its file.
                    downloadTask = task
                }

                override fun onProgressChanged(progress: Long) {

                }

                override fun onReady(totalLength: Long) {

                }

                // Cancel cleans up without a message; onError below cleans up the same way and
                // also toasts.
                override fun onCancel(task: DownloadTask) {
                    //取消下载
                    removeFileAndTask(task)
                    downloadTask = null
                    dismissLoadingDialog()
                    isDownloading = false
                }

                override fun onError(task: DownloadTask) {
                    removeFileAndTask(task)
                    downloadTask = null
                    dismissLoadingDialog()
                    toastFailureMsg(getString(R.string.task__cannot_view_mail))
                    isDownloading = false
                }

                // Opens the eml preview with the file's absolute path and the mail id; the eml
                // name is passed empty.
                override fun onComplete(storage: File) {
                    dismissLoadingDialog()
                    storage?.let {
                        //跳转
                        ARouter.getInstance().build("/mail/eml_preview")
                            .withString("eml_path", it.absolutePath).withString("eml_name", "")
                            .withString("eml_mail_id", mailId)
                            .navigation()
                    }
                    downloadTask = null
                    isDownloading = false
                }
            })
    }

    /**
     * Deletes the fixed-name file and drops OkDownload's stored breakpoint info for the task id,
     * so a later download starts fresh.
     */
    private fun removeFileAndTask(task: DownloadTask) {
        val file = File(emlDir, emlFileName)

        if (file.exists()) {
            file.delete()
        }

        OkDownload.with().breakpointStore().remove(task.id)
    }

    /**
     * super is not called here; leaving goes through editTodoOnExitIfNeeded, which finishes after
     * any save.
     */
    override fun onBackPressed() {
        editTodoOnExitIfNeeded()
    }

    override fun onDestroy() {
        // A download still running at destroy time is cancelled and has its file and task entry
        // removed, so no half-written eml remains.
        downloadTask?.let {
            it.cancel()
            removeFileAndTask(it)
            downloadTask = null
        }
        super.onDestroy()
    }

    /**
     * The close button and the back key share this path.
     */
    private fun editTodoOnExitIfNeeded() {
        // 存在未保存的修改时先保存再退出，否则直接退出
        val todoUpdateMap = viewModel.getUpdateParamMap()
        if (todoUpdateMap.isNotEmpty()) {
            EventTracker.trackEvent("todo_edit_keep")
            executeEdit(todoUpdateMap, null)
        } else {
            finish()
        }
    }

    private fun onRightTvClick() {
        if (viewModel.mCreateMode) {
            showLoadingDialog()
            // The tracked type is "mail" when sourceType is 1 and "word" otherwise.
            viewModel.todoDetail.value?.apply {
                EventTracker.trackEvent(
                    "todo_build_click", mapOf("type" to if (this.sourceType == 1) {
                        "mail"
                    } else {
                        "word"
                    })
                )
            }
            viewModel.createTodo().observe(this) { result ->
                dismissLoadingDialog()
                if (result.todoId > 0L) {
                    // A null sourceId becomes an empty string here, which TextUtils.isEmpty
                    // treats as empty.
                    val sourceId = viewModel.todoDetail.value?.sourceId ?: ""
                    LiveEventBus.get<TodoUpdateEvent>("TODO_ITEM_UPDATE").post(
                        TodoUpdateEvent(result.todoId, 2, sourceId)
                    )
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("task_id", result.todoId)
                    })
                    if (TextUtils.isEmpty(sourceId)) {
                        toastSuccess(getString(R.string.task__todo_create_success))
                    }
                    finish()
                } else if (TextUtils.isEmpty(result.errorTip)) {
                    toastFailureMsg(getString(R.string.task__todo__s_new_fail))
                } else {
                    toastFailureMsg(result.errorTip)
                }
            }
        } else {
            // The menu's callback starts the delete confirmation, then closes and forgets the menu
            // dialog.
            dialog = TodoDetailMenuView.showMenu(this@TodoDetailActivity, binding.rightTodoTv) {
                confirmDeleteClient()
                dialog?.dismiss()
                dialog = null
            }
        }
    }

    /**
     * The delete itself is done by ConfirmDeleteClient, built with this activity.
     */
    private fun confirmDeleteClient() {
        val tip = getString(R.string.task__confirm_delete)
        this.confirmWithAction(tip, taskId = null, action = ConfirmDeleteClient(this))
    }

    /**
     * The keyboard is hidden before the window closes, using the focused view's window token.
     */
    override fun finish() {
        val focusView: View? = currentFocus
        if (focusView != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        super.finish()
    }

    private fun observeViewModel() {
        // The render metric is sent only for a non-null detail while createEnable is false, and at
        // most once. Each detail rebinds the buttons (whole mark, personal mark, urge), sets the
        // adapter's edit mode before submitting the data, and rechecks whether create is enabled.
        viewModel.todoDetail.observe(this) {
            if (it != null && viewModel.createEnable.value == false) {
                createTime?.let { time ->
                    ApmDotClient.dotValue(
                        "task_detail_render_time", value = System.currentTimeMillis() - time
                    )
                }
                createTime = null
            }
            binding.apply {
                statusLayout.showContent()
                taskButtonGruop.bindData(
                    it,
                    { switchTaskStatus(false) },
                    { switchTaskStatus(true) },
                    { onUrgeClick() })
            }
            dismissLoadingDialog()
            todoContactAdapter.editMode = viewModel.editMode()
            todoContactAdapter.submitData(it)
            viewModel.checkCreateEnable()
        }
        // Affects only create mode: a disabled create button is dimmed to 0.4 alpha and ignores
        // taps.
        viewModel.createEnable.observe(this) {
            if (viewModel.mCreateMode) {
                binding.rightTodoTv.alpha = if (!it) 0.4f else 1.0f
                binding.rightTodoTv.isEnabled = it
            }
        }
        // In view mode it shows or hides the menu button, which only offers delete.
        viewModel.deleteEnable.observe(this) {
            if (!viewModel.mCreateMode) {
                binding.rightTodoTv.autoVisibility(it)
            }
        }
        viewModel.loading.observe(this) {
            if (it) {
                if (viewModel.todoDetail.value == null) {
                    binding.statusLayout.showLoading()
                } else {
                    showLoadingDialog()
                }
            }
        }
        // The checks run in order: no network, then a server tip shown as an empty page, then a
        // generic error. The failure is reset after handling so the same value is not handled
        // again.
        viewModel.failure.observe(this) {
            if (it.fail) {
                if (!isNetworkConnected()) {
                    binding.statusLayout.showNetError(
                        PageStatusConfig(
                            tipsMsg = getString(R.string.core__s_net_unavailable),
                            action = { startLoad() })
                    )
                } else if (!TextUtils.isEmpty(it.tip)) {
                    showEmptyStatus(it.tip)
                } else {
                    binding.statusLayout.showError(PageStatusConfig(action = { startLoad() }))
                }
                viewModel.resetFailedState()
            }
        }
        LiveEventBus.get<TodoUpdateEvent>("TODO_ITEM_UPDATE").observe(this) {
            TodoDetailAdapter.forceRefresh = true
            viewModel.fetchTodoDetail()
        }
    }

    /**
     * The empty page here has no retry, so its action text view is hidden.
     */
    private fun showEmptyStatus(msg: String) {
        binding.statusLayout.showEmpty(
            PageStatusConfig(tipsMsg = msg)
        )
        binding.statusLayout.findViewById<View>(R.id.page_status_action_text)?.visibility =
            View.GONE
    }

    /**
     * Only one failure toast is kept: a new one cancels the one still showing.
     */
    private var mToast: Toast? = null
    internal fun toastFailureMsg(message: CharSequence) {
        mToast?.cancel()
        mToast = toastFailure(message)
    }

    companion object {
        /**
         * Intent extra key that marks a start as create mode; start() adds it only when create is
         * true.
         */
        const val CREATE_LABEL = "CREATE_LABEL"

        @JvmStatic

        fun startToCreate(
            context: Context,
            sourceType: Int = 0,
            title: String? = null,
        ) = start(context, type = sourceType, title = title)

        /**
         * Opens an existing to-do by its id with source type 0.
         */
        @JvmStatic

        fun viewDetail(context: Context, todoId: Long) = start(context, todoId)

        /**
         * Creates a to-do from a mail: source type 1, the mail's id, thread id, title and subject.
         */
        @JvmStatic
        fun startToCreateMail(
            context: Context,
            mailId: String,
            mailTid: String,
            mailTitle: String,
            mailSubject: String,
        ) = start(context, type = 1, mail = arrayOf(mailId, mailTid, mailTitle, mailSubject), create = true)

        /**
         * Shows the to-do made from the mail with this id, looked up by its source.
         */
        @JvmStatic
        fun viewMailDetail(context: Context, mailId: String) =
            start(context, type = 1, mail = arrayOf(mailId, "", "", ""))

        /**
         * The mail array must hold at least four entries: id, thread id, title and subject, put
         * into extras by index. The title is put only when non-null, and CREATE_LABEL only when
         * create is true.
         */
        private fun start(
            context: Context,
            todoId: Long = -1L,
            type: Int = 0,
            title: String? = null,
            mail: Array<String>? = null,
            create: Boolean = false
        ) {
            val intent = Intent()
            intent.putExtra("task_source_type", type)
            intent.putExtra("task_id", todoId)
            mail?.let { m ->
                intent.putExtra("task_source_mail_id", m[0])
                intent.putExtra("task_source_mail_tid", m[1])
                intent.putExtra("task_source_mail_title", m[2])
                intent.putExtra("task_source_mail_subject", m[3])
            }
            if (create) intent.putExtra(CREATE_LABEL, true)
            title?.let { t ->
                intent.putExtra("task_title", t)
            }

            intent.setClass(context, TodoDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

}
