/*
 * Shows the personal cloud disk's recently used list and handles uploads into the personal root
 * directory from that screen. onContentInflated sets up the binding, adapter, pull-to-refresh, the
 * flow collector and the event-bus observers. startLoading then requests both the list and
 * personalRootInfo, and an upload cannot be targeted until personalRootInfo is known. An upload
 * goes through transUriAndUpload for the network and size checks, then doUploadFiles for the
 * volume check, then the view model's check-volume, upload-token and upload LiveData observers,
 * which add, update and remove the adapter's uploading rows. URIs handed in from outside wait in
 * uploadQueueBeforeGetPersonalInfo until personalRootInfo arrives.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.clouddisk.CloudSettingDataStore
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocFragmentRecentlyBinding
import com.netease.android.flamingo.clouddisk.event.DeleteLxFileEvent
import com.netease.android.flamingo.clouddisk.event.RefreshRecentListEvent
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadState
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecord
import com.netease.android.flamingo.clouddisk.modeldata.RoleType
import com.netease.android.flamingo.clouddisk.modeldata.fetchFileInfo
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter
import com.netease.android.flamingo.clouddisk.ui.callback.CloudErrorListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.CloudDocErrorDialog
import com.netease.android.flamingo.clouddisk.ui.view.CreateBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.ListBottomDecoration
import com.netease.android.flamingo.clouddisk.ui.view.RemoveShareDialog
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.clouddiskservice.CloudManager
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.OpenWithLxCloudUriHolder
import com.netease.android.flamingo.common.util.isSuitableSize
import com.netease.android.flamingo.resource.toast.showNoIconToast
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Passed as the listener to CloudDocErrorDialog and RemoveShareDialog, so those dialogs call back
 * into this fragment.
 */
class RecentlyFilesFragment : CloudMoreOptionFragment(), CloudErrorListener {

    /**
     * Assigned in onContentInflated; because it is lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: ClouddocFragmentRecentlyBinding

    /**
     * Holds URIs that arrive in onStart while personalRootInfo has no dirId yet. fetchPersonalInfo
     * drains and clears it once the root info loads.
     */
    private val uploadQueueBeforeGetPersonalInfo = mutableListOf<Uri>()

    /**
     * A null directory is ignored. Otherwise the directory opens in the secondary activity under
     * the PERSONAL biz code.
     */
    internal fun enterNewDir(file: NetDir?) {
        if (file != null) {
            CloudDocSecondaryActivity.start(requireContext(), BizCode.PERSONAL, -1, file.toListShowItem(BizCode.PERSONAL))
        }
    }

    /**
     * The order matters here. The binding and adapter must exist before initRecyclerView attaches
     * them, and currentBizCode is fixed to PERSONAL before any observer can fire.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        currentBizCode = BizCode.PERSONAL
        mBinding = ClouddocFragmentRecentlyBinding.bind(view)
        adapter = CloudDocListAdapter(this)
        initRecyclerView()
        initDataObserve()
        initUploadObserve()
        initEventObserver()
    }

    /**
     * All three bus keys trigger a refresh only when the event's resource is flagged isRecently.
     * Events for other lists are dropped. These observers use the fragment itself as owner, not
     * viewLifecycleOwner.
     */
    override fun initEventObserver() {
        super.initEventObserver()
        LiveEventBus.get<RenameLxFileEvent>("KEY_NOTIFY_REFRESH_LIST_RENAME")
                .observe(this) {
                    if (it.resource?.isRecently == true) {
                        showTipAndRefresh()
                    }
                }
        LiveEventBus.get<RefreshRecentListEvent>("KEY_NOTIFY_REFRESH_RECENT_LIST")
                .observe(this) {
                    if (it.resource?.isRecently == true) {
                        showTipAndRefresh()
                    }
                }
        LiveEventBus.get<DeleteLxFileEvent>("KEY_NOTIFY_REFRESH_LIST_DELETE")
                .observe(this) {
                    if (it.resource?.isRecently == true) {
                        showTipAndRefresh()
                    }
                }
    }

    /**
     * Runs in the view lifecycle scope and stops quietly if the fragment has no context by the
     * time the coroutine runs.
     */
    internal fun setGuideFinish(guideFinished: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            val context = context ?: return@launch
            CloudSettingDataStore.setGuideFinish(context, guideFinished)
        }
    }

    /**
     * If item 0 is fully visible, the user is at the top, so the list reloads silently. Otherwise
     * the parent shows a tip, and tapping it reloads and scrolls to the top. An empty list returns
     * NO_POSITION (-1) and so takes the tip path. The parent must be a CloudDiskHomeTabFragment,
     * or the cast throws.
     */
    private fun showTipAndRefresh() {
        val layoutManger = mBinding.pageStatusContent.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManger.findFirstCompletelyVisibleItemPosition()
        if (firstVisibleItem == 0) {
            fetchList()
        } else {
            (parentFragment as CloudDiskHomeTabFragment).showRefreshTip {
                fetchList()
                mBinding.pageStatusContent.scrollToPosition(0)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.pageStatusContent.adapter = adapter
        val listBottomDecoration = ListBottomDecoration().apply {
            text = getString(R.string.cloud__t_recently_bottom_text)
            setBottomCallAndPain(object : ListBottomDecoration.BottomCall {
                // The footer text is drawn only under the last row and only after the view model
                // reports arrivedBottom. Uploading rows count toward that last index: with 3
                // uploading and 10 normal rows, the footer sits under position 12.
                override fun canShowBottomDeco(nowPos: Int, isOffset: Boolean): Boolean {
                    return nowPos == adapter.normalDataSet.size + adapter.uploadingDataSet.size - 1 && cloudDocListViewModel.arrivedBottom
                }
            })
        }
        mBinding.pageStatusContent.addItemDecoration(listBottomDecoration)

        mBinding.smartRefreshLayout.apply {
            resetNoMoreData()
            setHeaderHeight(84f)
            // Pull-to-refresh reuses fetchList. Load-more leaves paging to the view model, which
            // appends to the same flow.
            setOnRefreshListener {
                fetchList()
            }
            setOnLoadMoreListener {
                cloudDocListViewModel.loadMoreRecentlyList()
            }
        }
    }

    private fun initUploadObserve() {
        // Handles the result of checkVolumeLimit. Nothing happens while personalRootInfo is null.
        // Without enough space, the error dialog lists the pending files and the failure is
        // tracked. Otherwise the upload entries become uploading rows and an upload token is
        // requested for the root dirId.
        cloudDocListViewModel.getCheckVolumeLiveData().observe(viewLifecycleOwner) { limit ->
            personalRootInfo?.let {
                val dirId = it.dirId
                if (!limit.available) {
                    CloudDocErrorDialog.show(childFragmentManager, localFileInfoList, limit, this)
                    //文件夹空间不足
                    EventTracker.trackEvent(
                        "app_disk_click_new",
                        mapOf(
                            "type" to "personal",
                            "fileType" to "file",
                            "operatResult" to "fail"
                        )
                    )
                } else {
                    // The token request is made whenever pending local files exist, even if
                    // getUploadInfoList returned no entries.
                    if (cloudDocListViewModel.getLocalFileInfoList().isNotEmpty()) {
                        val uploadInfoList = cloudDocListViewModel.getUploadInfoList()
                        if (uploadInfoList.isNotEmpty()) {
                            //正在上传列表添加新的文件数据
                            adapter.appendUploadingData(uploadInfoList.map { fileInfo -> fileInfo.listShowItem })
                            //如果列表为空，则隐藏空缺文占位图
                            showContent()
                        }
                        cloudDocListViewModel.getCloudDocUploadToken(
                            BizCode.PERSONAL, dirId, uploadInfoList, true
                        )
                    }
                }
            }
        }
        // A successful token with a non-empty list starts the real upload into the root dirId. Any
        // non-success status only shows a failure toast.
        cloudDocListViewModel.getUploadTokenLiveData().observe(viewLifecycleOwner) { resource ->
            personalRootInfo?.let {
                val dirId = it.dirId
                if (resource.status == Status.SUCCESS) {
                    resource.data?.let {
                        if (it.isNotEmpty()) {
                            cloudDocListViewModel.uploadCloudFiles(
                                BizCode.PERSONAL, dirId, it, true
                            )
                        }
                    }

                } else {
                    context?.let {
                        showNoIconToast(getString(R.string.cloud__t_upload_error_fail))
                    }
                }
            }
        }
        // Maps each upload state onto the adapter. Uploading refreshes progress rows, SingleCancel
        // removes the cancelled rows, UpLoaded removes finished rows and reloads the list so they
        // come back as normal records, and SingleUploadError marks the rows as failed and shows a
        // toast.
        cloudDocListViewModel.getUploadLiveData().observe(viewLifecycleOwner) { state ->
            personalRootInfo?.let {
                val dirId = it.dirId
                //上传中列表更新
                if (state.state == FileUploadState.Uploading) {
                    if (state.uploadFileList.isNotEmpty()) {
                        adapter.updateUploadingData(state.uploadFileList.map {
                            it.listShowItem
                        })
                    }
                }
                //取消上传操作
                if (state.state == FileUploadState.SingleCancel) {
                    adapter.removeUploadingData(state.uploadFileList.map { fileInfo -> fileInfo.listShowItem })
                }
                //移除上传中列表中已上传文件
                if (state.state == FileUploadState.UpLoaded) {

                    if (state.uploadFileList.isNotEmpty()) {
                        adapter.removeUploadingData(state.uploadFileList.map {
                            it.listShowItem
                        })
                        showTipAndRefresh()
                    }
                }
                //有失败，标记失败并提示
                if (state.state == FileUploadState.SingleUploadError) {
                    adapter.updateUploadingData(state.uploadFileList.map {
                        // The error flag is set on each item object itself before it is passed to
                        // the adapter, so the failure mark travels with the row.
                        it.listShowItem.also { item -> item.uploadError = true }
                    })
                    showNoIconToast(getString(R.string.cloud__t_upload_error_fail))
                }
            }

        }
    }

    /**
     * Lx files open in CloudLxPreviewActivity and other files go through openPreview. Either way
     * the click is ignored when the item carries no recentlyRecord.
     */
    override fun onItemClick(item: ListShowItem) {
        if (item.isLxFile) {
            val recentlyRecord = item.recentlyRecord
            if (recentlyRecord != null) {
                CloudLxPreviewActivity.start(requireContext(), item)
            }
        } else {
            val recentlyRecord = item.recentlyRecord
            if (recentlyRecord != null) {
                openPreview(recentlyRecord)
            }
        }
    }

    /**
     * Only items that are recent and have a record can be removed. If the stored flag (false by
     * default) says the user turned off the prompt, the item is removed at once; otherwise a
     * confirmation dialog is shown.
     */
    override fun onDeleteClick(item: ListShowItem) {
        val recentlyRecord = item.recentlyRecord
        if (item.isRecently && recentlyRecord != null) {
            val isRemoveForever =
                KVBool("key_cloud_recently_remove_prompt_no_longer", false).get()

            if (isRemoveForever) {
                removeRecently(item)
            } else {
                RemoveShareDialog.show(childFragmentManager, item, this)
            }
        }
    }

    /**
     * Builds a CloudDiskFile from the record. BizCode.valueOf throws IllegalArgumentException when
     * the record's bizCode string matches no constant. The update time falls back to recordTime
     * when it is null. The delete/move and rename permissions are read from the converted
     * ListShowItem.
     */
    private fun openPreview(recentlyRecord: RecentlyRecord) {
        val listShowItem = recentlyRecord.toListShowItem()
        CloudDiskFilePreviewActivity.start(
            requireActivity(), CloudDiskFile(
                BizCode.valueOf(recentlyRecord.bizCode),
                recentlyRecord.createTime,
                recentlyRecord.resourceName,
                recentlyRecord.resourceId,
                recentlyRecord.resourceParentId,
                "",
                recentlyRecord.roles,
                recentlyRecord.resourceSize,
                recentlyRecord.updateTime ?: recentlyRecord.recordTime,
                false,
                -1,
                recentlyRecord.spaceId,
                recentlyRecord.useRecordId,
                listShowItem.canDeleteAndMove,
                true,
                listShowItem.canRename,
                recentlyRecord.starred
            )
        )
    }

    /**
     * Two chained steps: check the personal space, and only if that succeeds fetch the root info.
     * On success the root info is stored, and a copy of the queue is handed to transUriAndUpload
     * before the queue is cleared.
     */
    private fun fetchPersonalInfo() {
        cloudDocListViewModel.checkPersonalSpace().observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                cloudDocListViewModel.fetchPersonalRootInfo()
                    .observe(viewLifecycleOwner) { resource ->
                        if (resource.isSuccess) {
                            personalRootInfo = resource.data
                            Log.w(
                                TAG,
                                "fetchPersonalInfo come, uploadQueueBeforeGetPersonalInfo size: ${uploadQueueBeforeGetPersonalInfo.size}"
                            )
                            if (uploadQueueBeforeGetPersonalInfo.isNotEmpty()) {
                                transUriAndUpload(uriList = uploadQueueBeforeGetPersonalInfo.toList())
                                uploadQueueBeforeGetPersonalInfo.clear()
                            }
                        }
                    }
            }
        }
    }

    /**
     * When the whole cloud is closed, the page shows the no-privilege empty state and ends the
     * refresh spinner, because no request is made. Otherwise the results arrive later through
     * recentlyFlow.
     */
    override fun fetchList() {
        if (CloudManager.wholeCloudClose()) {
            showEmpty(
                PageStatusConfig(
                    tipsMsg = getString(R.string.cloud__t_privilege_whole_no)
                )
            )
            mBinding.smartRefreshLayout.finishRefresh()
        } else {
            cloudDocListViewModel.fetchRecentlyList()
        }
    }

    /**
     * Shows the loading state, then starts the list fetch and the personal-info fetch side by
     * side. The two calls do not wait for each other.
     */
    override fun startLoading() {
        showLoading()
        fetchList()
        fetchPersonalInfo()
    }

    /**
     * repeatOnLifecycle collects recentlyFlow while the view is at least CREATED and cancels the
     * collection when the view is destroyed. RecentlyRecordCollector gets this fragment so it can
     * update the page.
     */
    private fun initDataObserve() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                cloudDocListViewModel.recentlyFlow.collect(RecentlyRecordCollector(this@RecentlyFilesFragment))
            }
        }
    }

    /**
     * Retrying from the error dialog reruns the volume check on the current localFileInfoList.
     */
    override fun onRetry() {
        doUploadFiles(BizCode.PERSONAL)
    }

    /**
     * Drops the file the user removed in the error dialog from the pending upload list.
     */
    override fun onDelete(file: LocalFileInfo, size: Long) {
        localFileInfoList.remove(file)
    }

    override fun onCancelUploading(item: ListShowItem) {
        cloudDocListViewModel.cancelUploading(item)
    }

    /**
     * When the item has no record, an empty resource type is passed.
     */
    override fun onShareClick(item: ListShowItem) {
        activity?.let {
            CloudShareActivity.start(
                it, item.id, item.recentlyRecord?.resourceType ?: ""
            )
        }
    }

    /**
     * Does nothing while personalRootInfo or its dirId is null. The outcome arrives through the
     * getCheckVolumeLiveData observer.
     */
    private fun doUploadFiles(bizCode: BizCode) {
        personalRootInfo?.dirId?.let {
            cloudDocListViewModel.checkVolumeLimit(
                localFileInfoList, it, bizCode, true
            )
        }
    }

    /**
     * Converts the URIs to file info and keeps only files with a size above zero. Without a
     * network it shows a dialog and stops, yet the new list is already stored. On Wi-Fi the upload
     * goes ahead directly. On mobile data the total size decides whether to upload or to ask
     * first, and declining clears the pending list.
     */
    override fun transUriAndUpload(
        bizCode: BizCode, uriList: List<Uri>, attachUploadCallback: CloudDocListFragment.UploadCallback?
    ) {
        // Replaces any earlier pending list rather than adding to it.
        localFileInfoList = uriList.map {
            fetchFileInfo(it)
        }.filter {
            it.fileSize > 0
        }.toMutableList()

        if (!isNetworkConnected()) {
            showIKnownDialog(
                requireActivity(), getString(R.string.cloud__t_upload_error_no_net)
            )
            return
        }

        if (isWifi()) {
            doUploadFiles(bizCode)
        } else {
            // For example, files of 3 and 5 bytes give a total of 8, which isSuitableSize then
            // judges.
            val totalSize = localFileInfoList.sumOf { it.fileSize }
            if (isSuitableSize(totalSize)) {
                doUploadFiles(bizCode)
            } else {
                showWifiCheckDialog(totalSize,
                    { dialog, _ ->
                        dialog.dismiss()
                        doUploadFiles(bizCode)
                    },
                    { dialog, _ ->
                        dialog.dismiss()
                        localFileInfoList.clear()
                    })
            }
        }
    }

    /**
     * When the root info is missing, the user gets a toast, a fetch is started, and no menu opens.
     * The upload flag stays true when roleInfos is null. Otherwise it is true only if some role is
     * MANAGE, UPLOAD or UPLOAD_DOWNLOAD.
     */
    fun showChooseFile() {
        if (personalRootInfo == null) {
            showNoIconToast(getString(R.string.cloud__s_un_load_please_go_person_space))
            fetchPersonalInfo()
            return
        }

        var upload = true
        if (personalRootInfo?.authorityDetail?.roleInfos != null) {
            upload = false
            personalRootInfo?.authorityDetail?.roleInfos?.forEach {
                if (it.roleId == RoleType.MANAGE.value || it.roleId == RoleType.UPLOAD.value || it.roleId == RoleType.UPLOAD_DOWNLOAD.value) {
                    upload = true
                }
            }
        }

        context?.let { ctx ->
            val dialog = CreateBottomDialog(ctx)
            dialog.setItemList(
                listOf(
                    MenuItem(
                        R.drawable.fujian_tupian,
                        1,
                        getString(R.string.cloud__t_upload_album_photo)
                    ),
                    MenuItem(
                        R.drawable.yunwendang_paizhao,
                        2,
                        getString(R.string.cloud__t_take_photo)
                    ),
                    MenuItem(
                        R.drawable.yunwendang_shangchuanshoujiwenjian,
                        3,
                        getString(R.string.cloud__t_upload_phone_file)
                    ),
                    MenuItem(
                        R.drawable.fujian_wenjianjia_dianji,
                        4,
                        getString(R.string.cloud__t_create_folder)
                    )
                )
            )
            // The flag is wrapped in a BooleanRef, so the listener receives the permission value
            // worked out just above.
            dialog.setOnItemClickListener(
                RecentlyFilesChooseFileItemClickListener(
                    Ref.BooleanRef().apply { element = upload }, this@RecentlyFilesFragment
                )
            )
            dialog.show()
        }
    }

    /**
     * The empty state used when the list loads with no records.
     */
    override fun childShowEmpty() {
        showEmpty(
            PageStatusConfig(
                tipsMsg = getString(R.string.cloud__t_empty_no_file)
            )
        )
    }

    /**
     * Each start takes any URIs waiting in OpenWithLxCloudUriHolder. Clearing the holder
     * afterwards stops the same URIs being queued or uploaded again on the next start.
     */
    override fun onStart() {
        super.onStart()
        //这里是处理通过 “uri” 上传的文件
        OpenWithLxCloudUriHolder.run {
            pendingList?.run {
                Log.e(TAG, "onStart, UriHolder.pendingUriList: $size， personalRootInfo?.dirId：${personalRootInfo?.dirId}")
                // personalRootInfo 为空，我们需要先请求 personalRootInfo 的值，所以如果上传，此刻我们先放入队列里，等到 personalRootInfo 请求到结果后，再触发一次上传
                // personalRootInfo 不为空，那就直接上传就好
                if (personalRootInfo?.dirId == null) {
                    uploadQueueBeforeGetPersonalInfo.addAll(this)
                } else {
                    transUriAndUpload(uriList = this)
                }
                OpenWithLxCloudUriHolder.clear()
            }
        }
    }

    /**
     * Shows the parent's guide only while it is unfinished and the cloud is not wholly closed.
     * Closing the guide saves it as finished, so later resumes skip it.
     */
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            val context = context ?: return@launch
            // 引导未完成且云文档未整体关闭时展示引导
            if (!CloudSettingDataStore.getGuideFinish(context) && !CloudManager.wholeCloudClose()) {
                (parentFragment as CloudDiskHomeTabFragment).showGuide {
                    setGuideFinish(true)
                }
            }
        }
    }

    /**
     * Hides the parent's guide on pause while it is still marked unfinished.
     */
    override fun onPause() {
        super.onPause()
        viewLifecycleOwner.lifecycleScope.launch {
            val context = context ?: return@launch
            if (!CloudSettingDataStore.getGuideFinish(context)) {
                (parentFragment as CloudDiskHomeTabFragment).hideGuide()
            }
        }
    }

    override fun getContentLayoutResId(): Int = R.layout.clouddoc_fragment_recently

    companion object {
        /**
         * Log tag used in fetchPersonalInfo and onStart.
         */
        const val TAG = "RECENT_FILES_FRAG"
    }
}
