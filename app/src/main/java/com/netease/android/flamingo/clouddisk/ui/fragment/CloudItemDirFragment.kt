/*
 * Shows one list of selectable files inside a parent screen, in one of three modes chosen by
 * arguments: mail attachments, cloud attachments, or a personal or corporate cloud-disk directory.
 * newInstance packs the mode flags into a bundle and onCreate reads them back. onCreateView then
 * sets up the refresh layout and may stop at a lock or not-opened notice; otherwise it calls
 * startLoad to request data from a view model. Results arrive through the dirInfoLiveData observer
 * and two flow collectors, which switch the page status view between loading, content, empty and
 * error and fill the SelectFileAdapter. A separate progress bar, driven by a java.util.Timer and a
 * delayed Handler refetch, starts in circularPoll and is cleared by dealProgressAfterSuccess.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentItemDirBinding
import com.netease.android.flamingo.clouddisk.ui.adapter.SelectFileAdapter
import com.netease.android.flamingo.clouddisk.ui.callback.CloudFileClickCallback
import com.netease.android.flamingo.clouddisk.ui.model.toAdapter
import com.netease.android.flamingo.clouddisk.vm.CloudAttachmentPageViewModel
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch

class CloudItemDirFragment : BaseFragment() {
    companion object {
        private const val DIRID = "DIRID"
        private const val BIZCODE = "BIZCODE"
        private const val PERSONALNOTLOCKED = "PERSONALNOTLOCKED"
        private const val PERSONALAVAILABLE = "PERSONALAVAILABLE"
        private const val ATTACHMENT = "ATTACHMENT"
        private const val CLOUD_ATTACHMENT = "CLOOUD_ATTACHMENT"
        /**
         * Null flags are stored as true, so personalNotLocked = null counts as not locked and only
         * an explicit false leads to the lock or not-opened notice. The directory id is stored
         * only when non-null, so onCreate can tell a missing id from any real value.
         */
        fun newInstance(
            bizCode: BizCode?,
            dirID: Long?,
            personalNotLocked: Boolean?,
            personalAvailable: Boolean?,
            attachment: Boolean,
            cloudAttachment: Boolean
        ): CloudItemDirFragment {
            val fragment = CloudItemDirFragment()
            val bundle = Bundle()
            if (dirID != null) {
                bundle.putLong(DIRID, dirID)
            }
            bundle.putSerializable(BIZCODE, bizCode)
            bundle.putBoolean(PERSONALNOTLOCKED, personalNotLocked != false)
            bundle.putBoolean(PERSONALAVAILABLE, personalAvailable != false)
            bundle.putBoolean(ATTACHMENT, attachment)
            bundle.putBoolean(CLOUD_ATTACHMENT, cloudAttachment)
            fragment.arguments = bundle
            return fragment
        }
    }

    internal lateinit var adapter: SelectFileAdapter
    /**
     * Taken from the parent fragment in onAttach; being lateinit, it is set only when the parent
     * implements CloudFileClickCallback.
     */
    internal lateinit var cloudFileClickCallback: CloudFileClickCallback
    internal lateinit var pageStatus: PageStatusLayout
    internal lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Null means no id was passed; loads then send -1.
     */
    private var dirID: Long? = null
    private var diskBizCode: BizCode? = null
    private var personalNotLocked: Boolean? = null
    private var personalAvailable: Boolean? = null
    private var isAttachment = false
    private var isCloudAttachment = false

    internal lateinit var mBinding: CloudFragmentItemDirBinding
    private lateinit var baseView: View

    internal val viewModel: CloudDocViewModel by viewModels()

    internal val cloudAttachmentPageViewModel: CloudAttachmentPageViewModel by viewModels()

    /**
     * Bound to the looper of the thread that constructs the fragment, or the main looper if that
     * thread has none; onDestroy clears every pending callback on it.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    /**
     * Runs from 0 to 100, raised by progressTask and reset to 0 by dealProgressAfterSuccess.
     */
    internal var progressRate: Int = 0

    /**
     * Set true by the task's first run, not when it is scheduled; startProgress checks it before
     * scheduling.
     */
    internal var progressTimerHasStart: Boolean = false

    /**
     * One timer for the fragment's lifetime; once onDestroy cancels it, java.util.Timer throws
     * IllegalStateException on any later schedule call.
     */
    private val timer = Timer()

    private var progressTimerTask: TimerTask? = null

    /**
     * Also sets the progress pace: startProgress uses 1/1000 of it (30 ms) as the first delay and
     * 1/100 (300 ms) as the period, so 100 steps take about 30 s, the same wait circularPoll uses
     * before refetching.
     */
    private val circularInterval: Long = 30 * 1000 //单位是毫秒

    //这边是初始化一个自定义的timerTask
    private class progressTask(private val mFragment: CloudItemDirFragment) :
        TimerTask() {
        /**
         * Runs on the timer's own thread. Each tick adds one percent and stops raising at 100, so
         * at 300 ms per tick the bar reaches 100 after about 30 s and then keeps showing 100 until
         * cancelled. Rate and text are computed here; only the view writes are posted.
         */
        override fun run() {
            mFragment.progressTimerHasStart = true;
            if (mFragment.progressRate < 100) {
                mFragment.progressRate++;
            }
            val rate = mFragment.progressRate
            val text = String.format(mFragment.getString(R.string.core__percent), rate)
            // The views are attached to the window, so they are updated on the UI thread.
            mFragment.mBinding.progressBar.post {
                mFragment.mBinding.progressBar.progress = rate
                mFragment.mBinding.progressText.text = text
            }
        }

    }

    /**
     * Shows the waiting layout, starts the progress ticks and schedules a single attachment
     * refetch 30 s later on the handler; nothing here repeats it, so each further poll needs
     * another call.
     */
    internal fun circularPoll() {
        mBinding.hopeLayout.visibility = View.VISIBLE
        startProgress()
        val startRunnable = Runnable {
            viewModel.fetchEmailsAttachmentList()
        }
        handler.postDelayed(startRunnable, circularInterval)
    }


    /**
     * Acts only while the waiting layout is visible, so a success with no poll running leaves the
     * bar alone. Cancelling the task and clearing progressTimerHasStart let the next startProgress
     * schedule a fresh task from 0; the bar is set to 100% before it is hidden.
     */
    internal fun dealProgressAfterSuccess() {
        if (mBinding.hopeLayout.visibility == View.VISIBLE) {
            progressTimerTask?.cancel()
            progressTimerTask = null
            progressRate = 0
            progressTimerHasStart = false
            mBinding.progressBar.progress = 100
            mBinding.progressText.text = String.format(
                getString(R.string.core__percent), 100
            )
            mBinding.hopeLayout.visibility = View.GONE
        }
    }

    private fun initRecyclerview() {
        val recyclerView = baseView.findViewById<RecyclerView>(R.id.rv)

        recyclerView.adapter = adapter
    }

    private fun initView() {
        pageStatus = baseView.findViewById(R.id.page_status)
        refreshLayout = baseView.findViewById(R.id.page_status_content)
    }

    /**
     * isAttachment takes precedence over isCloudAttachment, and only when both are false does
     * diskBizCode choose the corporate (QIYE) fetch; any other code, null included, takes the
     * personal fetch. A missing dirID is sent as -1. The NET_ERROR retry action calls this again.
     */
    internal fun startLoad() {
        if (isAttachment) {
            viewModel.fetchEmailsAttachmentList()
        } else if (isCloudAttachment) {
            refreshCloudAttachment()
        } else {
            if (diskBizCode == BizCode.QIYE) {
                viewModel.fetchCorporateCloudFiles(dirID ?: -1)
            } else {
                viewModel.fetchPersonalCloudFiles(dirID ?: -1)
            }
        }
        pageStatus.showLoading()
    }

    /**
     * Any earlier task is cancelled before the new one is scheduled, so only the newest task keeps
     * ticking.
     */
    private fun startProgress() {
        if (progressTimerHasStart != true) {
            progressTimerTask?.cancel()
            val task = progressTask(this)
            progressTimerTask = task
            timer.schedule(task, circularInterval / 1000, circularInterval / 100)
        }
    }

    /**
     * The adapter is built here, before onCreate and onCreateView, so the observers set up in
     * onCreateView can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is CloudFileClickCallback) {
            cloudFileClickCallback = parentFragment as CloudFileClickCallback
        }
        adapter = SelectFileAdapter(cloudFileClickCallback)
    }

    /**
     * Absent boolean keys read as false; DIRID uses containsKey so an absent id stays null instead
     * of reading as 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val id = if (it.containsKey(DIRID)) it.getLong(DIRID) else null
            dirID = id
            diskBizCode = it.getSerializable(BIZCODE) as? BizCode
            personalNotLocked = it.getBoolean(PERSONALNOTLOCKED)
            personalAvailable = it.getBoolean(PERSONALAVAILABLE)
            isAttachment = it.getBoolean(ATTACHMENT)
            isCloudAttachment = it.getBoolean(CLOUD_ATTACHMENT)
        }
    }

    /**
     * -1 stands for no layout resource; the view comes from the binding inflated in onCreateView.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = CloudFragmentItemDirBinding.inflate(inflater, container, false)
        // The three data sources are hooked up before the early returns below, so observation is
        // active even when a lock or not-opened notice is shown.
        initEmailAttachmentFlow()
        initObserveCloudDisk()
        initCloudCloudAttachment()
        baseView = mBinding.root
        initView()
        //上拉加载相关
        if (isAttachment) {
            // Attachment lists only page forward: pull-to-refresh is off, and reaching the end
            // asks the view model for the next page.
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setHeaderHeight(84f)
            refreshLayout.setOnLoadMoreListener {
                viewModel.loadMoreEmailsAttachmentList()
            }
            initRecyclerview()
            pageStatus.showLoading()
        } else if (isCloudAttachment) {
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setHeaderHeight(84f)
            refreshLayout.setOnLoadMoreListener {
                loadMoreCloudAttachment()
            }
            initRecyclerview()
            pageStatus.showLoading()
        } else {
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableRefresh(false)
            // Only the personal disk shows these notices. The lock check comes first, so a disk
            // that is both locked and unavailable shows the lock notice.
            if (diskBizCode == BizCode.PERSONAL) {
                if (personalNotLocked == false) {
                    val customerView =
                        View.inflate(getContext(), R.layout.clouddoc_page_state_lock, null)
                    val tv = customerView.findViewById<TextView>(R.id.lock_message)
                    val strUrl = getString(R.string.cloud__t_qiye_url)
                    val lockMsg =
                        String.format(getString(R.string.cloud__t_lock_msg), strUrl)
                    // The URL is located inside the formatted message so only that substring is
                    // colored; e.g. a 20-character URL starting at index 15 gets a span over 15 to
                    // 35, end exclusive.
                    val start = lockMsg.indexOf(strUrl)
                    val ss = SpannableString(lockMsg)
                    val colorSpan = ForegroundColorSpan(getColor(R.color.app_color))
                    ss.setSpan(colorSpan, start, start + strUrl.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv.text = ss
                    pageStatus.showCustomerEmpty(customerView)
                    // Returning here skips initRecyclerview and startLoad, so no list is attached
                    // and no fetch is made.
                    return baseView
                } else if (personalAvailable == false) {
                    pageStatus.showEmpty(
                        PageStatusConfig(tipsMsg = getString(R.string.cloud__t_not_open_personal), actionText = null)
                    )
                    return baseView
                }
            }
            initRecyclerview()
            pageStatus.showLoading()
        }
        // Reached in every mode except the two early returns above.
        startLoad()
        return baseView
    }

    private fun refreshCloudAttachment() {
        cloudAttachmentPageViewModel.refreshCloudAttachment()
    }

    private fun loadMoreCloudAttachment() {
        cloudAttachmentPageViewModel.loadMoreCloudAttachment()
    }

    private fun initCloudCloudAttachment() {
        // repeatOnLifecycle with CREATED starts the collector once the view lifecycle is created
        // and cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                this@CloudItemDirFragment.collectCloudAttachments()
            }
        }
    }

    private fun initEmailAttachmentFlow() {
        // Same lifecycle handling as initCloudCloudAttachment, here for the mail-attachment
        // collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectEmailAttachments(this@CloudItemDirFragment)
            }
        }
    }

    private fun initObserveCloudDisk() {
        // The view model is scoped to the fragment while the observer is tied to the view, so a
        // recreated view registers again and receives the latest value.
        viewModel.dirInfoLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data
                    // Content shows if either files or sub-directories is non-empty; both null or
                    // empty give the empty page.
                    if (data?.files?.isNotEmpty() == true || data?.subDirs?.isNotEmpty() == true) {
                        pageStatus.showContent()
                    } else {
                        pageStatus.showEmpty(
                            PageStatusConfig(tipsMsg = getString(R.string.cloud__t_empty_no_file))
                        )
                    }
                    val diskBiz = diskBizCode
                    // With a null diskBizCode the adapter is left untouched. The parent's current
                    // selection is passed to toAdapter together with the code.
                    diskBiz?.let { biz ->
                        adapter.setData(data?.let {
                            data.toAdapter(
                                cloudFileClickCallback.fetchCurrentSelect(),
                                biz
                            )
                        })
                        adapter.diskBizCode = biz
                    }
                }
                Status.ERROR -> {
                    val code = it.code
                    // "10403" must match as an exact string, while 10206 is compared after
                    // parsing, so non-numeric codes fall through to the generic message. For 10403
                    // the message left showing is the corporate or personal not-opened text,
                    // picked by diskBizCode.
                    if (code.isNotEmpty() && code == "10403") {//暂无有效云盘
                        pageStatus.showEmpty(
                            PageStatusConfig(tipsMsg = getString(R.string.cloud__t_empty_no_file))
                        )
                        if (diskBizCode == BizCode.QIYE) {
                            pageStatus.showEmpty(
                                PageStatusConfig(tipsMsg = getString(R.string.cloud__t_not_open_corporate), actionText = null)
                            )
                        } else {
                            pageStatus.showEmpty(
                                PageStatusConfig(tipsMsg = getString(R.string.cloud__t_not_open_personal), actionText = null)
                            )
                        }
                    } else if (code.isNotEmpty() && code.toIntOrNull() == 10206) {
                        pageStatus.showEmpty(
                            PageStatusConfig(tipsMsg = getString(R.string.cloud__t_safe_lock_reminder), actionText = null)
                        )
                    } else {
                        pageStatus.showEmpty(
                            PageStatusConfig(tipsMsg = getString(R.string.core__s_net_exception_wait_retry), actionText = null)
                        )
                    }
                }
                Status.NET_ERROR -> {
                    // Only network failures offer a retry, which reruns startLoad for the current
                    // mode.
                    pageStatus.showNetError(PageStatusConfig(
                        tipsMsg = getString(R.string.core__s_net_unavailable),
                        actionText = getString(R.string.core__retry),
                        action = { startLoad() }
                    ))
                }
                else -> {}
            }
        }
    }

    /**
     * Stops all progress ticks and drops any refetch still pending from circularPoll, so neither
     * runs after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Left empty; all setup happens in onCreateView.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
    }
}
