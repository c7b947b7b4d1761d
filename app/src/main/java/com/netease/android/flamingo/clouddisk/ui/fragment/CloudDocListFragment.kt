/*
 * Shows one directory or share listing of the cloud disk as a paged, pull-to-refresh list, and
 * uploads local files into it. Arguments from newInstance are read by initArgs. fetchList and
 * loadMore then pick a corporate, personal or share request from the biz code, share type and
 * collection flag. The matching LiveData handler turns each LoadResult into adapter rows, refresh
 * and load-more completion, or an empty, lock or error page. Loaded directories and files are also
 * kept in dirList and fileList so a time-zone change can rebuild rows without a request, while
 * event-bus keys trigger refetches, renames and deletions. Uploads go from transUriAndUpload to
 * doUploadFiles (volume check, uploading rows, token request) and then to an upload state stream
 * that is observed forever until onDestroy removes it.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.databinding.FragmentDocListBinding
import com.netease.android.flamingo.clouddisk.event.CreateDirEvent
import com.netease.android.flamingo.clouddisk.event.DeleteLxFileEvent
import com.netease.android.flamingo.clouddisk.event.RefreshSpaceListEvent
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadInfo
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadState
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.RoleType
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData
import com.netease.android.flamingo.clouddisk.modeldata.fetchFileInfo
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter
import com.netease.android.flamingo.clouddisk.ui.callback.CloudErrorListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toShowItem
import com.netease.android.flamingo.clouddisk.ui.view.CloudDocErrorDialog
import com.netease.android.flamingo.clouddisk.ui.view.CreateBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.DeleteConfirmDialog
import com.netease.android.flamingo.clouddisk.ui.view.ListBottomDecoration
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.common.event.TimeZoneEventKey
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.isSuitableSize
import com.netease.android.flamingo.resource.toast.showNoIconToast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Ref

/**
 * Passes itself as the listener to CloudDocErrorDialog; onDelete and onRetry below work on
 * localFileInfoList, the same pending list the dialog is shown with.
 */
class CloudDocListFragment : CloudMoreOptionFragment(), CloudErrorListener {

    companion object {

        const val EXTRA_BIZ_CODE = "biz_code"

        const val EXTRA_DIR_ID = "dir_id"

        const val EXTRA_DIR = "dir"

        const val EXTRA_IS_HOME = "is_home"

        /**
         * The share type is stored under the literal key "share_type", which initArgs reads back
         * with the same literal, so both must change together. Passing home = true makes directory
         * taps open a new CloudDocSecondaryActivity instead of pushing into the parent
         * CloudDocDirFragment.
         */
        fun newInstance(
            bizCode: BizCode,
            shareType: Int,
            dirId: Long,
            dir: ListShowItem,
            home: Boolean = false
        ): CloudDocListFragment {
            val fragment = CloudDocListFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(EXTRA_BIZ_CODE, bizCode)
                putInt("share_type", shareType)
                putLong(EXTRA_DIR_ID, dirId)
                putSerializable(EXTRA_DIR, dir)
                putBoolean(EXTRA_IS_HOME, home)
            }
            return fragment
        }
    }

    /**
     * Copies of the directories and files loaded so far. recordData replaces them on a refresh and
     * appends to them on a load-more, and onTimeZoneChanged rebuilds the rows from them.
     */
    private val dirList = ArrayList<NetDir>()
    private val fileList = ArrayList<NetFile>()

    /**
     * Stays -1 until initArgs runs. It is the parent id matched against created directories and
     * the id sent for share listings, volume checks, upload tokens and uploads, while corporate
     * and personal listings use currentDir.id instead.
     */
    internal var currentDirId: Long = -1
    /**
     * Set only in initArgs; because it is lateinit, reading it before then throws.
     */
    internal lateinit var currentDir: ListShowItem

    /**
     * When true, directory taps start a new activity and startLoading may register the upload
     * observers; when false, directories are pushed into the parent fragment.
     */
    internal var currentIsHome: Boolean = false

    /**
     * Bound in onContentInflated; every handler that touches the refresh layout or the list relies
     * on it being bound first.
     */
    private lateinit var mBinding: FragmentDocListBinding

    /**
     * Upload state streams observed by this page, each with its observer, removed in onDestroy.
     */
    private val uploadObservers = mutableListOf<Pair<LiveData<UpLoadStateData>, Observer<UpLoadStateData>>>()

    /**
     * Kept as one field so a single instance is registered on uploadErrorLiveData. Failed uploads
     * are appended as uploading rows with uploadError set, so they stay visible in their error
     * state, and any message is toasted with the save-error icon.
     */
    private val uploadErrorObserver = Observer<Resource<List<FileUploadInfo>>> { resource ->
        resource.data?.let { list ->
            adapter.appendUploadingData(list.map { uploadInfo ->
                uploadInfo.listShowItem.apply {
                    uploadError = true
                }
            })
        }
        resource.message?.let {
            Toasty.normal(requireContext(), it, AppContext.getDrawable(R.drawable.disk_save_error)).show()
        }
    }

    /**
     * getSerializable returns null for a missing key, so a bundle not built by newInstance fails
     * at these non-null casts. A missing share type reads as 0 and a missing dir id as 0, and a
     * share type of 0 already sends fetchList down the share branch.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        currentBizCode = args.getSerializable(EXTRA_BIZ_CODE) as BizCode
        currentShareType = args.getInt("share_type")
        currentDirId = args.getLong(EXTRA_DIR_ID)
        currentDir = args.getSerializable(EXTRA_DIR) as ListShowItem
        currentIsHome = args.getBoolean(EXTRA_IS_HOME)
    }

    /**
     * These observers are tied to the fragment's lifecycle rather than the view's. The method is
     * called at the end of onContentInflated, after mBinding and the adapter exist, because the
     * handlers use both.
     */
    override fun initEventObserver() {
        // Both create-directory keys refetch and scroll to the top, but only when the new
        // directory's parent is the directory this page shows.
        LiveEventBus.get<CreateDirEvent>("KEY_MOVEMENT_CREATE_DIR").observe(this) {
            onCreateDirScrollTop(it)
        }
        LiveEventBus.get<CreateDirEvent>("KEY_LIST_CREATE_DIR").observe(this) {
            onCreateDirRefresh(it)
        }

        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE).observe(this) {
            onTimeZoneChanged(it)
        }
        // Renames and deletions done elsewhere are applied to the local rows without a request;
        // their handlers filter by share flag and biz code.
        LiveEventBus.get<RenameLxFileEvent>("KEY_NOTIFY_REFRESH_LIST_RENAME").observe(this) {
            onRenameLxFileEvent(it)
        }

        LiveEventBus.get<DeleteLxFileEvent>("KEY_NOTIFY_REFRESH_LIST_DELETE").observe(this) {
            onDeleteLxFileEvent(it)
        }
        // Refetches unconditionally, whatever directory this page shows.
        LiveEventBus.get<RefreshSpaceListEvent>("KEY_NOTIFY_REFRESH_SPACE_LIST").observe(this) {
            fetchList()
        }
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)

        mBinding = FragmentDocListBinding.bind(view)

        // All three result streams are observed on every page. Each handler returns early unless
        // it matches this page's biz code or share type, so normally only one of them drives the
        // rows.
        cloudDocListViewModel.corporateLiveData.observe(viewLifecycleOwner) {
            onCorporateLoaded(it)
        }
        cloudDocListViewModel.personalLiveData.observe(viewLifecycleOwner) {
            onPersonalLoaded(it)
        }
        cloudDocListViewModel.shareListLiveData.observe(viewLifecycleOwner) {
            onShareListLoaded(it)
        }
        cloudDocListViewModel.uploadErrorLiveData.observe(viewLifecycleOwner, uploadErrorObserver)

        // The adapter is given this fragment, and it keeps its rows in two sets, normalDataSet for
        // loaded items and uploadingDataSet for uploads.
        adapter = CloudDocListAdapter(this)
        mBinding.recyclerView.adapter = adapter
        val bottomDecoration = ListBottomDecoration()
        bottomDecoration.setBottomCallAndPain(object : ListBottomDecoration.BottomCall {
            // Asked by the decoration whether to draw the bottom marker at position
            // currentLastBottom. Drawing needs that position to be the last of both row sets
            // together and the view model to report arrivedBottom; outside the offset pass, the
            // last visible row must also not count as visible. Example: 8 loaded and 2 uploading
            // rows give lastIndex 9. With a list bottom of 1000, marginTop 10 and height 40, the
            // limit is 940, so a last row ending at 900 counts as visible and nothing is drawn in
            // the non-offset pass.
            override fun canShowBottomDeco(currentLastBottom: Int, isOffset: Boolean): Boolean {
                val layoutManager =
                    mBinding.recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val view = layoutManager.findViewByPosition(lastPosition)
                // If the last visible position has no view, its bottom is taken as 0, which is
                // below any positive limit and so counts as visible.
                val lastBottom = view?.bottom ?: 0
                val visible =
                    lastBottom < mBinding.recyclerView.bottom - (bottomDecoration.marginTop * 2 + bottomDecoration.height)
                val lastIndex = adapter.normalDataSet.size + adapter.uploadingDataSet.size - 1

                return if (isOffset) currentLastBottom == lastIndex && cloudDocListViewModel.arrivedBottom else currentLastBottom == lastIndex && cloudDocListViewModel.arrivedBottom && !visible
            }
        })
        mBinding.recyclerView.addItemDecoration(bottomDecoration)

        // Clears any no-more-data mark so load-more starts enabled; pull-to-refresh re-runs
        // fetchList and load-more runs loadMore.
        mBinding.smartRefreshLayout.resetNoMoreData()
        mBinding.smartRefreshLayout.setHeaderHeight(84f)
        mBinding.smartRefreshLayout.setOnRefreshListener {
            fetchList()
        }
        mBinding.smartRefreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        initEventObserver()
    }

    /**
     * Shows the loading page before the first request; the result handlers later replace it with
     * content, an empty page or an error page.
     */
    override fun startLoading() {
        showLoading()
        fetchList()
        // 仅个人空间首页注册上传观察者
        if (currentBizCode == BizCode.PERSONAL && currentIsHome) {
            initUploadObserve()
        }
    }

    /**
     * Chooses the first-page request. A share type of 0 or more always uses the share call with
     * currentDirId. Otherwise, a collection directory uses the corporate or personal call for
     * those two biz codes and the share call for any other. A plain directory uses the corporate
     * call for QIYE and the personal call for every other biz code, both with currentDir.id.
     * Example: share type -1, not a collection, biz code PERSONAL gives
     * fetchPersonalFilesPaging(currentDir.id).
     */
    override fun fetchList() {
        if (currentShareType < 0) {
            if (currentDir.isCollection) {
                when (currentBizCode) {
                    BizCode.QIYE -> {
                        cloudDocListViewModel.fetchCorporateFilesPaging(currentDir.id)
                    }
                    BizCode.PERSONAL -> {
                        cloudDocListViewModel.fetchPersonalFilesPaging(currentDir.id)
                    }
                    else -> {
                        cloudDocListViewModel.fetchShareFilesPaging(currentDirId)
                    }
                }
            } else {
                when (currentBizCode) {
                    BizCode.QIYE -> {
                        cloudDocListViewModel.fetchCorporateFilesPaging(currentDir.id)
                    }
                    else -> {
                        cloudDocListViewModel.fetchPersonalFilesPaging(currentDir.id)
                    }
                }
            }
        } else {
            cloudDocListViewModel.fetchShareFilesPaging(currentDirId)
        }
    }

    /**
     * Clears the loaded rows and shows the empty page only when nothing is uploading.
     */
    override fun childShowEmpty() {
        showCustomerEmpty()
    }

    /**
     * Only rows flagged canDeleteAndMove open the confirm dialog; on success the row is removed
     * locally by deleteItem with no refetch. Other rows get a no-permission toast.
     */
    override fun onDeleteClick(item: ListShowItem) {
        if (item.canDeleteAndMove) {
            DeleteConfirmDialog.showDeleteDialog(this.requireActivity(), item) { isSuccess, _, _, _ ->
                if (isSuccess) {
                    deleteItem(item)
                }
            }
        } else {
            showNoIconToast(getString(R.string.cloud__t_delete_no_permission))
        }
    }

    /**
     * Directories and files are shared with different resource type codes, and the item is passed
     * on by its id.
     */
    override fun onShareClick(item: ListShowItem) {
        val resourceId = item.id
        val resourceType = if (item.isDir) {
            ShareConstant.ResourceType.DIRECTORY.type
        } else {
            ShareConstant.ResourceType.FILE.type
        }
        CloudShareActivity.start(requireContext(), resourceId, resourceType)
    }

    override fun getContentLayoutResId(): Int = R.layout.fragment_doc_list

    /**
     * Opens the create and upload sheet with four entries whose ids 1 to 4 reach
     * ChooseFileItemClickListener. Upload is allowed when the directory has no role list. When a
     * list exists, even an empty one, upload is allowed only if some role is MANAGE, UPLOAD or
     * UPLOAD_DOWNLOAD; a list with none of those gives false.
     */
    fun showChooseFile() {
        var isCanShowUpload = true
        if (currentDir.dir?.authorityDetail?.roleInfos != null) {
            isCanShowUpload = false
            currentDir.dir?.authorityDetail?.roleInfos?.forEach {
                if (it.roleId == RoleType.MANAGE.value || it.roleId == RoleType.UPLOAD.value || it.roleId == RoleType.UPLOAD_DOWNLOAD.value) {
                    isCanShowUpload = true
                }
            }
        }

        // Does nothing when the fragment has no context.
        context?.let {
            val dialog = CreateBottomDialog(it)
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
            // The listener reads the upload check through a shared ref at click time.
            dialog.setOnItemClickListener(
                ChooseFileItemClickListener(Ref.BooleanRef().apply { element = isCanShowUpload }, this)
            )
            dialog.show()
        }
    }

    /**
     * A null directory is ignored; otherwise it is converted with this page's biz code and opened
     * like a tapped directory.
     */
    fun enterNewDir(dir: NetDir?) {
        dir?.let {
            enterDir(requireContext(), it.toListShowItem(currentBizCode))
        }
    }

    /**
     * On the home page, a directory opens in a new secondary activity with dir id -1. On other
     * pages the parent must be a CloudDocDirFragment, and the cast fails if it is not.
     */
    private fun enterDir(context: Context, itemData: ListShowItem) {
        if (currentIsHome) {
            CloudDocSecondaryActivity.start(context, currentBizCode, -1, itemData)
        } else {
            (parentFragment as CloudDocDirFragment).pushFragment(itemData)
        }
    }

    private fun loadMore() {
        // Load-more follows the routing of fetchList: share lists and collection directories of
        // other biz codes go to the share call, then QIYE to the corporate call and every other
        // biz code to the personal call.
        if (currentShareType >= 0 || (currentDir.isCollection && currentBizCode != BizCode.QIYE && currentBizCode != BizCode.PERSONAL)) {
            cloudDocListViewModel.loadMoreShareFiles()
        } else if (currentBizCode == BizCode.QIYE) {
            cloudDocListViewModel.loadMoreCorporateFiles()
        } else {
            cloudDocListViewModel.loadMorePersonalFiles()
        }
    }

    /**
     * Clears the loaded rows without notifying the adapter. The empty page is shown only when the
     * view model has no files uploading, so uploading rows are not hidden behind it.
     */
    private fun showCustomerEmpty() {
        val emptyView = View.inflate(context, R.layout.clouddoc_page_state_empty, null)
        adapter.normalDataSet.clear()
        if (cloudDocListViewModel.getCurrentUploadingFiles().isEmpty()) {
            showCustomerEmpty(emptyView)
        }
    }

    /**
     * A null response leaves both lists untouched. A refresh replaces their contents and a
     * load-more appends to them, matching what the adapter receives in the same handler.
     */
    private fun recordData(dirFileResponse: DirFileResponse?, isLoadMore: Boolean) {
        dirFileResponse?.let {
            if (isLoadMore) {
                fileList.addAll(dirFileResponse.fileList)
                dirList.addAll(dirFileResponse.dirList)
            } else {
                fileList.clear()
                dirList.clear()
                fileList.addAll(dirFileResponse.fileList)
                dirList.addAll(dirFileResponse.dirList)
            }
        }
    }

    /**
     * Refetches and scrolls to the top only for a directory created directly inside this one.
     */
    private fun onCreateDirScrollTop(event: CreateDirEvent?) {
        if (event?.netDir != null && event.netDir.parentId == currentDirId) {
            fetchList()
            mBinding.recyclerView.scrollToPosition(0)
        }
    }

    private fun onCreateDirRefresh(event: CreateDirEvent?) {
        // A null event or directory gives null here, which never equals the Long id, so such
        // events are ignored.
        if (event?.netDir?.parentId == currentDirId) {
            fetchList()
            mBinding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Rebuilds the loaded rows from the cached lists, passing 0 for the counts, so displayed times
     * can be re-rendered. Uploading rows are left as they are and no request is made.
     */
    private fun onTimeZoneChanged(event: TimeZoneChangedEvent) {
        val dirFileResponse = DirFileResponse(dirList, 0, fileList, 0, 0, 0)
        adapter.setNormalData(dirFileResponse.toShowItem(currentBizCode))
    }

    /**
     * Only non-share events of this page's biz code are applied. A null resource reads as
     * non-share with biz code QIYE, and renameItem then ignores the null.
     */
    private fun onRenameLxFileEvent(event: RenameLxFileEvent) {
        val isShare = event.resource?.isShare == true
        val bizCode = event.resource?.bizCode ?: BizCode.QIYE
        if (!isShare && bizCode == currentBizCode) {
            renameItem(event.resource)
        }
    }

    /**
     * Uses the same filter as renames: non-share events of this biz code reach deleteItem, which
     * ignores a null resource.
     */
    private fun onDeleteLxFileEvent(event: DeleteLxFileEvent) {
        val isShare = event.resource?.isShare == true
        val bizCode = event.resource?.bizCode ?: BizCode.QIYE
        if (!isShare && bizCode == currentBizCode) {
            deleteItem(event.resource)
        }
    }

    /**
     * Null times become empty strings and null roles an empty list. The share flag is
     * currentShareType > 0, so share type 0 passes false and 1 passes true. Delete and rename
     * rights come from the converted row, the same flags the list uses.
     */
    private fun openPreview(file: NetFile) {
        CloudDiskFilePreviewActivity.start(
            requireActivity(),
            CloudDiskFile(
                currentBizCode,
                file.createTime ?: "",
                file.name,
                file.id,
                file.parentId,
                file.pathName,
                file.authorityDetail?.roleInfos ?: emptyList(),
                file.size,
                file.updateTime ?: "",
                currentShareType > 0,
                currentShareType,
                file.spaceId,
                canDelete = file.toListShowItem(currentBizCode).canDeleteAndMove,
                canRename = file.toListShowItem(currentBizCode).canRename,
                star = file.starred
            ),
            true
        )
    }

    /**
     * Handles corporate results only when this page's biz code is QIYE. A success updates rows
     * according to the load state, while ERROR and NET_ERROR stop both indicators and show a page
     * only when the list is empty. Any other status is ignored.
     */
    private fun onCorporateLoaded(data: CloudDocViewModel.LoadResult<DirFileResponse>) {
        if (currentBizCode != BizCode.QIYE) return

        if (Status.SUCCESS == data.data.status) {
            showContent()
            val dirFileResponse = data.data.data as DirFileResponse?
            when (data.loadState) {
                LoadState.RefreshSuccess -> {
                    // A response with both totals at 0 shows the empty page. A null response fails
                    // this test because null never equals 0L, so setNormalData then receives null.
                    if (dirFileResponse?.dirTotalCount == 0L && dirFileResponse.fileTotalCount == 0L ) {
                        showCustomerEmpty()
                    } else {
                        adapter.setNormalData(dirFileResponse?.toShowItem(currentBizCode))
                        showContent()
                        recordData(dirFileResponse, false)
                    }
                    mBinding.smartRefreshLayout.finishRefresh()
                }
                // Works like RefreshSuccess, but finishLoadMore(0, true, true) also marks that
                // there is nothing more to load.
                LoadState.RefreshBottom -> {
                    if (dirFileResponse?.dirTotalCount == 0L && dirFileResponse.fileTotalCount == 0L) {
                        showCustomerEmpty()
                    } else {
                        adapter.setNormalData(dirFileResponse?.toShowItem(currentBizCode))
                        showContent()
                        recordData(dirFileResponse, false)
                    }
                    mBinding.smartRefreshLayout.finishRefresh()
                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                }
                // Appends the last page and marks no more data; the cached lists grow by the same
                // page.
                LoadState.LoadMoreBottom -> {
                    val newData = dirFileResponse?.toShowItem(currentBizCode)
                    newData?.let {
                        adapter.appendNormalData(it)
                    }
                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                    recordData(dirFileResponse, true)
                }
                LoadState.LoadMoreFail -> {
                    mBinding.smartRefreshLayout.finishLoadMore(true)
                }
                else -> {
                    // Any other success state is treated as an ordinary further page: rows are
                    // appended and load-more ends without the no-more-data mark.
                    val newData = dirFileResponse?.toShowItem(currentBizCode)
                    newData?.let {
                        adapter.appendNormalData(it)
                    }
                    mBinding.smartRefreshLayout.finishLoadMore(true)
                    recordData(dirFileResponse, true)
                }
            }
        } else if (Status.ERROR == data.data.status) {
            // Both indicators stop before the page is chosen, and afterwards the parent's create
            // entry is hidden through the same CloudDocDirFragment cast.
            mBinding.smartRefreshLayout.finishRefresh()
            mBinding.smartRefreshLayout.finishLoadMore(true)
            // Code "10403" replaces the page with the lock layout, with its title hidden and the
            // no-privilege message shown. Any other code shows the retry error page only when
            // there are no rows, and always toasts the server message, or an empty string if there
            // is none.
            when (data.data.code) {
                "10403" -> {
                    val empty = View.inflate(context, com.netease.android.flamingo.clouddisk.R.layout.clouddoc_page_state_lock, null)
                    val text = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_message)
                    val title = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_title)
                    title.visibility = View.GONE
                    text.text = getString(com.netease.android.flamingo.clouddisk.R.string.cloud__t_privilege_whole_no)
                    showCustomerEmpty(empty)
                }
                else -> {
                    if (adapter.hasNoData()) {
                        showError(
                            PageStatusConfig(
                                action = {
                                    fetchList()
                                }
                            )
                        )
                    }
                    toast(data.data.message ?: "")
                }
            }

            (parentFragment as CloudDocDirFragment).hideCreate()
        } else if (Status.NET_ERROR == data.data.status) {
            // RefreshFailBottom also marks no more data; every other failed state just ends
            // load-more.
            if (data.loadState == LoadState.RefreshFailBottom) {
                mBinding.smartRefreshLayout.finishRefresh()
                mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
            } else {
                mBinding.smartRefreshLayout.finishRefresh()
                mBinding.smartRefreshLayout.finishLoadMore(true)
            }
            // The network-error page with retry appears only when there are no rows. Otherwise the
            // rows stay, and only the toast is shown: the network-exception text followed by any
            // server message.
            if (adapter.hasNoData()) {
                showNetError(
                    PageStatusConfig(
                        action = {
                            fetchList()
                        }
                    )
                )
            }
            var message = ""
            data.data.message?.let { message = it }
            toast(getString(R.string.core__s_net_exception) + message)
        }
    }

    /**
     * Follows the same flow as onCorporateLoaded for the PERSONAL biz code, with one more lock
     * case.
     */
    private fun onPersonalLoaded(data: CloudDocViewModel.LoadResult<DirFileResponse>) {
        if (currentBizCode != BizCode.PERSONAL) return
        if (Status.SUCCESS == data.data.status) {
            showContent()
            val dirFileResponse = data.data.data as DirFileResponse?
            when (data.loadState) {
                LoadState.RefreshSuccess -> {
                    if (dirFileResponse?.dirTotalCount == 0L && dirFileResponse.fileTotalCount == 0L ) {
                        showCustomerEmpty()
                    } else {
                        adapter.setNormalData(dirFileResponse?.toShowItem(currentBizCode))
                        showContent()
                        recordData(dirFileResponse, false)
                    }
                    mBinding.smartRefreshLayout.finishRefresh()
                }
                LoadState.RefreshBottom -> {
                    if (dirFileResponse?.dirTotalCount == 0L && dirFileResponse.fileTotalCount == 0L) {
                        showCustomerEmpty()
                    } else {
                        adapter.setNormalData(dirFileResponse?.toShowItem(currentBizCode))
                        showContent()
                        recordData(dirFileResponse, false)
                    }
                    mBinding.smartRefreshLayout.finishRefresh()
                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                }
                LoadState.LoadMoreBottom -> {
                    val newData = dirFileResponse?.toShowItem(currentBizCode)
                    newData?.let {
                        adapter.appendNormalData(newData)
                    }
                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                    recordData(dirFileResponse, true)
                }
                LoadState.LoadMoreFail -> {
                    mBinding.smartRefreshLayout.finishLoadMore(true)
                }
                else -> {
                    val newData = dirFileResponse?.toShowItem(currentBizCode)
                    newData?.let {
                        adapter.appendNormalData(newData)
                    }
                    mBinding.smartRefreshLayout.finishLoadMore(true)
                    recordData(dirFileResponse, true)
                }
            }
        } else if (Status.ERROR == data.data.status) {
            mBinding.smartRefreshLayout.finishRefresh()
            mBinding.smartRefreshLayout.finishLoadMore(true)
            when (data.data.code) {
                "10206" -> {
                    // Code "10206" fills the lock layout with lockMsg formatted with the URL
                    // string, and colours the first occurrence of that URL in the app colour.
                    // Example: if the URL starts at index 12 of the text and is 20 characters
                    // long, the span covers 12 up to 32, end exclusive.
                    val empty = View.inflate(context, com.netease.android.flamingo.clouddisk.R.layout.clouddoc_page_state_lock, null)
                    val text = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_message)
                    val qiyeUrl: String = getString(R.string.cloud__t_qiye_url)
                    val lockMsg: String = getString(R.string.cloud__t_lock_msg)

                    val content: String = String.format(lockMsg, qiyeUrl)
                    val url: String = qiyeUrl
                    val start: Int = content.indexOf(url)
                    val end: Int = start + url.length

                    val spannableString = SpannableString(content)
                    spannableString.setSpan(
                        ForegroundColorSpan(getColor(R.color.app_color)),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text.text = spannableString
                    showCustomerEmpty(empty)
                }
                "10403" -> {
                    val empty = View.inflate(context, com.netease.android.flamingo.clouddisk.R.layout.clouddoc_page_state_lock, null)
                    val title = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_title)
                    val text = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_message)
                    title.visibility = View.GONE
                    text.text = getString(com.netease.android.flamingo.clouddisk.R.string.cloud__t_privilege_whole_no)
                    showCustomerEmpty(empty)
                }
                else -> {
                    if (adapter.hasNoData()) {
                        // The error page here gets a default PageStatusConfig with no action,
                        // unlike the refetch given in the corporate handler.
                        showError(PageStatusConfig())
                    }
                    toast(data.data.message ?: "")
                }
            }

            (parentFragment as CloudDocDirFragment).hideCreate()
        } else if (Status.NET_ERROR == data.data.status) {
            if (data.loadState == LoadState.RefreshFailBottom) {
                mBinding.smartRefreshLayout.finishRefresh()
                mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
            } else {
                mBinding.smartRefreshLayout.finishRefresh()
                mBinding.smartRefreshLayout.finishLoadMore(true)
            }
            if (adapter.hasNoData()) {
                showNetError(
                    PageStatusConfig(
                        action = {
                            fetchList()
                        }
                    )
                )
            }
            var message = ""
            data.data.message?.let { message = it }
            toast(getString(R.string.core__s_net_exception) + message)
        }
    }

    /**
     * Handles share results for share listings (share type 0 or more) and for collection
     * directories. Rows are built with the collection flag passed to toShowItem, unlike in the
     * other two handlers.
     */
    private fun onShareListLoaded(data: CloudDocViewModel.LoadResult<DirFileResponse>) {
        if (currentShareType >= 0 || (currentShareType < 0 && currentDir.isCollection)) {
            if (Status.SUCCESS == data.data.status) {
                showContent()
                val dirFileResponse = data.data.data as DirFileResponse?
                when (data.loadState) {
                    LoadState.RefreshSuccess -> {
                        if (dirFileResponse?.dirTotalCount == 0L && dirFileResponse.fileTotalCount == 0L ) {
                            showCustomerEmpty()
                        } else {
                            adapter.setNormalData(dirFileResponse?.toShowItem(currentBizCode, currentDir.isCollection))
                            showContent()
                            recordData(dirFileResponse, false)
                        }
                        mBinding.smartRefreshLayout.finishRefresh()
                    }
                    LoadState.RefreshBottom -> {
                        if (dirFileResponse?.dirTotalCount == 0L && dirFileResponse.fileTotalCount == 0L) {
                            showCustomerEmpty()
                        } else {
                            adapter.setNormalData(dirFileResponse?.toShowItem(currentBizCode, currentDir.isCollection))
                            showContent()
                            recordData(dirFileResponse, false)
                        }
                        mBinding.smartRefreshLayout.finishRefresh()
                        mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                    }
                    LoadState.LoadMoreBottom -> {
                        val newData = dirFileResponse?.toShowItem(currentBizCode, currentDir.isCollection)
                        newData?.let {
                            adapter.appendNormalData(it)
                        }
                        mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                        recordData(dirFileResponse, true)
                    }
                    LoadState.LoadMoreFail -> {
                        mBinding.smartRefreshLayout.finishLoadMore(true)
                    }
                    else -> {
                        val newData = dirFileResponse?.toShowItem(currentBizCode, currentDir.isCollection)
                        newData?.let {
                            adapter.appendNormalData(newData)
                        }
                        mBinding.smartRefreshLayout.finishLoadMore(true)
                        recordData(dirFileResponse, true)
                    }
                }
            } else if (Status.ERROR == data.data.status) {
                mBinding.smartRefreshLayout.finishRefresh()
                mBinding.smartRefreshLayout.finishLoadMore(true)
                when (data.data.code) {
                    "10206" -> {
                        val empty = View.inflate(context, com.netease.android.flamingo.clouddisk.R.layout.clouddoc_page_state_lock, null)
                        val text = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_message)
                        val qiyeUrl: String = getString(R.string.cloud__t_qiye_url)
                        val lockMsg: String = getString(R.string.cloud__t_lock_msg)

                        val content: String = String.format(lockMsg, qiyeUrl)
                        val url: String = qiyeUrl
                        val start: Int = content.indexOf(url)
                        val end: Int = start + url.length

                        val spannableString = SpannableString(content)
                        spannableString.setSpan(
                            ForegroundColorSpan(getColor(R.color.app_color)),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text.text = spannableString
                        showCustomerEmpty(empty)
                    }
                    "10403" -> {
                        val empty = View.inflate(context, com.netease.android.flamingo.clouddisk.R.layout.clouddoc_page_state_lock, null)
                        val text = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_message)
                        val title = empty.findViewById<TextView>(com.netease.android.flamingo.clouddisk.R.id.lock_title)
                        title.visibility = View.GONE
                        text.text = getString(com.netease.android.flamingo.clouddisk.R.string.cloud__t_privilege_whole_no)
                        showCustomerEmpty(empty)
                    }
                    else -> {
                        if (adapter.hasNoData()) {
                            showError(PageStatusConfig())
                        }
                        toast(data.data.message ?: "")
                    }
                }

                (parentFragment as CloudDocDirFragment).hideCreate()
            } else if (Status.NET_ERROR == data.data.status) {
                if (data.loadState == LoadState.RefreshFailBottom) {
                    mBinding.smartRefreshLayout.finishRefresh()
                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                } else {
                    mBinding.smartRefreshLayout.finishRefresh()
                    mBinding.smartRefreshLayout.finishLoadMore(true)
                }
                if (adapter.hasNoData()) {
                    // The network-error page here is shown without a retry action.
                    showNetError()
                }
                var message = ""
                data.data.message?.let { message = it }
                toast(getString(R.string.core__s_net_exception) + message)
            }
        }
    }

    /**
     * The check-volume stream either shows CloudDocErrorDialog with the pending local files and
     * logs a failed personal upload, or appends the view model's upload infos as uploading rows
     * when local files are pending. The upload stream then updates, removes or flags those rows by
     * state. Unlike the observer in doUploadFiles, it does not refetch on completion.
     */
    private fun initUploadObserve() {
        cloudDocListViewModel.getCheckVolumeLiveData().observe(viewLifecycleOwner) {
            if (!it.available) {
                CloudDocErrorDialog.show(childFragmentManager, cloudDocListViewModel.getLocalFileInfoList(), it, this)
                EventTracker.trackEvent(
                    "app_disk_click_new",
                    mapOf(
                        "type" to "personal",
                        "fileType" to "file",
                        "operatResult" to "fail"
                    )
                )
            } else {
                if (cloudDocListViewModel.getLocalFileInfoList().isNotEmpty()) {
                    val uploadFiles = cloudDocListViewModel.getUploadInfoList()
                    // Returns from this observer call only, leaving the rows unchanged when there
                    // are no upload infos.
                    if (uploadFiles.isEmpty()) return@observe
                    adapter.appendUploadingData(uploadFiles.map { it.listShowItem })
                    showContent()
                }
            }
        }
        cloudDocListViewModel.getUploadLiveData().observe(viewLifecycleOwner) {
            if (it.state == FileUploadState.Uploading) {
                if (it.uploadFileList.isNotEmpty()) {
                    adapter.updateUploadingData(it.uploadFileList.map { fileUploadInfo ->
                        fileUploadInfo.listShowItem
                    })
                }
            }
            if (it.state == FileUploadState.UpLoaded) {
                if (it.uploadFileList.isNotEmpty()) {
                    adapter.removeUploadingData(it.uploadFileList.map { fileUploadInfo ->
                        fileUploadInfo.listShowItem
                    })
                }
            }
            // This branch runs even for an empty list and always shows the failure toast.
            if (it.state == FileUploadState.SingleUploadError) {
                adapter.updateUploadingData(it.uploadFileList.map { fileUploadInfo ->
                    fileUploadInfo.listShowItem.apply {
                        uploadError = true
                    }
                })

                Toasty.normal(requireContext(), getString(R.string.cloud__t_upload_error_fail)).show()
            }
            if (it.state == FileUploadState.SingleCancel) {
                adapter.removeUploadingData(it.uploadFileList.map { fileUploadInfo ->
                    fileUploadInfo.listShowItem
                })
            }
        }
    }

    /**
     * Removes the first loaded row with the same id and redraws the whole adapter even when
     * nothing matched. The empty page appears once neither loaded nor uploading rows remain.
     */
    private fun deleteItem(resource: ListShowItem?) {
        resource?.let { item ->
            val dataItem = adapter.normalDataSet.firstOrNull {
                it.id == item.id
            }
            dataItem?.let {
                adapter.normalDataSet.remove(it)
            }
            adapter.notifyDataSetChanged()
            if (adapter.normalDataSet.size == 0 && adapter.uploadingDataSet.size == 0) {
                showCustomerEmpty()
            }
        }
    }

    /**
     * Renames the first loaded row with the same id and also its underlying file, so a preview
     * opened later from item.file carries the new name.
     */
    private fun renameItem(resource: ListShowItem?) {
        resource?.let { item ->
            adapter.normalDataSet.firstOrNull {
                it.id == item.id
            }?.let {
                it.name = item.name
                it.file?.name = item.name
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Converts each URI with fetchFileInfo and drops entries whose size is not above 0, keeping
     * the rest in localFileInfoList for the error dialog callbacks to edit. Without network, only
     * a dialog is shown. On Wi-Fi, the files upload at once. On other networks, a summed size that
     * isSuitableSize accepts uploads at once, any other size asks through showWifiCheckDialog
     * first, and declining clears the pending list. Example: sizes of 0, 2 MB and 3 MB drop the
     * first and check 5 MB.
     */
    override fun transUriAndUpload(
        bizCode: BizCode,
        uriList: List<Uri>,
        attachUploadCallback: UploadCallback?
    ) {
        localFileInfoList = uriList.map {
            fetchFileInfo(it)
        }.filter {
            it.fileSize > 0
        }.toMutableList()
        if (!isNetworkConnected()) {
            showIKnownDialog(
                this.requireActivity(),
                getString(R.string.cloud__t_upload_error_no_net)
            )
        } else {
            if (isWifi()) {
                // wifi直接上传
                doUploadFiles(bizCode, localFileInfoList.toList(), attachUploadCallback)
            } else {
                // 大小正常直接上传
                val totalSize = localFileInfoList.sumOf {
                    it.fileSize
                }
                if (isSuitableSize(totalSize)) {
                    // toList passes a snapshot, so later edits of localFileInfoList through
                    // onDelete do not change the list being uploaded.
                    doUploadFiles(bizCode, localFileInfoList.toList(), attachUploadCallback)
                } else {
                    showWifiCheckDialog(totalSize, { dialog, _ ->
                        dialog.dismiss()
                        doUploadFiles(bizCode, localFileInfoList.toList(), attachUploadCallback)
                    }) { dialog, _ ->
                        dialog.dismiss()
                        localFileInfoList.clear()
                    }
                }
            }
        }
    }

    /**
     * Checks the volume limit for the pending localFileInfoList, then uploads the uriList
     * argument. A failed check shows CloudDocErrorDialog and logs a failure. A passed check
     * appends uploading rows, requests upload tokens and starts the upload with them. Logged
     * outcomes use type enterprise for QIYE and personal for any other biz code.
     */
    private fun doUploadFiles(
        bizCode: BizCode,
        uriList: List<LocalFileInfo>,
        attachUploadCallback: UploadCallback? = null
    ) {
        cloudDocListViewModel.checkVolumeLimit(
            localFileInfoList,
            currentDirId,
            bizCode
        ).observe(this) { limit ->
            if (!limit.available) {
                CloudDocErrorDialog.show(
                    childFragmentManager,
                    localFileInfoList,
                    limit,
                    this
                )

                EventTracker.trackEvent(
                    "app_disk_click_new",
                    mapOf(
                        "type" to if (currentBizCode == BizCode.QIYE) "enterprise" else "personal",
                        "fileType" to "file",
                        "operatResult" to "fail"
                    )
                )
            } else {
                // An empty list skips both the rows and the token request, so nothing is logged.
                if (uriList.isNotEmpty()) {
                    // requireNoNulls throws IllegalArgumentException for any null element. Each
                    // file is wrapped in a FileUploadInfo whose listShowItem becomes its uploading
                    // row.
                    val uploadFiles = uriList.requireNoNulls().map {
                        FileUploadInfo(it)
                    }
                    if (uploadFiles.isNotEmpty()) {
                        adapter.appendUploadingData(uploadFiles.map { it.listShowItem })
                        showContent()
                    }
                    cloudDocListViewModel.getCloudDocUploadToken(
                        currentBizCode,
                        currentDirId,
                        uploadFiles
                    ).observe(this) { resource ->
                        if (resource.status == Status.SUCCESS) {
                            // A successful token request with a null or empty token list ends in
                            // onUploadFail; the uploading rows appended above stay in the list.
                            val tokenList = resource.data
                            if (!tokenList.isNullOrEmpty()) {
                                val uploadStates = cloudDocListViewModel.uploadCloudFiles(
                                    currentBizCode,
                                    currentDirId,
                                    tokenList
                                )
                                // Observed forever so no state is lost while the page is stopped
                                // or its view is gone; onDestroy removes the observer.
                                val uploadObserver = Observer<UpLoadStateData> { stateData ->
                                    if (stateData.state == FileUploadState.Uploading && stateData.uploadFileList.isNotEmpty()) {
                                        adapter.updateUploadingData(stateData.uploadFileList.map { fileUploadInfo ->
                                            fileUploadInfo.listShowItem
                                        })
                                    }
                                    // Finished files leave the uploading set, and fetchList
                                    // reloads the listing so they come back as normal rows. The
                                    // callback and the success event fire once for each UpLoaded
                                    // emission that carries files.
                                    if (stateData.state == FileUploadState.UpLoaded && stateData.uploadFileList.isNotEmpty()) {
                                        adapter.removeUploadingData(stateData.uploadFileList.map { fileUploadInfo ->
                                            fileUploadInfo.listShowItem
                                        })
                                        fetchList()
                                        attachUploadCallback?.onUploadSuccess()
                                        EventTracker.trackEvent(
                                            "app_disk_click_new",
                                            mapOf(
                                                "type" to if (currentBizCode == BizCode.QIYE) "enterprise" else "personal",
                                                "fileType" to "file",
                                                "operatResult" to "success"
                                            )
                                        )
                                    }
                                    // A failed file stays as an uploading row flagged with
                                    // uploadError.
                                    if (stateData.state == FileUploadState.SingleUploadError) {
                                        adapter.updateUploadingData(stateData.uploadFileList.map { fileUploadInfo ->
                                            fileUploadInfo.listShowItem.apply {
                                                uploadError = true
                                            }
                                        })
                                        Toasty.normal(requireContext(), getString(R.string.cloud__t_upload_error_fail)).show()
                                        EventTracker.trackEvent(
                                            "app_disk_click_new",
                                            mapOf(
                                                "type" to if (currentBizCode == BizCode.QIYE) "enterprise" else "personal",
                                                "fileType" to "file",
                                                "operatResult" to "fail"
                                            )
                                        )
                                    }
                                    if (stateData.state == FileUploadState.SingleCancel) {
                                        adapter.removeUploadingData(stateData.uploadFileList.map { fileUploadInfo ->
                                            fileUploadInfo.listShowItem
                                        })
                                    }
                                }
                                // The pair is stored before observing so that onDestroy removes
                                // exactly this observer from exactly this stream.
                                uploadObservers.add(uploadStates to uploadObserver)
                                uploadStates.observeForever(uploadObserver)
                            } else {
                                attachUploadCallback?.onUploadFail()
                                EventTracker.trackEvent(
                                    "app_disk_click_new",
                                    mapOf(
                                        "type" to if (currentBizCode == BizCode.QIYE) "enterprise" else "personal",
                                        "fileType" to "file",
                                        "operatResult" to "fail"
                                    )
                                )
                            }
                        } else {
                            // A failed token request shows the failure toast and logs a failure,
                            // but does not call attachUploadCallback.
                            Toasty.normal(requireContext(), getString(R.string.cloud__t_upload_error_fail)).show()
                            EventTracker.trackEvent(
                                "app_disk_click_new",
                                mapOf(
                                    "type" to if (currentBizCode == BizCode.QIYE) "enterprise" else "personal",
                                    "fileType" to "file",
                                    "operatResult" to "fail"
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the item by kind (directory, Lx file or ordinary file) and then logs a view event in
     * every case. An ordinary row without a file object opens nothing but is still logged.
     * Example: a QIYE folder logs type enterprise and file type folder.
     */
    override fun onItemClick(item: ListShowItem) {
        if (item.isDir) {
            enterDir(requireContext(), item)
        } else if (item.isLxFile) {
            CloudLxPreviewActivity.start(requireContext(), item)
        } else {
            item.file?.let { openPreview(it) }
        }

        val type = if (item.bizCode == BizCode.QIYE) "enterprise" else "personal"
        val fileType =
            if (item.isDir) "folder" else item.file?.fileType ?: ""
        EventTracker.trackEvent("app_disk_view", mapOf("type" to type, "fileType" to fileType))
    }

    /**
     * Drops the file from the pending list so a later onRetry uploads without it; currentSize is
     * not used.
     */
    override fun onDelete(item: LocalFileInfo, currentSize: Long) {
        localFileInfoList.remove(item)
    }

    /**
     * Retries with a snapshot of the pending list and no UploadCallback, so the first caller is
     * not told of this outcome.
     */
    override fun onRetry() {
        doUploadFiles(currentBizCode, localFileInfoList.toList())
    }

    /**
     * Passes the cancel to the view model; the row is not removed here.
     */
    override fun onCancelUploading(item: ListShowItem) {
        cloudDocListViewModel.cancelUploading(item)
    }

    /**
     * LiveData keeps observeForever observers until they are removed, and each one captures this
     * fragment. Every stored pair is therefore removed before destruction, and the list is cleared
     * so none is removed twice.
     */
    override fun onDestroy() {
        uploadObservers.forEach { (states, observer) -> states.removeObserver(observer) }
        uploadObservers.clear()
        super.onDestroy()
    }

    /**
     * Reports upload outcomes to the caller of transUriAndUpload. onUploadSuccess fires on each
     * UpLoaded state with files, and onUploadFail fires only when the token list comes back null
     * or empty.
     */
    interface UploadCallback {
        fun onUploadFail()

        fun onUploadSuccess()
    }
}
