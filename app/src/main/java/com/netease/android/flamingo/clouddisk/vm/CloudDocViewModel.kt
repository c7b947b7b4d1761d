/*
 * Backs the cloud disk screens with two kinds of calls. One-shot operations create a fresh
 * LiveData, start a coroutine and post a single result to it. Paged lists carry their own paging
 * state and report each result as a LoadResult. The corporate, personal, shared-dir and
 * share-record lists post to MutableLiveData fields. The recently-used, email-attachment,
 * recent-dir and starred lists emit to shared flows. Every refresh requests page 1, stores the
 * total, and derives a page count from it by ceiling division over PAGE_SIZE. Every load-more
 * requests the next page and accepts it only when the total still matches. A refresh must
 * therefore run before load-more, because currentDirId, the stored totals and arrivedBottom are
 * filled in only by refresh.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirFileForMailResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadInfo
import com.netease.android.flamingo.clouddisk.modeldata.ListForOperationResponse
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.ParentPathDataResponse
import com.netease.android.flamingo.clouddisk.modeldata.PersonalSpaceCheckResponse
import com.netease.android.flamingo.clouddisk.modeldata.PollingConvertResponse
import com.netease.android.flamingo.clouddisk.modeldata.RecentUseDirResponse
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse
import com.netease.android.flamingo.clouddisk.modeldata.ShareLinkInfoResponse
import com.netease.android.flamingo.clouddisk.modeldata.ShareResponse
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList
import com.netease.android.flamingo.common.export.mail.ListEmailsAttachmentPostBody
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Shared state here is the paging counters, currentDirId and arrivedBottom. Every paged call runs
 * in its own coroutine and reads and writes these fields without locking, so the result depends on
 * the order in which overlapping refreshes and load-mores finish.
 */
class CloudDocViewModel : CloudDocBaseViewModel() {
    /**
     * Pairs the request result with how it was loaded, so one observer can tell a refresh from an
     * appended page and a normal page from the last one.
     */
    data class LoadResult<T>(
        val loadState: LoadState,
        val data: Resource<T>
    ) : BaseModel

    /**
     * These four list LiveData fields receive both refresh and load-more results. The observer
     * must use LoadResult.loadState to decide whether to replace the list or append to it.
     */
    val corporateLiveData = MutableLiveData<LoadResult<DirFileResponse>>()
    val personalLiveData = MutableLiveData<LoadResult<DirFileResponse>>()
    val shareListLiveData = MutableLiveData<LoadResult<DirFileResponse>>()
    val shareLiveData = MutableLiveData<LoadResult<ShareResponse>>()

    /**
     * Shared by the corporate, personal, recent and share URL fetches. If two fetches overlap, the
     * observer sees whichever result posts last and cannot tell which request it answers.
     */
    val fileUrlLiveData = MutableLiveData<Resource<String>>()
    /**
     * Filled by both fetchCorporateCloudFiles and fetchPersonalCloudFiles, which post to it
     * without paging.
     */
    val dirInfoLiveData = MutableLiveData<Resource<DirFileForMailResponse>>()
    /**
     * Exposed read-only through uploadErrorLiveData. Only code in the same module can post to it.
     */
    internal val _uploadErrorLiveData = MutableLiveData<Resource<List<FileUploadInfo>>>()
    val uploadErrorLiveData: LiveData<Resource<List<FileUploadInfo>>> = _uploadErrorLiveData

    /**
     * Created with default arguments, so there is no replay or buffer. An emit with no collector
     * is dropped, and with collectors it suspends until each has received it.
     */
    internal val _recentlyFlow = MutableSharedFlow<LoadResult<RecentlyRecordResponse>>()
    /**
     * The public name is typed as MutableSharedFlow too, because the type is inferred from the
     * backing field. Outside code can therefore emit to it as well.
     */
    val recentlyFlow = _recentlyFlow

    internal val _attachmentFlow = MutableSharedFlow<LoadResult<EmailsAttachmentList>>()
    val attachmentFlow = _attachmentFlow

    /**
     * Stays -1 until a paging refresh sets it. Load-more for corporate and personal files requests
     * this dir.
     */
    private var currentDirId = -1L
    /**
     * One flag for every list in this ViewModel. Whichever refresh or load-more ran last decides
     * its value.
     */
    var arrivedBottom = false

    /**
     * Entries per page for every paged request here. It is also the divisor in each total-page
     * computation.
     */
    internal val PAGE_SIZE = 50

    /**
     * Corporate paging. The current page is reset to 1 by refresh and moves up only when load-more
     * accepts a page. The total count is kept so load-more can detect that the listing changed.
     */
    private var corpCurrentPage = 1
    private var corpTotalPages = 1L
    private var corpDirAndFileTotalCount = 0L

    /**
     * Personal paging, with the same rules as the corporate fields above.
     */
    private var personalCurrentPage = 1
    private var personalTotalPages = 1L
    private var personalDirAndFileTotalCount = 0L

    /**
     * Paging for files inside a shared dir, with the same rules as the corporate fields. These
     * lists request currentDirId, which all three dir lists share.
     */
    private var shareListCurrentPage = 1
    private var shareListTotalPages = 1L
    private var shareListDirAndFileTotalCount = 0L

    /**
     * Stays -1 until fetchShareList runs. loadMoreShare, the no-argument fetchShareList and
     * deleteShare all use the last type stored here.
     */
    var currentShareType: Int = -1
    /**
     * Share-record paging. The count comes from the response's totalCount rather than from a dir
     * and file sum.
     */
    private var shareCurrentPage = 1
    private var shareTotalPage = 1L
    private var shareTotalCount = 0L

    /**
     * Only recentlyCurrentPage is read or written in this class. Refresh sets it to 1, and
     * load-more requests one past it.
     */
    internal var recentlyCurrentPage = 1L
    internal var recentlyTotalPage = 1L
    internal var recentlyTotalCount = 0L

    /**
     * fetchEmailsAttachmentList resets attachListCurrentPage to 1. The load-more path is handed
     * this ViewModel as a whole.
     */
    internal var attachListCurrentPage = 1L
    internal var attachListTotalPage = 1L
    internal var attachListTotalCount = 0L

    /**
     * recentUseDirPage is the page that gets requested: refresh sets it to 1, and load-more asks
     * for one more and then increments it. recentUseDirCurrentPage is only reset to 1 by refresh
     * in this class.
     */
    var recentUseDirPage = 1
    var recentUseDirCurrentPage = 1L
    var recentUseDirTotalPage = 0L
    var recentUseDirTotalCount = 0L

    internal val _recentUseDirFlow = MutableSharedFlow<LoadResult<RecentUseDirResponse>>()
    val recentlyUseDirFlow = _recentUseDirFlow

    /**
     * Same split as the recent-dir fields. collectionPage drives the requests, while
     * collectionCurrentPage is only reset by refresh.
     */
    var collectionPage = 1
    var collectionCurrentPage = 1L
    var collectionTotalPage = 0L
    var collectionTotalCount = 0L
    internal val _collectionFlow = MutableSharedFlow<LoadResult<CollectionPageResponse>>()
    val collectionFlow = _collectionFlow

    /**
     * Suspends the calling coroutine until the whole upload block finishes on the IO dispatcher.
     * The upload work therefore runs off the caller's thread.
     */
    private suspend fun doUploadAllFiles(
        bizCode: BizCode,
        dirId: Long,
        liveData: NoLoseMutableLiveData<UpLoadStateData>,
        cloudAttachList: List<FileUploadInfo>,
        fromRecently: Boolean = false
    ) {
        // Each file is uploaded in its own child coroutine; this returns once every upload ended.
        withContext(Dispatchers.IO) {
            uploadAllFiles(this@CloudDocViewModel, cloudAttachList, liveData, fromRecently, bizCode, dirId)
        }
    }

    fun addStar(resourceId: Long, resourceType: String): LiveData<Resource<Boolean>> {
        // Each call creates a fresh LiveData and posts to it exactly once, so callers must observe
        // the returned instance.
        return MutableLiveData<Resource<Boolean>>().apply {
            // postValue may be called from any thread. If it is called again before the main
            // thread delivers, only the newer value reaches observers.
            launch {
                postValue(CloudFileUtil.addStar(resourceId, resourceType))
            }
        }
    }

    /**
     * Cancels only files still tracked. Files already finished were removed, so this does nothing
     * for them.
     */
    fun cancelUploading(item: ListShowItem) {
        // The entry is removed before it is cancelled. A second call for the same item, or a call
        // after the upload has finished, therefore finds nothing and does nothing.
        currentUploadingFiles.remove(item)?.also {
            it.cancel()
        }
    }

    /**
     * The qualified receiver selects the ViewModel's overload that takes the target LiveData,
     * which posts the result. It does not select this no-argument method.
     */
    fun checkPermission(): MutableLiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                this@CloudDocViewModel.checkPermission(this@apply)
            }
        }
    }

    fun checkPersonalSpace(): LiveData<Resource<PersonalSpaceCheckResponse>> {
        return MutableLiveData<Resource<PersonalSpaceCheckResponse>>().apply {
            launch {
                this@CloudDocViewModel.checkPersonalSpace(this@apply)
            }
        }
    }

    /**
     * The currentDirId parameter shadows the field of the same name. The value passed on is the
     * caller's argument, not the dir stored by the last paging refresh.
     */
    fun checkVolumeLimit(
        localFileInfoList: List<LocalFileInfo>,
        currentDirId: Long,
        bizCode: BizCode,
        fromRecently: Boolean = false
    ): MutableLiveData<DirVolumeLimit> {
        return MutableLiveData<DirVolumeLimit>().apply {
            launch {
                this@CloudDocViewModel.checkVolumeLimit(
                    fromRecently,
                    localFileInfoList,
                    bizCode,
                    currentDirId,
                    this@apply
                )
            }
        }
    }

    /**
     * Same pattern as the other one-shot calls: the work goes to the overload that takes the
     * LiveData and posts to it.
     */
    fun convertAttachmentToDoc(
        mid: String,
        part: String,
        fileSize: Long,
        fileName: String
    ): LiveData<Resource<ConvertToDocResponse>> {
        return MutableLiveData<Resource<ConvertToDocResponse>>().apply {
            launch {
                this@CloudDocViewModel.convertAttachmentToDoc(
                    this@apply,
                    mid,
                    part,
                    fileSize,
                    fileName
                )
            }
        }
    }

    fun convertCloudAttachmentToDoc(identity: String): LiveData<Resource<ConvertToDocResponse>> {
        return MutableLiveData<Resource<ConvertToDocResponse>>().apply {
            launch {
                this@CloudDocViewModel.convertCloudAttachmentToDoc(this@apply, identity)
            }
        }
    }

    fun convertToDoc(item: ListShowItem): LiveData<Resource<ConvertToDocResponse>> {
        return MutableLiveData<Resource<ConvertToDocResponse>>().apply {
            launch {
                this@CloudDocViewModel.convertToDoc(this@apply, item)
            }
        }
    }

    /**
     * The returned LiveData receives the deletion result once collectRecentlyDeletion posts it.
     */
    fun deleteRecently(recordId: Long): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                collectRecentlyDeletion(recordId, this@apply)
            }
        }
    }

    /**
     * The action object is built with its inputs and target LiveData, then invoked with the launch
     * block's receiver.
     */
    fun fetchDirDetail(bizCode: BizCode, dirID: Long): MutableLiveData<Resource<NetDir>> {
        return MutableLiveData<Resource<NetDir>>().apply {
            launch {
                FetchDirDetailAction(bizCode, dirID, this@apply)(this)
            }
        }
    }

    /**
     * Here bizCode is a plain String, unlike the BizCode type taken by fetchDirDetail.
     */
    fun fetchDirsForOperation(bizCode: String, dirID: Long): LiveData<Resource<ListForOperationResponse>> {
        return MutableLiveData<Resource<ListForOperationResponse>>().apply {
            launch {
                FetchDirsForOperationAction(bizCode, this@apply, dirID)(this)
            }
        }
    }

    /**
     * Like the file-detail, parent-path and share-detail calls that follow, this awaits one
     * CloudFileUtil result and posts it unchanged.
     */
    fun fetchFileDetail(bizCode: BizCode, dirID: Long, id: Long): MutableLiveData<Resource<NetFile>> {
        return MutableLiveData<Resource<NetFile>>().apply {
            launch {
                postValue(CloudFileUtil.fetchFileDetailById(bizCode, dirID, id))
            }
        }
    }

    fun fetchParentPath(bizCode: BizCode, dirID: Long): MutableLiveData<Resource<ParentPathDataResponse>> {
        return MutableLiveData<Resource<ParentPathDataResponse>>().apply {
            launch {
                postValue(CloudFileUtil.fetchParentPath(bizCode, dirID))
            }
        }
    }

    fun fetchShareFileDetail(id: Long): MutableLiveData<Resource<NetFile>> {
        return MutableLiveData<Resource<NetFile>>().apply {
            launch {
                postValue(CloudFileUtil.fetchShareFileDetail(id))
            }
        }
    }

    fun fetchShareList() {
        // Reloads from page 1 with the type stored by the last fetch.
        fetchShareList(currentShareType)
    }

    /**
     * toMutableList makes a new list, so the upload task can change its copy without touching the
     * caller's list.
     */
    fun getCloudDocUploadToken(
        bizCode: BizCode,
        dirID: Long,
        localFileInfoListPara: List<FileUploadInfo>,
        fromRecently: Boolean = false
    ): MutableLiveData<Resource<List<FileUploadInfo>>> {
        return MutableLiveData<Resource<List<FileUploadInfo>>>().apply {
            launch {
                uploadTokenTask(
                    this@CloudDocViewModel,
                    localFileInfoListPara.toMutableList(),
                    this@apply,
                    fromRecently,
                    bizCode,
                    dirID
                )
            }
        }
    }

    /**
     * The fully qualified name calls the package-level two-argument function, not this
     * one-argument member.
     */
    fun getConvertState(taskId: String): LiveData<Resource<PollingConvertResponse>> {
        return MutableLiveData<Resource<PollingConvertResponse>>().apply {
            launch {
                com.netease.android.flamingo.clouddisk.vm.getConvertState(this@apply, taskId)
            }
        }
    }

    /**
     * Qualified for the same reason as getConvertState: it reaches the package-level function, not
     * this member.
     */
    fun getShareLinkInfo(resourceId: Long, resourceType: String): MutableLiveData<Resource<ShareLinkInfoResponse>> {
        return MutableLiveData<Resource<ShareLinkInfoResponse>>().apply {
            launch {
                com.netease.android.flamingo.clouddisk.vm.getShareLinkInfo(resourceId, resourceType, this@apply)
            }
        }
    }

    /**
     * The target dir is targetId. The outcome arrives once as a Boolean resource.
     */
    fun moveDirAndFile(resourceId: Long, resourceType: String, targetId: Long): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.moveDirAndFile(resourceId, resourceType, targetId))
            }
        }
    }

    /**
     * Counterpart of addStar, with the same single post to a fresh LiveData.
     */
    fun removeStar(resourceId: Long, resourceType: String): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.removeStar(resourceId, resourceType))
            }
        }
    }

    /**
     * The item supplies the resource being renamed, and name is passed to CloudFileUtil as given.
     */
    fun rename(item: ListShowItem, name: String): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.rename(item, name))
            }
        }
    }

    /**
     * Posts the preview result for the file id inside the parentId dir.
     */
    fun sharePreview(parentId: Long, id: Long): LiveData<Resource<String>> {
        return MutableLiveData<Resource<String>>().apply {
            launch {
                postValue(CloudFileUtil.sharePreview(parentId, id))
            }
        }
    }

    /**
     * The LiveData is created before the coroutine starts, so the caller can observe it before the
     * first state is posted.
     */
    fun uploadCloudFiles(
        bizCode: BizCode,
        dirId: Long,
        localFileInfoListPara: List<FileUploadInfo>,
        fromRecently: Boolean = false
    ): MutableLiveData<UpLoadStateData> {
        // Returns at once; all upload states arrive later on this LiveData and on
        // sharePoolLiveData.
        val liveData = NoLoseMutableLiveData<UpLoadStateData>()
        launch {
            doUploadAllFiles(
                bizCode,
                dirId,
                liveData,
                localFileInfoListPara,
                fromRecently = fromRecently
            )
        }
        return liveData
    }

    fun fetchShareList(shareType: Int) {
        launch {
            // The type is stored inside the coroutine, so until it runs, loadMoreShare and
            // deleteShare still see the previous type.
            currentShareType = shareType
            shareCurrentPage = 1
            // A shareType of 0 selects the shared-to-me list; every other value, -1 included,
            // selects the shared-from-me list.
            val resource = if (shareType != 0) {
                // Both branches request page 1, because the counter was reset just above.
                CloudFileUtil.fetchShareFromMeList(shareCurrentPage, PAGE_SIZE)
            } else {
                CloudFileUtil.fetchShareToMeList(shareCurrentPage, PAGE_SIZE)
            }
            // shareCurrentPage was just reset to 1, so this compares page 1 against the total page
            // count stored by the previous fetch. On a first call that total is still 1.
            if (resource.status == Status.NET_ERROR &&
                (shareCurrentPage.toLong() == shareTotalPage)
            ) {
                shareLiveData.postValue(
                    LoadResult(LoadState.RefreshFailBottom, resource)
                )
            } else {
                // With null data the previous totals are kept, and the page comparison below runs
                // against them.
                resource.data?.let { data ->
                    val totalCount = data.totalCount
                    shareTotalCount = totalCount
                    // Rounds up to whole pages with PAGE_SIZE 50: 120 gives 2 + 1 = 3, 100 gives
                    // exactly 2. An empty list still counts as one page, so a refresh of it
                    // reports the bottom at once.
                    shareTotalPage = if (totalCount == 0L) 1 else totalCount / PAGE_SIZE + if (totalCount % PAGE_SIZE == 0L) 0 else 1
                }

                arrivedBottom = false
                shareCurrentPage = 1
                // Only page 1 exists here, so bottom means a total of at most 50. With 30 records
                // there is 1 page and RefreshBottom is posted, and with 120 there are 3 pages and
                // RefreshSuccess is posted.
                if (shareCurrentPage.toLong() == shareTotalPage) {
                    arrivedBottom = true
                    shareLiveData.postValue(
                        LoadResult(LoadState.RefreshBottom, resource)
                    )
                } else {
                    shareLiveData.postValue(
                        LoadResult(LoadState.RefreshSuccess, resource)
                    )
                }
            }
        }
    }

    fun deleteCloudAttachment(identity: String): LiveData<Resource<Boolean>> {
        // The builder starts the request only once the returned LiveData gets an active observer.
        return liveData {
            emit(CloudFileUtil.deleteCloudAttachment(identity))
        }
    }

    fun deleteShare(recordId: Long): LiveData<Resource<Boolean>> {
        // The record is deleted under whatever share type was fetched last.
        return CloudFileUtil.deleteShare(recordId, currentShareType)
    }

    fun fetchCollectionList() {
        launch {
            // Refresh restarts the request page, so the next loadMoreCollection asks for page 2.
            collectionPage = 1
            // Flow errors are swallowed by catch, so a failed refresh emits nothing and the
            // observer keeps its old state.
            CloudFileUtil.fetchStarList(collectionPage, PAGE_SIZE)
                .catch { }
                .collect { resource ->
                    collectionCurrentPage = 1L
                    // A flow may emit more than once. Each emission is sent as RefreshSuccess
                    // whether its Resource succeeded or failed.
                    _collectionFlow.emit(LoadResult(LoadState.RefreshSuccess, resource))
                }
        }
    }

    /**
     * Fetches a dir listing without paging and posts it to dirInfoLiveData, which personal
     * listings also use.
     */
    fun fetchCorporateCloudFiles(
        dirID: Long
    ) {
        launch {
            dirInfoLiveData.postValue(CorporateCloudFile.fetchDirFile(dirID))
        }
    }

    /**
     * The download URL result lands on the shared fileUrlLiveData.
     */
    fun fetchCorporateFileUrl(dirId: Long, fileId: Long) {
        launch {
            fileUrlLiveData.postValue(CorporateCloudFile.getFileDownloadUrl(dirId, fileId))
        }
    }

    fun fetchCorporateFilesPaging(dirID: Long) {
        launch {
            // Any exception here is swallowed and nothing is posted, so the list observer gets no
            // update for this refresh.
            try {
                // Set before the request, so a later load-more targets this dir even if the
                // refresh fails.
                currentDirId = dirID
                // Always page 1, so a refresh ignores how far load-more had advanced.
                val resource = CorporateCloudFile.fetchDirFile(dirID, 1, PAGE_SIZE)
                // The page check uses the counters left by the previous refresh or load-more,
                // since they are reset only below. After load-more reached page 3 of 3, a network
                // error posts RefreshFailBottom. At page 1 of 3, the error goes to the else
                // branch: the null data sums to 0, that gives 1 page, and the error resource is
                // posted as RefreshBottom.
                if (resource.status == Status.NET_ERROR &&
                    (corpCurrentPage.toLong() == corpTotalPages)
                ) {
                    corporateLiveData.postValue(
                        LoadResult(LoadState.RefreshFailBottom, resource)
                    )
                } else {
                    // Dirs and files are paged as one sequence, so the total is their sum; missing
                    // data counts as 0.
                    corpDirAndFileTotalCount =
                        (resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0)
                    // Ceiling division as in the share list: 51 entries give 1 + 1 = 2 pages, 0
                    // entries give 1 page.
                    corpTotalPages = if (corpDirAndFileTotalCount == 0L) 1 else corpDirAndFileTotalCount / PAGE_SIZE + if (corpDirAndFileTotalCount % PAGE_SIZE == 0L) 0 else 1

                    // Refresh clears the shared flag before deciding whether this single page is
                    // already the last.
                    arrivedBottom = false
                    corpCurrentPage = 1
                    if (corpCurrentPage.toLong() == corpTotalPages) {
                        arrivedBottom = true
                        corporateLiveData.postValue(
                            LoadResult(LoadState.RefreshBottom, resource)
                        )
                    } else {
                        corporateLiveData.postValue(
                            LoadResult(LoadState.RefreshSuccess, resource)
                        )
                    }
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * The liveData builder runs the request only once the result is observed.
     */
    fun fetchCorporateRootInfo(): LiveData<Resource<DirInfo>> {
        return liveData {
            emit(CorporateCloudFile.fetchRootSpaceInfo())
        }
    }

    fun fetchEmailsAttachmentList(desc: Boolean = true) {
        launch {
            // A refresh always restarts from page 1, and the result is emitted as RefreshSuccess
            // whatever its status.
            attachListCurrentPage = 1L
            // The attachment request pages by start offset and limit rather than by page number,
            // so a refresh asks for entries 0 to 49.
            CloudFileUtil.fetchEmailsAttachmentList(ListEmailsAttachmentPostBody(desc = desc, start = 0L, limit = PAGE_SIZE))
                .catch {
                    // Unlike the other flow refreshes, a thrown error still reaches observers, as
                    // a netError resource with no data.
                    _attachmentFlow.emit(LoadResult(LoadState.RefreshSuccess, Resource.netError(null)))
                }
                .collect(EmailsAttachmentListCollector(this@CloudDocViewModel))
        }
    }

    fun fetchPersonalCloudFiles(
        dirID: Long
    ) {
        launch {
            dirInfoLiveData.postValue(PersonalClodFile.fetchDirFiles(dirID))
        }
    }

    fun fetchPersonalFileUrl(dirId: Long, fileId: Long) {
        launch {
            fileUrlLiveData.postValue(PersonalClodFile.getFileDownloadUrl(dirId, fileId))
        }
    }

    fun fetchPersonalFilesPaging(dirID: Long) {
        launch {
            try {
                // This writes the same currentDirId as the corporate and shared-dir refreshes. A
                // later load-more on any of those lists requests this dir.
                currentDirId = dirID
                val resource = PersonalClodFile.fetchDirFile(dirID, 1, PAGE_SIZE)
                // The same error and bottom rules as the corporate refresh apply, using the
                // personal counters.
                if (resource.status == Status.NET_ERROR &&
                    (personalCurrentPage.toLong() == personalTotalPages)
                ) {
                    personalLiveData.postValue(
                        LoadResult(LoadState.RefreshFailBottom, resource)
                    )
                } else {
                    personalDirAndFileTotalCount =
                        (resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0)
                    // Ceiling division over PAGE_SIZE: 100 entries give 2 pages, 101 give 3, and 0
                    // give 1.
                    personalTotalPages = if (personalDirAndFileTotalCount == 0L) 1 else personalDirAndFileTotalCount / PAGE_SIZE + if (personalDirAndFileTotalCount % PAGE_SIZE == 0L) 0 else 1

                    arrivedBottom = false
                    personalCurrentPage = 1
                    if (personalCurrentPage.toLong() == personalTotalPages) {
                        arrivedBottom = true
                        personalLiveData.postValue(
                            LoadResult(LoadState.RefreshBottom, resource)
                        )
                    } else {
                        personalLiveData.postValue(
                            LoadResult(LoadState.RefreshSuccess, resource)
                        )
                    }
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Runs lazily, like fetchCorporateRootInfo, once the result is observed.
     */
    fun fetchPersonalRootInfo(): LiveData<Resource<DirInfo>> {
        return liveData {
            emit(PersonalClodFile.fetchRootSpaceInfo())
        }
    }

    /**
     * Needs spaceId in addition to dir and file, and posts to the shared fileUrlLiveData.
     */
    fun fetchRecentFileUrl(dirId: Long, fileId: Long, spaceId: Long) {
        launch {
            fileUrlLiveData.postValue(
                CloudFileUtil.getRecentFileDownloadUrl(
                    dirId,
                    fileId,
                    spaceId
                )
            )
        }
    }

    fun fetchRecentUseDirList() {
        launch {
            recentUseDirPage = 1
            // Errors are swallowed by catch, so a failed refresh emits nothing and the recent-dir
            // observer keeps its old state.
            CloudFileUtil.getRecentUseDir(recentUseDirPage, PAGE_SIZE)
                .catch { }
                .collect { resource ->
                    recentUseDirCurrentPage = 1L
                    _recentUseDirFlow.emit(LoadResult(LoadState.RefreshSuccess, resource))
                }
        }
    }

    fun fetchRecentlyList() {
        launch {
            // Errors are swallowed by catch below, so a failed refresh emits nothing, but the page
            // counter has already gone back to 1.
            recentlyCurrentPage = 1
            CloudFileUtil.fetchRecentlyList(recentlyCurrentPage, PAGE_SIZE)
                .catch { }
                .collect { resource ->
                    _recentlyFlow.emit(LoadResult(LoadState.RefreshSuccess, resource))
                }
        }
    }

    fun fetchShareFileUrl(dirId: Long, fileId: Long, spaceId: Long) {
        launch {
            fileUrlLiveData.postValue(CloudFileUtil.getShareDownloadUrl(dirId, fileId, spaceId))
        }
    }

    fun fetchShareFilesPaging(dirID: Long) {
        launch {
            try {
                // This dir id is shared with the corporate and personal lists, so opening a shared
                // dir redirects their load-more as well.
                currentDirId = dirID
                val resource = CloudFileUtil.getShareDirFiles(dirID, 1, PAGE_SIZE)
                if (resource.status == Status.NET_ERROR &&
                    (shareListCurrentPage.toLong() == shareListTotalPages)
                ) {
                    shareListLiveData.postValue(
                        LoadResult(LoadState.RefreshFailBottom, resource)
                    )
                } else {
                    shareListDirAndFileTotalCount =
                        (resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0)
                    // Ceiling division as in the other lists: 150 entries give exactly 3 pages.
                    shareListTotalPages = if (shareListDirAndFileTotalCount == 0L) 1 else shareListDirAndFileTotalCount / PAGE_SIZE + if (shareListDirAndFileTotalCount % PAGE_SIZE == 0L) 0 else 1

                    arrivedBottom = false
                    shareListCurrentPage = 1
                    if (shareListCurrentPage.toLong() == shareListTotalPages) {
                        arrivedBottom = true
                        shareListLiveData.postValue(
                            LoadResult(LoadState.RefreshBottom, resource)
                        )
                    } else {
                        shareListLiveData.postValue(
                            LoadResult(LoadState.RefreshSuccess, resource)
                        )
                    }
                }
            } catch (_: Exception) {

            }
        }
    }

    fun loadMoreCollection() {
        launch {
            // There is no catch here, unlike the refresh. The page counter advances once per
            // emission, before the result is emitted.
            CloudFileUtil.fetchStarList(collectionPage + 1, PAGE_SIZE)
                .collect { resource ->
                    collectionPage++
                    _collectionFlow.emit(LoadResult(LoadState.LoadMoreSuccess, resource))
                }
        }
    }

    fun loadMoreCorporateFiles() {
        launch {
            // This uses whatever dir the last paging refresh of any list stored, or -1 if none has
            // run.
            val resource =
                CorporateCloudFile.fetchDirFile(currentDirId, corpCurrentPage + 1, PAGE_SIZE)
            // If the combined dir and file count differs from the one stored at refresh, the
            // listing changed on the server. Appending page N+1 could then skip or repeat entries,
            // so the load fails and a full refresh from page 1 is started instead.
            if ((resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0) != corpDirAndFileTotalCount) {
                // A network error also takes this path: its null data sums to 0, which differs
                // from any nonzero stored total, so the error triggers a refresh.
                corporateLiveData.postValue(
                    LoadResult(LoadState.LoadMoreFail, resource)
                )
                // The refresh runs in its own coroutine and posts its own result after this
                // LoadMoreFail.
                fetchCorporateFilesPaging(currentDirId)
            } else {
                // Guards against reading past the last page. The page counter moves only when a
                // page is accepted, so a failed call can be retried with the same page.
                if (corpCurrentPage < corpTotalPages) {
                    // Example with a stored total of 120 and 3 pages: the first accepted load-more
                    // moves to page 2 and posts LoadMoreSuccess, and the second moves to page 3
                    // and posts LoadMoreBottom.
                    corpCurrentPage++
                    if (corpCurrentPage.toLong() == corpTotalPages) {
                        arrivedBottom = true
                        corporateLiveData.postValue(
                            LoadResult(LoadState.LoadMoreBottom, resource)
                        )
                    } else {
                        corporateLiveData.postValue(
                            LoadResult(LoadState.LoadMoreSuccess, resource)
                        )
                    }
                } else {
                    // Reached when the counter is already at the last page. The next page was
                    // still requested, but its result is reported as a failure.
                    corporateLiveData.postValue(
                        LoadResult(LoadState.LoadMoreFail, resource)
                    )
                }
            }
        }
    }

    fun loadMoreEmailsAttachmentList(desc: Boolean = true) {
        // LoadMoreAttachmentsBlock receives the sort order and this ViewModel. The order should
        // match the one used by the last refresh.
        launch(LoadMoreAttachmentsBlock(desc, this))
    }

    fun loadMorePersonalFiles() {
        launch {
            // Requests one past the personal counter, in whatever dir currentDirId holds.
            val resource =
                PersonalClodFile.fetchDirFile(currentDirId, personalCurrentPage + 1, PAGE_SIZE)
            // Same consistency check as the corporate list: a changed total aborts the append and
            // refreshes from page 1.
            if ((resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0) != personalDirAndFileTotalCount) {
                personalLiveData.postValue(
                    LoadResult(LoadState.LoadMoreFail, resource)
                )
                // The refresh reloads page 1 of the same dir and resets the personal counters and
                // totals.
                fetchPersonalFilesPaging(currentDirId)
            } else {
                // The counter moves only when it is below the total. For 2 pages, it moves from 1
                // to 2, and the result is posted as LoadMoreBottom.
                if (personalCurrentPage < personalTotalPages) {
                    personalCurrentPage++
                    if (personalCurrentPage.toLong() == personalTotalPages) {
                        arrivedBottom = true
                        personalLiveData.postValue(
                            LoadResult(LoadState.LoadMoreBottom, resource)
                        )
                    } else {
                        personalLiveData.postValue(
                            LoadResult(LoadState.LoadMoreSuccess, resource)
                        )
                    }
                } else {
                    personalLiveData.postValue(
                        LoadResult(LoadState.LoadMoreFail, resource)
                    )
                }
            }
        }
    }

    fun loadMoreRecentUseDir() {
        launch {
            // With no catch here, an error thrown by the flow ends this coroutine, and nothing is
            // emitted for the failed page.
            CloudFileUtil.getRecentUseDir(recentUseDirPage + 1, PAGE_SIZE)
                .collect { resource ->
                    recentUseDirPage++
                    _recentUseDirFlow.emit(LoadResult(LoadState.LoadMoreSuccess, resource))
                }
        }
    }

    fun loadMoreRecentlyList() {
        launch {
            // Page is advanced per emitted resource whatever its status, so a failed page is not
            // requested again by the next load-more.
            CloudFileUtil.fetchRecentlyList(recentlyCurrentPage + 1, PAGE_SIZE)
                .collect { resource ->
                    recentlyCurrentPage++
                    _recentlyFlow.emit(LoadResult(LoadState.LoadMoreSuccess, resource))
                }
        }
    }

    fun loadMoreShare() {
        launch {
            // The list type comes from the last fetchShareList, so -1, or any value other than 0,
            // requests the shared-from-me list.
            val resource = if (currentShareType != 0) {
                CloudFileUtil.fetchShareFromMeList(shareCurrentPage + 1, PAGE_SIZE)
            } else {
                CloudFileUtil.fetchShareToMeList(shareCurrentPage + 1, PAGE_SIZE)
            }
            // With null data a LoadMoreFail is posted and the page counter stays where it was.
            resource.data?.let { data ->
                if (data.totalCount != shareTotalCount) {
                    shareLiveData.postValue(
                        LoadResult(LoadState.LoadMoreFail, resource)
                    )
                    fetchShareList()
                } else {
                    if (shareCurrentPage < shareTotalPage) {
                        // Example with 75 records and 2 pages: page 1 becomes 2, which equals the
                        // total, so arrivedBottom is set and LoadMoreBottom is posted.
                        shareCurrentPage++
                        if (shareCurrentPage.toLong() == shareTotalPage) {
                            arrivedBottom = true
                            shareLiveData.postValue(
                                LoadResult(LoadState.LoadMoreBottom, resource)
                            )
                        } else {
                            shareLiveData.postValue(
                                LoadResult(LoadState.LoadMoreSuccess, resource)
                            )
                        }
                    } else {
                        // The counter is already at the last page, so the extra page is reported
                        // as a failure and the counter stays where it is.
                        shareLiveData.postValue(
                            LoadResult(LoadState.LoadMoreFail, resource)
                        )
                    }
                }
            } ?: shareLiveData.postValue(
                LoadResult(LoadState.LoadMoreFail, resource)
            )
        }
    }

    fun loadMoreShareFiles() {
        launch {
            // This requests currentDirId, which a corporate or personal refresh may have changed
            // since this shared dir was opened.
            val resource =
                CloudFileUtil.getShareDirFiles(currentDirId, shareListCurrentPage + 1, PAGE_SIZE)
            // Same consistency check as the corporate list: a changed total aborts the append and
            // refreshes from page 1.
            if ((resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0) != shareListDirAndFileTotalCount) {
                shareListLiveData.postValue(
                    LoadResult(LoadState.LoadMoreFail, resource)
                )
                // A mismatch, including a network error whose null data sums to 0, reloads page 1
                // of the shared dir and resets its totals.
                fetchShareFilesPaging(currentDirId)
            } else {
                // The same page guard as the corporate list: the counter advances only while it is
                // below the total, and reaching the total posts LoadMoreBottom.
                if (shareListCurrentPage < shareListTotalPages) {
                    shareListCurrentPage++
                    if (shareListCurrentPage.toLong() == shareListTotalPages) {
                        arrivedBottom = true
                        shareListLiveData.postValue(
                            LoadResult(LoadState.LoadMoreBottom, resource)
                        )
                    } else {
                        shareListLiveData.postValue(
                            LoadResult(LoadState.LoadMoreSuccess, resource)
                        )
                    }
                } else {
                    shareListLiveData.postValue(
                        LoadResult(LoadState.LoadMoreFail, resource)
                    )
                }
            }
        }
    }

    /**
     * Returns the LiveData produced by InnerShareViewModel directly. This ViewModel keeps no state
     * for link parsing.
     */
    fun parseShareLxLink(url: String): LiveData<Resource<LinkParseResponse>> {
        return InnerShareViewModel.parseInnerShareUrl(url)
    }

}
