/*
 * Shows a paged list of mail attachments inside AttachmentActivity and sends each item's actions
 * to other screens or to the save view model. Loading starts from startLoading, pull-to-refresh or
 * load-more, and each of these asks CloudDocViewModel for data. Results come back on its
 * attachmentFlow, where the status and load state decide whether the adapter is replaced or
 * appended to and which page state is shown. When the server reports that its data is not ready,
 * the fragment re-fetches every 30 seconds and animates a time-driven progress bar with a Timer
 * until a refresh succeeds. The sort direction flips only after a successful reply to a sort
 * request, and the activity's top-right sort button is hidden whenever an empty or error page
 * replaces the list.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocFragmentRecentlyBinding
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.ui.activity.AttachmentActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentListAdapter
import com.netease.android.flamingo.clouddisk.ui.callback.CloudDocAttachmentItemListener
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import com.netease.android.flamingo.clouddisk.ui.model.toAdapter
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentMoreBottomDialog
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.AttachmentViewModel
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showSuccessToast
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

/**
 * Extends AsyncLoadFragment, which supplies the page status calls such as showLoading,
 * showContent, showEmpty and showError. It is also the item listener passed to its own adapter, so
 * item taps come back into the overrides at the end of the class.
 */
class AttachmentFragment : AsyncLoadFragment(), CloudDocAttachmentItemListener {

    /**
     * Source of the list data: fetch and load-more requests go in, and every result comes back on
     * attachmentFlow.
     */
    private val cloudDocListViewModel: CloudDocViewModel by viewModels()

    /**
     * Used only to save an attachment to the personal disk and to restore a draft.
     */
    private val attachSaveViewModel: AttachmentViewModel by viewModels()

    private lateinit var mBinding: ClouddocFragmentRecentlyBinding

    private lateinit var adapter: AttachmentListAdapter

    /**
     * Sort flag passed to every fetch, to load-more and to showTopRightSortDesc, so paging
     * continues in the same order as the first page.
     */
    private var currentSortDesc = true

    /**
     * Marks that the next emission answers sortByDesc. It is cleared after every emission,
     * whatever its status.
     */
    private var sortRequest = false

    /**
     * Runs the delayed poll on the looper of the thread that creates the fragment, or on the main
     * looper if that thread has none.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    /**
     * Set by the progress TimerTask on its first run and cleared when the task is cancelled, so
     * startProgress does not schedule a second task while one is ticking.
     */
    private var progressTimerHasStart = false

    /**
     * dealProgressAfterSuccess checks this for non-null to know whether the polling progress UI
     * needs to be closed.
     */
    private var progressTask: TimerTask? = null

    /**
     * True while a poll fetch is queued. It survives onPause so that onResume can restart polling.
     */
    private var pollPending = false

    /**
     * A single background thread runs the progress ticks. It is cancelled only in onDestroy.
     */
    private val timer = Timer()

    /**
     * The percentage shown on the bar. Each tick raises it by one, it stops at 99, and only
     * success sets the bar to 100.
     */
    private var progressRate = 0

    /**
     * 30000 ms between polls. This value also sets the progress timer's first delay (30000/1000 =
     * 30 ms) and its period (30000/100 = 300 ms).
     */
    private val circularInterval = 30000L

    /**
     * An attachment whose fid equals this value is handled as a draft in onViewEmailClick.
     */
    private val _draftFolderId = 2

    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc_fragment_recently
    }

    /**
     * The adapter must exist before initRecyclerView hands it to pageStatusContent, and the
     * observer is attached last.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ClouddocFragmentRecentlyBinding.bind(view)

        adapter = AttachmentListAdapter(this)

        initRecyclerView()

        initDataObserve()
    }

    private fun initRecyclerView() {
        mBinding.pageStatusContent.setAdapter(adapter)
        //smartRefreshLayout
        mBinding.smartRefreshLayout.resetNoMoreData()
        mBinding.smartRefreshLayout.setHeaderHeight(84f)

        // Pull-to-refresh fetches the first page again in the current direction.
        mBinding.smartRefreshLayout.setOnRefreshListener {
            fetchList(currentSortDesc)
        }
        mBinding.smartRefreshLayout.setOnLoadMoreListener {
            loadMoreList()
        }
    }

    /**
     * Requests the opposite direction without changing currentSortDesc yet. changeSortState flips
     * the flag only on a SUCCESS reply, so a failed sort keeps both the old order and the old
     * button state.
     */
    fun sortByDesc() {
        sortRequest = true
        fetchList(!currentSortDesc)
    }

    /**
     * Called by the base class to load the page. It is also the retry action of the network error
     * page.
     */
    override fun startLoading() {
        showLoading()
        fetchList(currentSortDesc)
    }

    private fun fetchList(sort: Boolean) {
        cloudDocListViewModel.fetchEmailsAttachmentList(sort)
    }

    /**
     * Requests the next page in the same direction as the list already shown.
     */
    private fun loadMoreList() {
        cloudDocListViewModel.loadMoreEmailsAttachmentList(currentSortDesc)
    }

    private fun initDataObserve() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects while the view lifecycle is at least CREATED, so emissions are still
            // handled while the fragment is stopped. The collector is cancelled along with the
            // view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                cloudDocListViewModel.attachmentFlow.collect { state ->
                    showContent()
                    mBinding.hopeLayout.isGone = true
                    (activity as AttachmentActivity).showTopRightSort()
                    dismissLoadingDialog()
                    val result = state.data
                    when (result.status) {
                        Status.SUCCESS -> {
                            // A successful reply to sortByDesc makes the requested direction the
                            // current one.
                            if (sortRequest) {
                                changeSortState()
                            }

                            when (state.loadState) {
                                LoadState.RefreshStart -> showLoading()

                                // A refreshed first page replaces the adapter contents. Null data
                                // shows the empty page instead.
                                LoadState.RefreshSuccess -> {
                                    mBinding.smartRefreshLayout.finishRefresh()
                                    if (result.data != null) {
                                        val list = result.data?.toAdapter()
                                        adapter.setData(list)
                                    } else {
                                        showEmpty(
                                            PageStatusConfig(
                                                null,
                                                getString(R.string.cloud__t_empty_no_file),
                                            )
                                        )
                                        (activity as AttachmentActivity).hideTopRightSort()
                                    }
                                    dealProgressAfterSuccess()
                                }

                                // Ends the load-more spinner as successful and leaves the list
                                // unchanged.
                                LoadState.LoadMoreFail -> {
                                    mBinding.smartRefreshLayout.finishLoadMore(true)
                                }

                                // The last page is appended. finishLoadMore(0, true, true) closes
                                // at once, marks success and sets no-more-data, so further
                                // load-more is disabled.
                                LoadState.LoadMoreBottom -> {
                                    val list = result.data?.toAdapter()
                                    if (list != null) adapter.appendData(list)
                                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                                }

                                // The refreshed page is also the last page. An empty result shows
                                // the empty page only if the adapter is already empty, so an
                                // existing list stays visible.
                                LoadState.RefreshBottom -> {
                                    val list = result.data?.toAdapter()
                                    if (list.isNullOrEmpty()) {
                                        if (adapter.isEmpty()) {
                                            showEmpty(
                                                PageStatusConfig(
                                                    null,
                                                    getString(R.string.cloud__t_empty_no_file),
                                                )
                                            )
                                            (activity as AttachmentActivity).hideTopRightSort()
                                        }
                                    } else {
                                        adapter.setData(list)
                                    }
                                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                                    dealProgressAfterSuccess()
                                }

                                // Starts or continues polling. showContent keeps the list visible
                                // alongside the progress layout that circularPoll shows.
                                LoadState.ServerDataIsNotReady -> {
                                    circularPoll()
                                    showContent()
                                }

                                else -> { // append data
                                    if (result.data != null) {
                                        val list = result.data?.toAdapter()
                                        if (list != null) adapter.appendData(list)
                                    } else {
                                        showError()
                                        (activity as AttachmentActivity).hideTopRightSort()
                                    }
                                    mBinding.smartRefreshLayout.finishLoadMore(true)
                                }
                            }
                        }

                        // RefreshFailBottom ends load-more with no-more-data set, and other states
                        // just end it. The network error page appears only when nothing is listed;
                        // otherwise the current items stay.
                        Status.NET_ERROR -> {
                            if (state.loadState == LoadState.RefreshFailBottom) {
                                mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                            } else {
                                mBinding.smartRefreshLayout.finishLoadMore(true)
                            }
                            if (adapter.isEmpty()) {
                                showNetError(
                                    PageStatusConfig(
                                        null,
                                        getString(R.string.core__s_net_unavailable),
                                        null,
                                        getString(R.string.core__retry),
                                        action = {
                                            startLoading()
                                        }
                                    )
                                )
                                (activity as AttachmentActivity).hideTopRightSort()
                            } else {
                                showContent()
                            }
                        }

                        else -> {
                            // Any other status ends both spinners, shows the empty page when the
                            // adapter is empty, and toasts the server message if there is one.
                            mBinding.smartRefreshLayout.finishRefresh()
                            mBinding.smartRefreshLayout.finishLoadMore(true)
                            if (adapter.isEmpty()) {
                                showEmpty(
                                    PageStatusConfig(
                                        null, getString(R.string.cloud__t_empty_no_file)
                                    )
                                )
                                (activity as AttachmentActivity).hideTopRightSort()
                            } else {
                                showContent()
                            }
                            if (result.message != null) toast(result.message.toString())
                        }
                    }
                    sortRequest = false
                }
            }
        }
    }

    /**
     * Flips the direction and updates the activity's sort indicator to match.
     */
    private fun changeSortState() {
        currentSortDesc = !this.currentSortDesc
        (activity as AttachmentActivity).showTopRightSortDesc(currentSortDesc)
    }

    /**
     * pollPending is cleared before the fetch, so a pause after the poll fires does not queue
     * another poll on resume.
     */
    private val task = Runnable {
        pollPending = false
        fetchList(currentSortDesc)
    }

    // 轮询
    private fun circularPoll() {
        // Each ServerDataIsNotReady reply queues one delayed fetch. Polling therefore repeats
        // every 30 s until some other load state arrives.
        mBinding.hopeLayout.isVisible = true
        startProgress()
        pollPending = true
        handler.postDelayed(task, circularInterval)
    }

    private fun startProgress() {
        // Skips scheduling when a task has already ticked. The flag is set only inside run, after
        // the first 30 ms delay.
        if (!progressTimerHasStart) {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    progressTimerHasStart = true

                    // The cap keeps the bar below 100 until dealProgressAfterSuccess sets it.
                    if (progressRate < 99) {
                        progressRate++
                    }
                    // Update the progress views on the UI thread
                    mBinding.progressBar.post {
                        mBinding.progressBar.progress = progressRate
                        mBinding.progressText.text = getString(R.string.core__percent).format(progressRate)
                    }
                }
            }.also { progressTask = it }, circularInterval / 1000, circularInterval / 100)
        }
    }

    /**
     * Stops the ticks and removes the queued poll but keeps pollPending and progressRate.
     * onResume's circularPoll then restarts the bar from its last value, and progressTask stays
     * non-null.
     */
    override fun onPause() {
        super.onPause()
        progressTask?.cancel()
        progressTimerHasStart = false
        handler.removeCallbacks(task)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the poll delay from the full 30 s, not from the time that was left.
        if (pollPending) {
            circularPoll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the Timer thread and discards its scheduled tasks.
        timer.cancel()
    }

    private fun dealProgressAfterSuccess() {
        // Acts only if a progress task was started. It jumps the bar to 100% and hides the polling
        // layout.
        if (progressTask != null) {
            progressTask?.cancel()
            progressTask = null
            progressTimerHasStart = false
            mBinding.progressBar.progress = 100
            mBinding.progressText.text = getString(R.string.core__percent).format(100)
            mBinding.hopeLayout.isGone = true
        }
    }

    override fun onItemClick(item: FileShowData) {
        // Opens the preview route with the whole attachment as a serializable extra.
        ARouter.getInstance().build("/mail/attachment_preview")
            .withSerializable("attachment_preview_attachment", item.attachment)
            .navigation()
    }

    override fun onMoreClick(item: FileShowData) {
        // Does nothing when the item has no attachment. Sheet keys other than the two handled
        // below are ignored.
        item.attachment?.apply {
            AttachmentMoreBottomDialog.show(requireContext(), this) { key, attachment ->
                when (key) {
                    MoreSheetKey.SAVE_TO_PERSONAL_SPACE.id -> {
                        saveToPersonalSpace(attachment)
                    }

                    MoreSheetKey.TRANS_TO_LX.id -> {
                        convertToDoc(attachment)
                    }
                }
            }
        }
    }

    override fun onViewEmailClick(item: FileShowData) {
        // A null attachment counts as not a draft and falls through to the detail route with a
        // null id.
        val isDraft: Boolean = (item.attachment?.fid == _draftFolderId)
        if (isDraft) {
            val id = item.attachment?.id
            // A draft is restored only when the fragment is attached and the attachment has an id.
            if (context != null && id != null) {
                attachSaveViewModel.restoreDraft(requireContext(), id)
            }
        } else {
            ARouter.getInstance().build("/mail/detail").withString("mailId", item.attachment?.id).navigation()
        }
    }

    /**
     * Opens the compose route with the attachment, so the new mail starts with it attached.
     */
    override fun onSendEmailClick(item: FileShowData) {
        // 配置邮件内容
        ARouter.getInstance().build("/mail/compose")
            .withSerializable("mails_attachment", item.attachment)
            .navigation()
    }

    private fun convertToDoc(attachment: EmailsAttachment) {
        // Opens the preview route with the mail id, part id, name and size, the convert flag set,
        // and fixed event and source tags.
        ARouter.getInstance().build("/cloud_disk/lx_preview").withString("cloud_preview_mid", attachment.id)
            .withString("cloud_preview_part", attachment.partId)
            .withString("cloud_preview_file_name", attachment.attn)
            .withLong("cloud_preview_file_size", attachment.attsize).withBoolean(
                "resource_convert_to_lx",
                true
            ).withString(
                "cloud_preview_cloud_disk_event_id",
                "app_mail_previewAttachment_convert"
            )
            .withString(
                "cloud_preview_file_source", "mail_attachment_download"
            ).navigation(context)
    }

    /**
     * 保存到个人空间
     */
    private fun saveToPersonalSpace(attachment: EmailsAttachment) {
        // Observes the returned LiveData with the fragment as owner. Each emission shows a toast
        // or dialog chosen by status and code.
        attachSaveViewModel.saveMailAttachmentToPersonalDisk(
            mid = attachment.id,
            part = attachment.partId,
            fileSize = attachment.attsize,
            fileName = attachment.attn
        ).observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    showSuccessToast(getString(R.string.common__t_attach_to_disk_save_success))
                }

                Status.NET_ERROR -> {
                    showFailedToast(getString(R.string.core__s_net_exception))
                }

                else -> {
                    when {
                        // This code is shown as a success-style "saving" message, not as a
                        // failure.
                        result.code == "DISK_UNLOCKED" -> {
                            showSuccessToast(getString(R.string.common__t_attach_to_disk_saving))
                        }

                        result.code == "DISK_LOCKED" -> {
                            // The lock dialog is shown only while the fragment is attached to an
                            // activity.
                            this.activity?.let {
                                showIKnownDialog(
                                    it,
                                    getString(R.string.common__t_personal_lock_title),
                                    getString(R.string.common__t_personal_lock_msg),
                                    true
                                )
                            }
                        }

                        // Code "10304" gets the under-capacity message instead of the server text.
                        result.code == "10304" -> {
                            showFailedToast(getString(R.string.common__t_attach_to_disk_save_undercapacity))
                        }

                        else -> {
                            val message = result.message
                            // A numeric code above 10000 with a non-empty message, such as
                            // "20001", shows the server message. In every other case the message
                            // is still shown if it is non-null, and the generic save-failure text
                            // is used only when it is null.
                            if (result.code.isNotEmpty() && (result.code.toIntOrNull() ?: 0) > 10000 && !message.isNullOrEmpty()) {
                                showFailedToast(message)
                            } else {
                                showFailedToast(message ?: getString(R.string.core__s_save_fail))
                            }
                        }
                    }
                }
            }
        }
    }
}
