/*
 * Runs attachment uploads for the mail compose screen. It checks sizes against fixed limits, makes
 * sure the draft has a compose id, asks the server to prepare an attachment id, then streams each
 * file's bytes. Batch uploads report through the shared uploadFlowState and keep each running job
 * in currentUploading so it can be cancelled, while single checks, removals and ics uploads return
 * their own LiveData or Flow. Most steps hand this view model to helper functions that call back
 * into its internal members: for a batch, processPrepareUploadAttachment, then dealPreparedUpload,
 * then processDoUpload, then dealDoUpload.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.UriUtils.LocalFileInfo
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveAttr
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveItem
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel
import com.netease.android.flamingo.mail.data.model.post.RemoveAttachmentPostModel
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentStatePool
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class AttachmentUploadViewModel : BaseViewModel() {

    companion object {
        private const val LogTag = "LocalAttachmentUpload"

        /**
         * The limit is 104,857,600 bytes for one file. It also caps existing attachments plus the
         * new files, with the draft text left out.
         */
        private const val SingleFileMaxSize = 100 * 1024 * 1024
        /**
         * The limit is 115,343,360 bytes for existing attachments, new files and the estimated
         * size of the draft text together.
         */
        private const val TotalFileMaxSize = 110 * 1024 * 1024
    }

    internal val mailRepository = MailRepository()

    /**
     * Has no replay and no extra buffer, so emit waits until every active collector takes the
     * value, and a value emitted while nothing collects is dropped.
     */
    internal val _uploadSharedFlow = MutableSharedFlow<UpLoadAttachStateData>()
    val uploadFlowState: SharedFlow<UpLoadAttachStateData> = _uploadSharedFlow

    /**
     * Holds one job per attachment whose bytes are being sent. Cancelling an upload and handling
     * its result in dealDoUpload both remove the entry, which keeps existLocalUploading accurate.
     */
    internal val currentUploading = ConcurrentHashMap<EditAttachment, Job>()

    /**
     * The ConcurrentHashMap iterator tolerates the removals made inside the loop. For each entry
     * it cancels the local job and also asks the server to drop the prepared id, and it ignores
     * the LiveData that call returns.
     */
    fun cancelAllUpTaskAndRemovePreID() {
        for (item in currentUploading) {
            currentUploading.remove(item.key)?.cancel()
            removeAttachmentPreID(item.key)
        }
    }

    /**
     * Only the local job is cancelled; the prepared id on the server is left in place.
     */
    fun cancelLocalUpTask(attach: EditAttachment) {
        if (currentUploading.containsKey(attach)) {
            currentUploading.remove(attach)?.cancel()
        }
    }

    fun existLocalUploading(): Boolean {
        return currentUploading.isNotEmpty()
    }

    /**
     * Each call creates a new LiveData, which the launched coroutine fills with the removal
     * result.
     */
    fun removeAttachmentPreID(editAttachment: EditAttachment): LiveData<Resource<String>> {
        return MutableLiveData<Resource<String>>().apply {
            launch {
                removeAttachmentPreId(editAttachment, this@AttachmentUploadViewModel, this@apply)
            }
        }
    }

    fun checkAttachFile(
        editPostModel: EditableMailModel,
        uriList: List<Uri>,
        attachedContainer: EditAttachedContainer
    ): LiveData<UpLoadAttachStateData> {
        // The liveData builder runs the check only while the result is observed.
        return liveData {
            emitCheckAttachResult(this, uriList, attachedContainer, editPostModel)
        }
    }

    internal suspend fun ensureCheckComposeId(editPostModel: EditableMailModel): Boolean {
        return coroutineScope {
            ensureCheckComposeIdBody(editPostModel)
        }
    }

    /**
     * The lookup runs on the IO dispatcher, so callers may suspend on the main thread.
     */
    internal suspend fun fetchComposeId(from: String): Resource<String> {
        return withContext(Dispatchers.IO) {
            fetchComposeIdBody(from)
        }
    }

    internal fun checkMultiFIleSize(
        localFileInfoList: List<LocalFileInfo>,
        attachedContainer: EditAttachedContainer,
        editPostModel: EditableMailModel
    ): Boolean {
        val ret =
            !localFileInfoList.filter { it.fileSize > 0 }.filter { it.fileSize > SingleFileMaxSize }
                .map { CheckItem(1, it.fileSize, it.fileName) }.let {
                    it.size <= 1
                }
        if (!ret) return false

        // The text estimate counts two bytes per UTF-16 char. For example, 20 MiB already
        // attached, 70 MiB new and 1000 chars gives 90 MiB plus 2000 bytes against the 110 MiB cap
        // and 90 MiB against the 100 MiB cap, so both checks pass; with 85 MiB new files the
        // second check fails at 105 MiB.
        val totalSize = localFileInfoList.sumOf { it.fileSize }
        val contentSize = editPostModel.content.length * 2
        val totalWithContent = totalSize + contentSize
        return (attachedContainer.fetchCurrentAttachmentSize() + totalWithContent <= TotalFileMaxSize) && (attachedContainer.fetchCurrentAttachmentSize() + totalSize <= SingleFileMaxSize)
    }

    internal fun checkSingleFileSize(
        fileInfo: LocalFileInfo,
        attachedContainer: EditAttachedContainer,
        editPostModel: EditableMailModel
    ): Boolean {
        // A size of exactly zero is accepted without checking either limit.
        if (0L == fileInfo.fileSize) {
            return true
        }

        // For example, with 40 MiB attached, a 50 MiB file passes because 90 MiB is within both
        // caps, but a 65 MiB file fails the 100 MiB cap at 105 MiB.
        if (fileInfo.fileSize > SingleFileMaxSize) return false

        val totalSize = fileInfo.fileSize
        val contentSize = editPostModel.content.length * 2
        val totalWithContent = totalSize + contentSize
        return (attachedContainer.fetchCurrentAttachmentSize() + totalWithContent <= TotalFileMaxSize) && (attachedContainer.fetchCurrentAttachmentSize() + totalSize <= SingleFileMaxSize)
    }

    /**
     * The cold flow runs again for each collector. It sends one error and stops if the compose id
     * check or the prepare call fails. Otherwise it sends FetchedAttachmentID, uploads the file,
     * then sends either an uploaded state followed by AllUpLoadSuccess, or a single error. Items
     * are nullable because the prepare data may be null.
     */
    fun uploadIcsFile(editableMailModel: EditableMailModel, fetchFileInfo: LocalFileInfo): Flow<UpLoadAttachStateData?> {
        return channelFlow {
            if (!ensureCheckComposeId(editableMailModel)) {
                send(AttachmentStatePool.obtainOtherError())
                return@channelFlow
            }
            val compseID = editableMailModel.id
            val preUploadRequest = PrepareUploadPostModel(
                fileName = fetchFileInfo.fileName,
                offset = 0,
                size = fetchFileInfo.fileSize,
                attachmentId = UUID.randomUUID().hashCode(),
                composeId = compseID,
                contentType = fetchFileInfo.mimeType
            )
            val prepareUploadRes = mailRepository.prepareUpload(preUploadRequest)
            if (!prepareUploadRes.isSuccess) {
                send(AttachmentStatePool.obtainOtherError())
                return@channelFlow
            }
            if (AppContext.isDebug()) {
                Log.d(
                    com.netease.android.flamingo.mail.viewmodels.compose.AttachmentUploadViewModel.LogTag,
                    "prepare attachment id " + prepareUploadRes.data
                )
            }

            // A null local uri is parsed from an empty string.
            val attachUri = Uri.parse(fetchFileInfo.localUri ?: "")
            val prepareResponse = prepareUploadRes.data
            val attachItem = prepareResponse?.convertEditAttach(attachUri, compseID)
            val transData = UpLoadAttachStateData(
                AttachmentUploadState.FetchedAttachmentID,
                attachItem
            )
            send(transData)
            // Each Long that the body reports while writing goes to uploadIcsRequestBody together
            // with this channel scope, so those updates go into the same flow.
            val requestBody = fetchRequestBody(fetchFileInfo, { uploadIcsRequestBody(attachItem, this, it) })
            val map: HashMap<String, Any> = hashMapOf()
            map["composeId"] = compseID
            // Falls back to an empty id when the prepare response had no data.
            map["attachmentId"] = attachItem?.attachedID ?: ""
            map["offset"] = 0
            val res = mailRepository.realUpLoad(requestBody, map)
            if (AppContext.isDebug()) {
                Log.d(com.netease.android.flamingo.mail.viewmodels.compose.AttachmentUploadViewModel.LogTag, "real upload   $res")
            }
            when (res.status) {
                Status.SUCCESS -> {
                    send(attachItem?.let { AttachmentStatePool.obtainUploaded(it) })
                    val assembleData = UpLoadAttachStateData(
                        AttachmentUploadState.AllUpLoadSuccess, attachItem
                    )
                    send(assembleData)
                }
                Status.ERROR, Status.NET_ERROR -> {
                    send(attachItem?.let { AttachmentStatePool.obtainSingleError(it) })
                }
            }
        }
    }

    /**
     * The request body is built from the file info and given the suspend callback to invoke during
     * the upload.
     */
    internal fun fetchRequestBody(fetchFileInfo: LocalFileInfo, uploadingCallback: suspend (Long) -> Unit): RequestBody {
        return UploadRequestBody(fetchFileInfo, uploadingCallback)
    }

    fun reProcessUpload(editAttachment: EditAttachment) {
        launch {
            this.reProcessUpload(editAttachment, this@AttachmentUploadViewModel)
        }
    }

    /**
     * Returns at once; prepare and upload results arrive only through uploadFlowState.
     */
    fun uploadMultipleAttachmentParallelism(
        editPostModel: EditableMailModel,
        localFileInfoListPara: List<LocalFileInfo>
    ) {
        launch {
            uploadMultipleAttachmentParallelismBody(localFileInfoListPara, editPostModel)
        }
    }

    internal suspend fun processPrepareUploadAttachment(
        localFileInfoListPara: List<LocalFileInfo>,
        composeID: String
    ): MutableList<PrepareResMerge> {
        return coroutineScope {
            processPrepareUploadAttachment(localFileInfoListPara, composeID, this@AttachmentUploadViewModel)
        }
    }

    internal suspend fun dealPreparedUpload(
        composeID: String,
        prepareMergeList: List<PrepareResMerge>
    ) {
        val successPrepareList = prepareMergeList.filter { it.resource.isSuccess }
        val failPrepareList = prepareMergeList.filter { !it.resource.isSuccess }
        // All or nothing: one failed prepare rolls back every successful one on the server and
        // reports a single general error.
        if (failPrepareList.isNotEmpty()) {
            if (AppContext.isDebug()) {
                Log.d(com.netease.android.flamingo.mail.viewmodels.compose.AttachmentUploadViewModel.LogTag, "prepared upload error ")
            }
            dealPrepareError(composeID, successPrepareList)
            return
        }
        if (AppContext.isDebug()) {
            Log.d(com.netease.android.flamingo.mail.viewmodels.compose.AttachmentUploadViewModel.LogTag, "prepared upload success $successPrepareList")
        }
        dealPrepareSuccess(composeID, successPrepareList)
    }

    private suspend fun dealPrepareSuccess(
        composeID: String,
        successPrepareList: List<PrepareResMerge>,
    ) {
        // The list keeps null where prepare data is missing, so positions stay aligned with
        // successPrepareList for the zip below.
        val attachItemList = successPrepareList.map {
            val attachUri = Uri.parse(it.fileInfo.localUri ?: "")
            val prepareUploadRes = it.resource
            prepareUploadRes.data?.convertEditAttach(attachUri, composeID)
        }
        // Emitted before any bytes are sent, so observers can show all prepared items first; null
        // items are dropped here.
        val preparedData = UpLoadAttachStateData(
            AttachmentUploadState.MultiFetchedAttachmentID,
            null,
            attachItemList.filterNotNull().toMutableList()
        )
        _uploadSharedFlow.emit(preparedData)

        // return@map leaves only the map lambda; pairs whose attachment is null become null and
        // are filtered out.
        val doUploadMergeList = attachItemList.zip(successPrepareList).map { pair ->
            val editAttachment = pair.first
            editAttachment?.let {
                return@map DoUploadMerged(pair.second.fileInfo, editAttachment)
            }
        }.filterNotNull()
        processDoUpload(composeID, doUploadMergeList)
    }

    private suspend fun processDoUpload(
        composeID: String,
        doUploadMergedList: List<DoUploadMerged>
    ) {
        coroutineScope {
            processDoUpload(doUploadMergedList, this@AttachmentUploadViewModel, composeID)
        }
    }

    /**
     * The job entry is removed before the state is emitted, because emit can suspend until
     * collectors receive it.
     */
    internal suspend fun dealDoUpload(uploadResultMerged: DoUploadResultMerged) {
        currentUploading.remove(uploadResultMerged.editAttachment)
        val resource = uploadResultMerged.resource
        when (resource.status) {
            Status.SUCCESS -> _uploadSharedFlow.emit(AttachmentStatePool.obtainUploaded(uploadResultMerged.editAttachment))
            Status.ERROR, Status.NET_ERROR -> _uploadSharedFlow.emit(AttachmentStatePool.obtainSingleError(uploadResultMerged.editAttachment))
        }
    }

    private suspend fun dealPrepareError(
        composeID: String,
        successPrepareList: List<PrepareResMerge>,
    ) {
        // 1. delete attachment
        val attachmentIdList = successPrepareList.map { it.resource }.map { it.data }.map {
            // Uses "-1" for a successful prepare that returned no data or no attachment id.
            it?.attachmentId?.toString() ?: "-1"
        }

        val removeAttachmentItems = attachmentIdList.map {
            AttachmentRemoveItem(it)
        }.toCollection(mutableListOf())

        val removeAttach = AttachmentRemoveAttr(removeAttachmentItems)

        val deleteAttachmentRequest =
            RemoveAttachmentPostModel(composeID, attrs = removeAttach)
        // The delete result is ignored; the error below is emitted whatever it returns.
        mailRepository.deleteAttachment(deleteAttachmentRequest)
        // 2. notify error
        _uploadSharedFlow.emit(AttachmentStatePool.obtainOtherError())
    }


    /**
     * Pairs each input file with its prepare result so later steps can trace an attachment back to
     * its local file.
     */
    internal data class PrepareResMerge(
        val fileInfo: LocalFileInfo,
        val resource: Resource<PrepareUploadResponse>
    )

    /**
     * Pairs a prepared attachment with the local file whose bytes will be uploaded for it.
     */
    internal data class DoUploadMerged(
        val fileInfo: LocalFileInfo,
        val editAttachment: EditAttachment
    )

    /**
     * Carries an upload result back to dealDoUpload, keyed by the attachment used in
     * currentUploading.
     */
    internal data class DoUploadResultMerged(
        val editAttachment: EditAttachment,
        val resource: Resource<AttachUploadResponse>
    )
}
