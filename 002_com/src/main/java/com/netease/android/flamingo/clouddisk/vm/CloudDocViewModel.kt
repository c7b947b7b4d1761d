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
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class CloudDocViewModel : CloudDocBaseViewModel() {
    /**
     * Pairs the request result with how it was loaded, so one observer can tell a refresh from an
     * appended page and a normal page from the last one.
     */
    data class LoadResult<T>(
        val loadState: LoadState,
        val data: Resource<T>
    ) : BaseModel

    val corporateLiveData = MutableLiveData<LoadResult<DirFileResponse>>()
    val personalLiveData = MutableLiveData<LoadResult<DirFileResponse>>()
    val shareListLiveData = MutableLiveData<LoadResult<DirFileResponse>>()
    val shareLiveData = MutableLiveData<LoadResult<ShareResponse>>()

    val fileUrlLiveData = MutableLiveData<Resource<String>>()
    val dirInfoLiveData = MutableLiveData<Resource<DirFileForMailResponse>>()
    internal val _uploadErrorLiveData = MutableLiveData<Resource<List<FileUploadInfo>>>()
    val uploadErrorLiveData: LiveData<Resource<List<FileUploadInfo>>> = _uploadErrorLiveData

    /**
     * Created with default arguments, so there is no replay or buffer. An emit with no collector
     * is dropped, and with collectors it suspends until each has received it.
     */
    internal val _recentlyFlow = MutableSharedFlow<LoadResult<RecentlyRecordResponse>>()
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

    internal val PAGE_SIZE = 50

    private var corpCurrentPage = 1
    private var corpTotalPages = 1L
    private var corpDirAndFileTotalCount = 0L

    private var personalCurrentPage = 1
    private var personalTotalPages = 1L
    private var personalDirAndFileTotalCount = 0L

    private var shareListCurrentPage = 1
    private var shareListTotalPages = 1L
    private var shareListDirAndFileTotalCount = 0L

    /**
     * Stays -1 until fetchShareList runs. loadMoreShare, the no-argument fetchShareList and
     * deleteShare all use the last type stored here.
     */
    var currentShareType: Int = -1
    private var shareCurrentPage = 1
    private var shareTotalPage = 1L
    private var shareTotalCount = 0L

    private var recentlyCurrentPage = 1L
    private var recentlyTotalPage = 1L
    private var recentlyTotalCount = 0L

    internal var attachListCurrentPage = 1L
    private var attachListTotalPage = 1L
    private var attachListTotalCount = 0L

    var recentUseDirPage = 1
    var recentUseDirCurrentPage = 1L
    var recentUseDirTotalPage = 0L
    var recentUseDirTotalCount = 0L

    internal val _recentUseDirFlow = MutableSharedFlow<LoadResult<RecentUseDirResponse>>()
    val recentlyUseDirFlow = _recentUseDirFlow

    var collectionPage = 1
    var collectionCurrentPage = 1L
    var collectionTotalPage = 0L
    var collectionTotalCount = 0L
    internal val _collectionFlow = MutableSharedFlow<LoadResult<CollectionPageResponse>>()
    val collectionFlow = _collectionFlow

    private suspend fun doUploadAllFiles(
        bizCode: BizCode,
        dirId: Long,
        liveData: NoLoseMutableLiveData<UpLoadStateData>,
        cloudAttachList: List<FileUploadInfo>,
        fromRecently: Boolean = false
    ) {
        // Token fetches, file reads and uploads all run on the IO dispatcher, and the loop handles
        // one file at a time.
        withContext(Dispatchers.IO) {
            logger.d(
                "doUploadAllFiles bizCode:$bizCode dirId:$dirId fileCount:${cloudAttachList.size} fromRecently:$fromRecently"
            )
            val uploadUtil = CloudFileUtil.createCloudUtilInstance(bizCode)
            // One id per batch; every post for these files carries it so observers can group them.
            // subId then distinguishes files within the batch.
            val uploadId = System.currentTimeMillis()
            var subId = 0
            var uploadErrorList = mutableListOf<FileUploadInfo>()
            cloudAttachList.forEach { cloudAttachmentInfo ->
                val item = ListShowItem.createFromCloudUpList(cloudAttachmentInfo)
                val subVM = uploadUtil.createUploadItem(uploadId, subId)

                // Only first attempts, or any attempt started from the recently list, are
                // uploaded. A file with a nonzero retryAttempt outside that list is never sent and
                // goes straight to the error list in the else branch.
                if (cloudAttachmentInfo.retryAttempt == 0 || fromRecently) {
                    item.setUploading(0)
                    // The first post announces the file with empty maps before any token or byte
                    // is sent.
                    sharePoolLiveData.postValue(
                        UpLoadStateData(
                            uploadId,
                            createUploadDesc(item),
                            UploadState.UPLOADING,
                            mapOf(),
                            mapOf()
                        )
                    )

                    currentUploadingFiles[item] = subVM
                    // A token already on the FileUploadInfo is reused. Otherwise a token is
                    // requested for this single file and the first emission of that LiveData is
                    // taken. The token is null when that response has no data.
                    val token =
                        if (cloudAttachmentInfo.uploadToken.isNotEmpty()) cloudAttachmentInfo.uploadToken
                        else getCloudDocUploadToken(
                            bizCode,
                            dirId,
                            arrayListOf(cloudAttachmentInfo)
                        ).asFlow().first().data?.get(0)?.uploadToken
                    // localAttach must be non-null for every file that reaches this point, or the
                    // non-null assertion throws and ends the whole batch.
                    val uploadRespData =
                        uploadUtil.doSingleUploadTask(
                            subVM,
                            token,
                            cloudAttachmentInfo,
                            cloudAttachmentInfo.localAttach!!
                                .toNosFileSource(),
                        ) { progress ->
                            item.setUploading(progress.toInt())
                            // Progress posts carry only this file's entry, unlike the final-state
                            // posts. Every update goes to both the shared pool and the LiveData
                            // this batch returned.
                            sharePoolLiveData.postValue(
                                UpLoadStateData(
                                    uploadId,
                                    createUploadDesc2(progress.toInt()),
                                    UploadState.UPLOADING,
                                    mapOf(item.uploadTaskId to progress.toInt()),
                                    mapOf(item.uploadTaskId to item.state)
                                )
                            )
                            liveData.postValue(
                                UpLoadStateData(
                                    uploadId,
                                    createUploadDesc2(progress.toInt()),
                                    UploadState.UPLOADING,
                                    mapOf(item.uploadTaskId to progress.toInt()),
                                    mapOf(item.uploadTaskId to item.state)
                                )
                            )
                        }
                    logger.i("uploadCloudFiles:$bizCode, uploadRespData:$uploadRespData")
                    // A null status, when the response carries no data, falls into the empty
                    // branch. The file then counts as finished: subId advances and it leaves
                    // currentUploadingFiles without being added to the error list.
                    when (uploadRespData.data?.status) {
                        UploadState.SUCCEED -> {
                            item.state = UploadState.SUCCEED
                            // Both maps are rebuilt from every tracked file, not just this one.
                            // Each SUCCEED, FAILED or CANCEL post is therefore a snapshot of the
                            // whole batch that is still in currentUploadingFiles.
                            sharePoolLiveData.postValue(
                                UpLoadStateData(
                                    uploadId,
                                    createUploadDesc(item),
                                    UploadState.SUCCEED,
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                        .toMap(),
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                        .toMap()
                                )
                            )
                            liveData.postValue(
                                UpLoadStateData(
                                    uploadId,
                                    createUploadDesc(item),
                                    UploadState.SUCCEED,
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                        .toMap(),
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                        .toMap()
                                )
                            )
                        }
                        UploadState.FAILED -> {
                            item.state = UploadState.FAILED
                            uploadErrorList.add(cloudAttachmentInfo)
                            sharePoolLiveData.postValue(
                                UpLoadStateData(
                                    uploadId,
                                    createUploadDesc(item),
                                    UploadState.FAILED,
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                        .toMap(),
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                        .toMap()
                                )
                            )
                            liveData.postValue(
                                UpLoadStateData(
                                    uploadId,
                                    createUploadDesc(item),
                                    UploadState.FAILED,
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                        .toMap(),
                                    currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                        .toMap()
                                )
                            )
                        }
                        UploadState.PAUSED -> {
                            // A pause outside the recently list cancels this file's task and adds
                            // every file from index subId onward to the error list, the current
                            // one included. return@forEach ends only this element's lambda, so the
                            // loop still visits the remaining files. Each of those has
                            // retryAttempt checked again and is uploaded or reported on its own.
                            if (!fromRecently) {
                                subVM.cancel()
                                cloudAttachList.forEachIndexed { index, item ->
                                    if (index >= subId) {
                                        uploadErrorList.add(item)
                                    }
                                }
                                subId++
                                item.state = UploadState.CANCEL
                                sharePoolLiveData.postValue(
                                    UpLoadStateData(
                                        uploadId,
                                        createUploadDesc(item),
                                        UploadState.CANCEL,
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                            .toMap(),
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                            .toMap()
                                    )
                                )
                                liveData.postValue(
                                    UpLoadStateData(
                                        uploadId,
                                        createUploadDesc(item),
                                        UploadState.CANCEL,
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                            .toMap(),
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                            .toMap()
                                    )
                                )
                                logger.i("doUploadAllFiles paused break")
                                // The removal from currentUploadingFiles at the end of the branch
                                // is skipped here. The paused item therefore stays in the map, and
                                // its progress and state keep appearing in the maps of later posts
                                // for this batch.
                                return@forEach
                            } else {
                                sharePoolLiveData.postValue(
                                    UpLoadStateData(
                                        uploadId,
                                        createUploadDesc(item),
                                        UploadState.PAUSED,
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                            .toMap(),
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                            .toMap()
                                    )
                                )
                                liveData.postValue(
                                    UpLoadStateData(
                                        uploadId,
                                        createUploadDesc(item),
                                        UploadState.PAUSED,
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.value.getProgress().current }
                                            .toMap(),
                                        currentUploadingFiles.map { it.key.uploadTaskId to it.key.state }
                                            .toMap()
                                    )
                                )
                                logger.i("doUploadAllFiles paused onetry")
                                // With fromRecently, a pause posts PAUSED and moves to the next
                                // file without advancing subId. That file then gets a sub item
                                // with the same subId, and the paused item stays in
                                // currentUploadingFiles.
                                return@forEach
                            }
                        }
                        else -> {}
                    }

                    // subId advances once per file that reached a final state and indexes
                    // cloudAttachList in the cancel branch above. The file's entry is dropped from
                    // currentUploadingFiles so later maps cover only files still tracked.
                    subId++
                    currentUploadingFiles.remove(item)
                } else {
                    // Retries outside the recently list are reported as failed without being
                    // attempted.
                    uploadErrorList.add(cloudAttachmentInfo)
                }
                // The same mutable list is posted after every file, so an observer holding an
                // earlier value sees later additions too. postValue may also merge posts made
                // before the main thread runs, so observers can miss intermediate states.
                if (uploadErrorList.isNotEmpty()) {
                    _uploadErrorLiveData.postValue(Resource.success(uploadErrorList))
                }
            }
        }
    }

    fun addStar(resourceId: Long, resourceType: String): LiveData<Resource<Boolean>> {
        // Each call creates a fresh LiveData and posts to it exactly once, so callers must observe
        // the returned instance.
        return MutableLiveData<Resource<Boolean>>().apply {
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
        currentUploadingFiles.remove(item)?.also {
            it.cancel()
        }
    }

    fun checkPermission(): MutableLiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.checkPermission())
            }
        }
    }

    fun checkPersonalSpace(): LiveData<Resource<PersonalSpaceCheckResponse>> {
        return MutableLiveData<Resource<PersonalSpaceCheckResponse>>().apply {
            launch {
                postValue(CloudFileUtil.checkPersonalSpace())
            }
        }
    }

    fun checkVolumeLimit(
        localFileInfoList: List<LocalFileInfo>,
        currentDirId: Long,
        bizCode: BizCode,
        fromRecently: Boolean = false
    ): MutableLiveData<DirVolumeLimit> {
        return MutableLiveData<DirVolumeLimit>().apply {
            launch {
                postValue(
                    CloudFileUtil.checkVolumeLimit(
                        localFileInfoList,
                        currentDirId,
                        bizCode,
                        fromRecently
                    )
                )
            }
        }
    }

    fun convertAttachmentToDoc(
        mid: String,
        part: String,
        fileSize: Long,
        fileName: String
    ): LiveData<Resource<ConvertToDocResponse>> {
        return MutableLiveData<Resource<ConvertToDocResponse>>().apply {
            launch {
                postValue(
                    CloudFileUtil.convertAttachmentToDoc(
                        mid,
                        part,
                        fileSize,
                        fileName
                    )
                )
            }
        }
    }

    fun convertCloudAttachmentToDoc(identity: String): LiveData<Resource<ConvertToDocResponse>> {
        return MutableLiveData<Resource<ConvertToDocResponse>>().apply {
            launch {
                postValue(CloudFileUtil.convertCloudAttachmentToDoc(identity))
            }
        }
    }

    fun convertToDoc(item: ListShowItem): LiveData<Resource<ConvertToDocResponse>> {
        return MutableLiveData<Resource<ConvertToDocResponse>>().apply {
            launch {
                postValue(CloudFileUtil.convertToDoc(item))
            }
        }
    }

    fun deleteRecently(recordId: Long): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.deleteRecently(recordId))
            }
        }
    }

    fun fetchDirDetail(bizCode: BizCode, dirID: Long): MutableLiveData<Resource<NetDir>> {
        return MutableLiveData<Resource<NetDir>>().apply {
            launch {
                postValue(CloudFileUtil.fetchDirDetail(bizCode, dirID))
            }
        }
    }

    fun fetchDirsForOperation(bizCode: String, dirID: Long): LiveData<Resource<ListForOperationResponse>> {
        return MutableLiveData<Resource<ListForOperationResponse>>().apply {
            launch {
                postValue(CloudFileUtil.fetchDirsForOperation(bizCode, dirID))
            }
        }
    }

    fun fetchFileDetail(bizCode: BizCode, dirID: Long, id: Long): MutableLiveData<Resource<NetFile>> {
        return MutableLiveData<Resource<NetFile>>().apply {
            launch {
                postValue(CloudFileUtil.fetchFileDetail(bizCode, dirID, id))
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

    fun getCloudDocUploadToken(
        bizCode: BizCode,
        dirID: Long,
        localFileInfoListPara: List<FileUploadInfo>,
        fromRecently: Boolean = false
    ): MutableLiveData<Resource<List<FileUploadInfo>>> {
        return MutableLiveData<Resource<List<FileUploadInfo>>>().apply {
            launch {
                postValue(
                    CloudFileUtil.getCloudDocUploadToken(
                        bizCode,
                        dirID,
                        localFileInfoListPara,
                        fromRecently
                    )
                )
            }
        }
    }

    fun getConvertState(taskId: String): LiveData<Resource<PollingConvertResponse>> {
        return MutableLiveData<Resource<PollingConvertResponse>>().apply {
            launch {
                postValue(CloudFileUtil.getConvertState(taskId))
            }
        }
    }

    fun getShareLinkInfo(resourceId: Long, resourceType: String): MutableLiveData<Resource<ShareLinkInfoResponse>> {
        return MutableLiveData<Resource<ShareLinkInfoResponse>>().apply {
            launch {
                postValue(CloudFileUtil.getShareLinkInfo(resourceId, resourceType))
            }
        }
    }

    fun moveDirAndFile(resourceId: Long, resourceType: String, targetId: Long): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.moveDirAndFile(resourceId, resourceType, targetId))
            }
        }
    }

    fun removeStar(resourceId: Long, resourceType: String): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.removeStar(resourceId, resourceType))
            }
        }
    }

    fun rename(item: ListShowItem, name: String): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            launch {
                postValue(CloudFileUtil.rename(item, name))
            }
        }
    }

    fun sharePreview(parentId: Long, id: Long): LiveData<Resource<String>> {
        return MutableLiveData<Resource<String>>().apply {
            launch {
                postValue(CloudFileUtil.sharePreview(parentId, id))
            }
        }
    }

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
            currentShareType = shareType
            shareCurrentPage = 1
            // A shareType of 0 selects the shared-to-me list; every other value, -1 included,
            // selects the shared-from-me list.
            val resource = if (shareType != 0) {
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
            collectionPage = 1
            // Flow errors are swallowed by catch, so a failed refresh emits nothing and the
            // observer keeps its old state.
            CloudFileUtil.fetchStarList(collectionPage, PAGE_SIZE)
                .catch { }
                .collect { resource ->
                    collectionCurrentPage = 1L
                    _collectionFlow.emit(LoadResult(LoadState.RefreshSuccess, resource))
                }
        }
    }

    fun fetchCorporateCloudFiles(
        dirID: Long
    ) {
        launch {
            dirInfoLiveData.postValue(CorporateCloudFile.fetchDirFileForMail(dirID))
        }
    }

    fun fetchCorporateFileUrl(dirId: Long, fileId: Long) {
        launch {
            fileUrlLiveData.postValue(CorporateCloudFile.fetchFileUrl(dirId, fileId))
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
                val resource = CorporateCloudFile.fetchDirFile(dirID, 1, PAGE_SIZE)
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

    fun fetchCorporateRootInfo(): LiveData<Resource<DirInfo>> {
        return liveData {
            emit(CorporateCloudFile.fetchRootInfo())
        }
    }

    fun fetchEmailsAttachmentList(desc: Boolean = true) {
        launch {
            // A refresh always restarts from page 1, and the result is emitted as RefreshSuccess
            // whatever its status.
            attachListCurrentPage = 1L
            val resource = CloudFileUtil.fetchEmailsAttachmentList(attachListCurrentPage, PAGE_SIZE, desc)
            _attachmentFlow.emit(LoadResult(LoadState.RefreshSuccess, resource))
        }
    }

    fun fetchPersonalCloudFiles(
        dirID: Long
    ) {
        launch {
            dirInfoLiveData.postValue(PersonalClodFile.fetchDirFileForMail(dirID))
        }
    }

    fun fetchPersonalFileUrl(dirId: Long, fileId: Long) {
        launch {
            fileUrlLiveData.postValue(PersonalClodFile.fetchFileUrl(dirId, fileId))
        }
    }

    fun fetchPersonalFilesPaging(dirID: Long) {
        launch {
            try {
                currentDirId = dirID
                val resource = PersonalClodFile.fetchDirFile(dirID, 1, PAGE_SIZE)
                if (resource.status == Status.NET_ERROR &&
                    (personalCurrentPage.toLong() == personalTotalPages)
                ) {
                    personalLiveData.postValue(
                        LoadResult(LoadState.RefreshFailBottom, resource)
                    )
                } else {
                    personalDirAndFileTotalCount =
                        (resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0)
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

    fun fetchPersonalRootInfo(): LiveData<Resource<DirInfo>> {
        return liveData {
            emit(PersonalClodFile.fetchRootInfo())
        }
    }

    fun fetchRecentFileUrl(dirId: Long, fileId: Long, spaceId: Long) {
        launch {
            fileUrlLiveData.postValue(
                CloudFileUtil.fetchRecentFileUrl(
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
            fileUrlLiveData.postValue(CloudFileUtil.fetchShareFileUrl(dirId, fileId, spaceId))
        }
    }

    fun fetchShareFilesPaging(dirID: Long) {
        launch {
            try {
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
            val resource =
                CorporateCloudFile.fetchDirFile(currentDirId, corpCurrentPage + 1, PAGE_SIZE)
            // If the combined dir and file count differs from the one stored at refresh, the
            // listing changed on the server. Appending page N+1 could then skip or repeat entries,
            // so the load fails and a full refresh from page 1 is started instead.
            if ((resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0) != corpDirAndFileTotalCount) {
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
                    corporateLiveData.postValue(
                        LoadResult(LoadState.LoadMoreFail, resource)
                    )
                }
            }
        }
    }

    fun loadMoreEmailsAttachmentList(desc: Boolean = true) {
        launch {
            // The page advances whatever the returned status, so a failed page is skipped by the
            // next call.
            val resource = CloudFileUtil.fetchEmailsAttachmentList(attachListCurrentPage + 1, PAGE_SIZE, desc)
            attachListCurrentPage++
            _attachmentFlow.emit(LoadResult(LoadState.LoadMoreSuccess, resource))
        }
    }

    fun loadMorePersonalFiles() {
        launch {
            val resource =
                PersonalClodFile.fetchDirFile(currentDirId, personalCurrentPage + 1, PAGE_SIZE)
            // Same consistency check as the corporate list: a changed total aborts the append and
            // refreshes from page 1.
            if ((resource.data?.dirTotalCount ?: 0) + (resource.data?.fileTotalCount ?: 0) != personalDirAndFileTotalCount) {
                personalLiveData.postValue(
                    LoadResult(LoadState.LoadMoreFail, resource)
                )
                fetchPersonalFilesPaging(currentDirId)
            } else {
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
            val resource = if (currentShareType != 0) {
                CloudFileUtil.fetchShareFromMeList(shareCurrentPage + 1, PAGE_SIZE)
            } else {
                CloudFileUtil.fetchShareToMeList(shareCurrentPage + 1, PAGE_SIZE)
            }
            // With null data nothing is posted at all, so an observer waiting for this load-more
            // gets no answer.
            resource.data?.let { data ->
                if (data.totalCount != shareTotalCount) {
                    shareLiveData.postValue(
                        LoadResult(LoadState.LoadMoreFail, resource)
                    )
                    fetchShareList()
                } else {
                    if (shareCurrentPage < shareTotalPage) {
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
                        shareLiveData.postValue(
                            LoadResult(LoadState.LoadMoreFail, resource)
                        )
                    }
                }
            }
        }
    }

    fun parseShareLxLink(url: String): LiveData<Resource<LinkParseResponse>> {
        return InnerShareViewModel.parseInnerShareUrl(url)
    }

}
