/*
 * Backs the mail compose screen. It checks the from, to, cc, bcc, subject and body fields, then
 * sends a message or saves a draft through MailRepository. It also checks attachment sizes and
 * uploads attachments. An upload first prepares each file with prepareUpload to get a server
 * attachment id, turns the answer into an EditAttachment, and then streams the bytes in realUpload
 * while progress is posted to a LiveData. The parallel path records each running upload in
 * currentUploading, a concurrent map shared with the cancel, remove and result-handling methods.
 * Entries leave the map when their result is handled or the upload is cancelled. Most public calls
 * launch a coroutine and report through a new LiveData that they return.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.export.clouddiskservice.model.CloudFile
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.ApiException
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.attachment.AttachmentRepository
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.SignaturesModel
import com.netease.android.flamingo.mail.data.model.UserConfig
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveAttr
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveItem
import com.netease.android.flamingo.mail.data.model.post.ComposeAttrsForComposeID
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs
import com.netease.android.flamingo.mail.data.model.post.NoLoseMutableLiveData
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel
import com.netease.android.flamingo.mail.data.model.post.RemoveAttachmentPostModel
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper.UpLoadAttachStateData
import com.netease.android.flamingo.mail.message.writemessage.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.LocalFileInfo
import com.netease.android.flamingo.common.util.fetchFileInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the form state in mutable fields that verify reads. Upload progress is held only in
 * currentUploading, and only uploads started through uploadAttachment0 are recorded there.
 */
class MessageComposeViewModel(
    internal val mailRepository: MailRepository,
    private val attachmentRepository: AttachmentRepository,
) : BaseViewModel() {

    /**
     * Recipient lists are checked in verify: to must be non-null and non-empty, while a null cc or
     * bcc is skipped.
     */
    var to: List<String>? = null

    var cc: List<String>? = null

    var bcc: List<String>? = null

    // 主体
    var subject: String = ""

    // 正文
    var content: String = ""

    /**
     * Values compared against type in verify. Only forward and reply require a non-empty cid;
     * deliver passes that check.
     */
    companion object {
        const val ACTION_FORWARD = "forward"
        const val ACTION_REPLY = "reply"
        const val ACTION_DELIVER = "deliver"
    }

    // 邮件id
    var cid: String = ""

    // 邮件类型
    var type: String = ""

    // 联系人信息
    val contact = MutableLiveData<List<Contact>>()

    // from 地址
    var from: String = ""

    // 正在 单次 上传的附件
    var currentUploading = ConcurrentHashMap<EditAttachment, Deferred<Resource<AttachUploadResponse>>>()

    // 单个附件最大值 100M
    val SingleFileMostSize = 100 * 1024 * 1024

    // 总大小 110
    val totalFileMostSize = 110 * 1024 * 1024

    /**
     * A byte limit like the ones above: 40 × 1024 × 1024 = 41,943,040. For comparison, the
     * single-file limit is 104,857,600 and the total limit is 115,343,360.
     */
    val NoWifiFileMostSize = 40 * 1024 * 1024

    // 获取签名值
    fun fetchCombineSign(account: String): LiveData<SignaturesModel> {
        // Posts only when the repository returns non-null data. On a null result the returned
        // LiveData never emits.
        val result = MutableLiveData<SignaturesModel>()
        launch {
            val data = mailRepository.getSignature(account)
            data.data?.apply {
                result.postValue(this)
            }
        }
        return result
    }

    // 获取用户配置信息
    fun getUserAttrs(): LiveData<Resource<UserConfig>> {
        // The liveData builder calls the repository once the result is observed, and emits that
        // single Resource.
        return liveData {
            emit(mailRepository.getUserAttrs())
        }
    }

    fun sendMessage(
        sendMailType: SendMailType,
        action: SendActionType,
        mailPostModel: ComposeMailAttrs
    ): LiveData<Resource<String>> {
        // The result is posted from the launched coroutine. An ApiException becomes an error
        // Resource carrying the failed recipients (errorRcpts). Any other exception posts a null
        // value, so observers must handle null.
        val result = MutableLiveData<Resource<String>>()
        launch {
            try {
                val response = mailRepository.sendMessage(sendMailType, action, mailPostModel)
                result.postValue(response)
            } catch (e: Exception) {
                if (e is ApiException) {
                    result.postValue(Resource.error(e.code, e.errorRcpts, null))
                } else {
                    result.postValue(null)
                }
            }
        }
        return result
    }

    /**
     * Makes the same repository call as sendMessage but on the IO dispatcher, with no catch.
     * Failures reach the caller, which in this file is cancelAndSave.
     */
    suspend fun saveDraftBySendMessage(
        sendMailType: SendMailType,
        action: SendActionType,
        mailPostModel: ComposeMailAttrs
    ): Resource<String> {
        return withContext(Dispatchers.IO) {
            mailRepository.sendMessage(sendMailType, action, mailPostModel)
        }
    }

    fun checkAttachFile(
        editPostModel: EditableMailModel,
        uriList: List<Uri>,
        attachedContainer: EditAttachedContainer
    ): MutableLiveData<UpLoadAttachStateData> {
        // Posts exactly one value: Error_Check if any CheckItem was collected, otherwise
        // Success_Check. An empty uriList yields no items and therefore Success_Check.
        val result = MutableLiveData<UpLoadAttachStateData>()
        launch {
            if (AppContext.isDebug()) {
                "当前附件总大小${attachedContainer.fetchCurrentAttachmentSize() * 1f / 1024 / 1024}"
            }
            // Reads the name, size and type of every selected Uri before any check runs.
            val fileInfoList = uriList.map { item ->
                fetchFileInfo(item)
            }
            val tempCheckerResult = MailAttachmentCheckResult()

            // 上传一个单文件
            if (fileInfoList.size == 1) {
                val current = fileInfoList[0]
                // 单文件判断
                if (current.fileSize > SingleFileMostSize) {
                    // A file over SingleFileMostSize (104,857,600 bytes) is flagged here. The
                    // total check below still runs, so one file can carry both error types.
                    val checkItem = CheckItem(
                        MailAttachmentCheckResult.SingleTooLarge,
                        current.fileSize,
                        current.fileName
                    )
                    tempCheckerResult.checkerErrorList.add(checkItem)
                }
                // 总大小判断
                if (current.fileSize + editPostModel.content.length * 2 +
                    attachedContainer.fetchCurrentAttachmentSize() > totalFileMostSize
                ) {
                    // The remaining room is the total limit minus the body and the existing
                    // attachments. The body length is counted at two bytes per character. Example:
                    // a 1,000-character body is 2,000 bytes; with 50,000,000 bytes already
                    // attached, requireSize = 115,343,360 − 50,002,000 = 65,341,360. The value is
                    // negative if the mail is already over the limit.
                    tempCheckerResult.requireSize =
                        (totalFileMostSize - (editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize())).toLong()
                    tempCheckerResult.currentSize = current.fileSize
                    val checkItem = CheckItem(
                        MailAttachmentCheckResult.TotalTooLarge,
                        current.fileSize,
                        current.fileName
                    )
                    tempCheckerResult.checkerErrorList.add(checkItem)
                }
            }
            // 上传多个文件
            if (fileInfoList.size > 1) {
                // 单文件判断
                // 单个判断大小
                val sizeError = fileInfoList.filter {
                    // Each file is checked alone against the 100 MiB limit; only the oversized
                    // ones are added here.
                    it.fileSize > SingleFileMostSize
                }
                tempCheckerResult.checkerErrorList.addAll(sizeError.map {
                    CheckItem(MailAttachmentCheckResult.SingleTooLarge, it.fileSize, it.fileName)
                })
                // 总大小
                val totalSize = fileInfoList.sumOf { it.fileSize }
                // The new files are summed and added to the current attachments and the body
                // estimate. If the total is over the limit, every file in the batch is flagged
                // TotalTooLarge, not only those that push it over.
                if (totalSize + attachedContainer.fetchCurrentAttachmentSize() + editPostModel.content.length * 2 > totalFileMostSize) {
                    tempCheckerResult.checkerErrorList.addAll(fileInfoList.map {
                        CheckItem(MailAttachmentCheckResult.TotalTooLarge, it.fileSize, it.fileName)
                    })
                    tempCheckerResult.requireSize =
                        (totalFileMostSize - (editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize())).toLong()
                    // For a batch, currentSize is the size of all new files together, not of one
                    // file.
                    tempCheckerResult.currentSize = totalSize
                }
            }
            if (tempCheckerResult.checkerErrorList.size > 0) {
                result.postValue(UpLoadAttachStateData(AttachmentUploadState.Error_Check, fileCheckResult = tempCheckerResult))
            } else {
                result.postValue(UpLoadAttachStateData(AttachmentUploadState.Success_Check, fileCheckResult = tempCheckerResult))
            }
        }
        return result
    }

    fun fetchCloudFileInfo(
        mailID: String,
        ids: List<Long>,
    ): MutableLiveData<UpLoadAttachStateData> {
        // Results go to a NoLoseMutableLiveData, the same type returned by the parallel upload and
        // reUpload.
        val result = NoLoseMutableLiveData<UpLoadAttachStateData>()
        launch {

            // Failed conversions and thrown exceptions are both dropped. If every id fails,
            // nothing is posted. Each result keeps its own id through the filter.
            val prepareResults = ids.map { id ->
                id to try {
                    val data = mailRepository.convertFile(id, mailID)
                    data
                } catch (e: Exception) {
                    null
                }
            }.filter { item ->
                item.second?.status == Status.SUCCESS
            }
            if (prepareResults.isNotEmpty()) {
                // The index passed to convertEditAttachNET is the position in the filtered list.
                // When a conversion is dropped, the later files get shifted indices: with ids [a,
                // b, c] where b fails, c receives index 1.
                result.postValue(
                    UpLoadAttachStateData(
                        AttachmentUploadState.FetchedUploadApiSuccess,
                        editAttachList = prepareResults.mapIndexed { index, (id, prepareUploadResponse) ->
                            prepareUploadResponse!!.convertEditAttachNET(id, index)
                        }
                    )
                )
            }
        }
        return result

    }


    fun checkCloudItem(
        itemCloud: CloudFile,
        editPostModel: EditableMailModel,
        attachedContainer: EditAttachedContainer,
        currentSelect: List<CloudFile> = emptyList(),
    ): MailAttachmentCheckResult {
        // Runs synchronously, with no coroutine and no LiveData.
        val result = MailAttachmentCheckResult()
        // An oversized file returns at once with only the SingleTooLarge item, so the total is not
        // checked.
        if (itemCloud.size > SingleFileMostSize) {
            val checkItem = CheckItem(MailAttachmentCheckResult.SingleTooLarge, itemCloud.size, itemCloud.fileName)
            result.checkerErrorList.add(checkItem)
            return result
        }
        // Adds up the cloud files already chosen in this selection as a Double, then truncates it
        // to Long in the comparison below.
        var currentFileSize = 0.0
        currentSelect.forEach {
            currentFileSize += it.size
        }
        // The total includes currentSelect, but requireSize is computed without it, and
        // currentSize holds just this item's size.
        if (itemCloud.size + editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize() + currentFileSize.toLong() > totalFileMostSize) {
            result.requireSize =
                (totalFileMostSize - (editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize())).toLong()
            result.currentSize = itemCloud.size
            val checkItem = CheckItem(
                MailAttachmentCheckResult.TotalTooLarge,
                itemCloud.size,
                itemCloud.fileName
            )
            result.checkerErrorList.add(checkItem)
        }
        return result
    }

    fun uploadAttachment(
        editPostModel: EditableMailModel,
        localFileInfoList: List<LocalFileInfo>,
    ): MutableLiveData<UpLoadAttachStateData> {
        val result = MutableLiveData<UpLoadAttachStateData>()
        launch {
            // Files are handled one after another, and every outcome is posted to the same
            // LiveData. These uploads are not put in currentUploading, so cancelUpLoad, cancelAll
            // and isUploadingTask do not see them.
            localFileInfoList.forEach { localFileInfo ->
                // composeID 以 "c:" 开头时先重新获取
                if (editPostModel.id.startsWith("c:")) {
                    val id = fetchComposeId()
                    if (id.status == Status.SUCCESS) {
                        editPostModel.id = id.data ?: ""
                    } else if (Status.ERROR == id.status) {
                        editPostModel.id = ""
                        result.postValue(
                            UpLoadAttachStateData(
                                AttachmentUploadState.Error_Other,
                            )
                        )
                        return@forEach
                    } else if (Status.NET_ERROR == id.status) {
                        editPostModel.id = ""
                        result.postValue(
                            UpLoadAttachStateData(
                                AttachmentUploadState.Error_Other,
                            )
                        )
                        return@forEach
                    }
                }
                // Prepares the file on the server with the current compose id. The answer supplies
                // the attachment id that realUpload sends.
                val prepareResult = preLoad(localFileInfo, editPostModel)
                if (prepareResult.status == Status.SUCCESS) {
                    // The EditAttachment is null if the prepare result had no data. realUpload
                    // then sends attachmentId −1.
                    val preUploadResult =
                        prepareResult.data?.convertEditAttach(
                            Uri.parse(localFileInfo.localUri),
                            editPostModel.id
                        )
                    // Posts FetchedAttachmentID before any bytes are sent, so the attachment is
                    // known while UpLoading progress follows on the same LiveData.
                    result.postValue(
                        UpLoadAttachStateData(
                            AttachmentUploadState.FetchedAttachmentID,
                            editAttach = preUploadResult
                        )
                    )

                    val uploadResult =
                        realUpload(
                            result,
                            localFileInfo,
                            editPostModel,
                            preUploadResult
                        )

                    // Statuses other than SUCCESS, ERROR and NET_ERROR post nothing for this file.
                    when (uploadResult.status) {
                        Status.SUCCESS -> {
                            result.postValue(
                                UpLoadAttachStateData(
                                    AttachmentUploadState.UpLoaded,
                                    editAttach = preUploadResult
                                )
                            )
                        }
                        Status.ERROR -> {
                            result.postValue(
                                UpLoadAttachStateData(
                                    AttachmentUploadState.Error_Other,
                                )
                            )
                        }
                        Status.NET_ERROR -> {
                            result.postValue(
                                UpLoadAttachStateData(
                                    AttachmentUploadState.Error_Other,
                                )
                            )
                        }
                        else -> {

                        }
                    }

                } else {
                    result.postValue(
                        UpLoadAttachStateData(
                            AttachmentUploadState.Error_Other,
                        )
                    )
                }
            }
        }
        return result
    }

    fun uploadAttachment0(
        editPostModel: EditableMailModel,
        localFileInfoList: List<Uri>,
    ): MutableLiveData<UpLoadAttachStateData> {
        // The file info is read on the calling thread before the coroutine starts.
        val fileInfoList = localFileInfoList.map { item ->
            fetchFileInfo(item)
        }
        return uploadAttachmentParallelism(editPostModel, fileInfoList)
    }

    private fun uploadAttachmentParallelism(
        editPostModel: EditableMailModel,
        localFileInfoList: List<LocalFileInfo>,
    ): MutableLiveData<UpLoadAttachStateData> {
        val result = NoLoseMutableLiveData<UpLoadAttachStateData>()
        launch {
            // States are posted in this order: Pre_Upload, FetchedUploadApiSuccess,
            // Mult_FetchedAttachmentID, UpLoading progress, then one UpLoaded or error pair per
            // file and possibly All_UpLoad_Success.
            result.postValue(
                UpLoadAttachStateData(
                    AttachmentUploadState.Pre_Upload,
                )
            )
            // Every file is prepared before any upload starts. One failure returns an empty map,
            // which stops the batch.
            val resultMapTemp = uploadWithAllPreLoad(result, localFileInfoList, editPostModel)
            // A failed prepare has already posted its error and returned nothing: stop here.
            if (resultMapTemp.isEmpty()) return@launch
            result.postValue(
                UpLoadAttachStateData(
                    AttachmentUploadState.FetchedUploadApiSuccess,
                )
            )
            val resultMap = dealPreUploadSuccess(result, resultMapTemp, editPostModel)
            // This returns only after every upload in the batch has finished. withContext waits
            // for the async children it launched, although the entries stay in currentUploading.
            doUploadAll(
                result,
                resultMap,
                editPostModel,
            )
            // The map is empty here only when nothing stayed registered, for example when no
            // conversion succeeded or every upload was cancelled, and no other batch is running.
            if (currentUploading.isEmpty()) {
                result.postValue(
                    UpLoadAttachStateData(
                        AttachmentUploadState.All_UpLoad_Success,
                    )
                )
            }
            // Each finished upload of this batch is reported and removed; the last success posts
            // All_UpLoad_Success. One cancelled meanwhile is no longer in currentUploading.
            resultMap.values.forEach { attach ->
                currentUploading[attach]?.let { dealDoUploadResult(attach, result, it.await()) }
            }
        }
        return result
    }

    internal fun dealDoUploadResult(
        editAttachment: EditAttachment,
        liveData: MutableLiveData<UpLoadAttachStateData>,
        relUploadResponse: Resource<AttachUploadResponse>
    ) {
        // SUCCESS posts UpLoaded and removes the entry. All_UpLoad_Success follows only when the
        // shared map becomes empty, so it waits for uploads from other batches too. Both error
        // branches post Error_Other and then SingleUploadError and remove the entry, but never
        // post All_UpLoad_Success. Example: if A succeeds and then B fails, nothing signals
        // completion; if B fails first and A succeeds, the success posts it.
        when (relUploadResponse.status) {
            Status.SUCCESS -> {
                liveData.postValue(
                    UpLoadAttachStateData(
                        AttachmentUploadState.UpLoaded,
                        editAttach = editAttachment
                    )
                )
                currentUploading.remove(editAttachment)
                // 全部上传完成
                if (currentUploading.isEmpty()) {
                    liveData.postValue(
                        UpLoadAttachStateData(
                            AttachmentUploadState.All_UpLoad_Success,
                        )
                    )
                }
            }
            Status.ERROR -> {
                liveData.postValue(
                    UpLoadAttachStateData(
                        AttachmentUploadState.Error_Other,
                    )
                )
                liveData.postValue(
                    UpLoadAttachStateData(
                        AttachmentUploadState.SingleUploadError,
                        editAttach = editAttachment
                    )
                )
                currentUploading.remove(editAttachment)
            }
            Status.NET_ERROR -> {
                liveData.postValue(
                    UpLoadAttachStateData(
                        AttachmentUploadState.Error_Other,
                    )
                )
                currentUploading.remove(editAttachment)
                liveData.postValue(
                    UpLoadAttachStateData(
                        AttachmentUploadState.SingleUploadError,
                        editAttach = editAttachment
                    )
                )
            }
            else -> {

            }
        }
    }

    internal fun dealPreUploadSuccess(
        result: MutableLiveData<UpLoadAttachStateData>,
        upLoadResultList: Map<LocalFileInfo, PrepareUploadResponse?>,
        editDraftPostModel: EditableMailModel
    ): Map<LocalFileInfo, EditAttachment> {

        // Maps each file to its EditAttachment. Files whose prepare data is null, or whose
        // conversion gives null, are left out and are not uploaded.
        val upLoadResultMap =
            hashMapOf<LocalFileInfo, EditAttachment>()

        upLoadResultList.forEach { item ->
            val preUploadResult =
                item.value?.convertEditAttach(
                    Uri.parse(item.key.localUri),
                    editDraftPostModel.id
                )

            preUploadResult?.let {
                upLoadResultMap[item.key] = it
            }

        }
        // The whole list of attachments is posted once, before any upload starts.
        result.postValue(
            UpLoadAttachStateData(
                AttachmentUploadState.Mult_FetchedAttachmentID,
                editAttachList = upLoadResultMap.values.map { it }
            )
        )

        return upLoadResultMap
    }


    suspend fun doUploadAll(
        liveData: MutableLiveData<UpLoadAttachStateData>,
        editAttachmentMap: Map<LocalFileInfo, EditAttachment>,
        editPostModel: EditableMailModel,
    ) {

        // The async calls are children of this withContext block. Each one starts right away on
        // IO, so all the files upload at the same time.
        withContext(Dispatchers.IO) {
            editAttachmentMap.forEach { item ->
                val def = async {
                    realUpload(liveData, item.key, editPostModel, item.value)
                }
                // The Deferred is stored as soon as its upload starts, so a cancel can reach it
                // while it runs.
                currentUploading[item.value] = def
            }
        }
    }

    suspend fun fetchComposeId(): Resource<String> {
        // Builds a From value of "nickname <email>", or only the account email when the nickname
        // is missing or empty. It asks the repository for a new compose id with an empty mail type
        // and the Continue action.
        return withContext(Dispatchers.IO) {
            val displayName =
                AccountManager.nickname ?: ""
            val accountName =
                AccountManager.email ?: ""
            val fromField =
                if (displayName.isEmpty()) {
                    accountName
                } else {
                    "$displayName <$accountName>"
                }
            val postModel = ComposeAttrsForComposeID(fromField)
            mailRepository.fetchCompose(
                SendMailType.Empty, SendActionType.Continue, postModel
            )
        }
    }

    /**
     * Collects the result of a size check. currentSize and requireSize stay 0 unless the total
     * limit was exceeded.
     */
    class MailAttachmentCheckResult {
        var checkerErrorList: ArrayList<CheckItem> = ArrayList()
        var currentSize: Long = 0
        var requireSize: Long = 0

        companion object {
            /**
             * The codes are stored in CheckItem.errorType. They are declared as var, so they are
             * compared by current value.
             */
            var SingleTooLarge = 1
            var TotalTooLarge = 2
            fun empty(): MailAttachmentCheckResult {
                // Returns a new result with no errors, which callers treat the same as a check
                // that passed.
                return MailAttachmentCheckResult()
            }
        }

        // 是否包含 单文件大小错误
        fun containSingleLarge(): Boolean {
            // True when at least one collected item has errorType SingleTooLarge. The temporary
            // list is only used to test that.
            val result = mutableListOf<CheckItem>()
            checkerErrorList.forEach {
                if (it.errorType == SingleTooLarge) {
                    result.add(it)
                }
            }
            return result.isNotEmpty()
        }

        // 是否包含 总文件大小错误
        fun containTotalLarge(): Boolean {
            // True when at least one collected item has errorType TotalTooLarge.
            val result = mutableListOf<CheckItem>()
            checkerErrorList.forEach {
                if (it.errorType == TotalTooLarge) {
                    result.add(it)
                }
            }
            return result.isNotEmpty()
        }
    }

    /**
     * One flagged file: its error code, its size in bytes and its name, which may be null.
     */
    data class CheckItem(
        var errorType: Int = 0,
        var fileSize: Long = 0,
        var fileName: String? = "",
    )

    suspend fun preLoad(
        fetchFileInfo: LocalFileInfo,
        editPostModel: EditableMailModel
    ): Resource<PrepareUploadResponse> {
        /**
         * Sends the file's name, size and mime type with attachId 0. The clientId is the hash of a
         * random UUID, so it is a fresh Int for each call.
         */
        return withContext(Dispatchers.IO) {
            mailRepository.prepareUpload(
                PrepareUploadPostModel(
                    fetchFileInfo.fileName,
                    attachId = 0,
                    attachSize = fetchFileInfo.fileSize,
                    clientId = UUID.randomUUID().hashCode(),
                    composeId = editPostModel.id,
                    mimetype = fetchFileInfo.mimeType
                )

            )
        }
    }

    suspend fun uploadWithAllPreLoad(
        liveData: MutableLiveData<UpLoadAttachStateData>,
        localList: List<LocalFileInfo>,
        editPostModel: EditableMailModel
    ): Map<LocalFileInfo, PrepareUploadResponse?> {
        // Each prepare request runs one after another on IO, and each result is kept per file.
        return withContext(Dispatchers.IO) {
            val preLoadResultMap = hashMapOf<LocalFileInfo, Resource<PrepareUploadResponse>>()
            localList.forEach { fetchFileInfo ->
                val preLoadResult = mailRepository.prepareUpload(
                    PrepareUploadPostModel(
                        fetchFileInfo.fileName,
                        attachId = 0,
                        attachSize = fetchFileInfo.fileSize,
                        clientId = UUID.randomUUID().hashCode(),
                        composeId = editPostModel.id,
                        mimetype = fetchFileInfo.mimeType
                    )
                )
                preLoadResultMap[fetchFileInfo] = preLoadResult
            }
            // 将失败掉的，取消掉已经成功的。
            val failMap = preLoadResultMap.filter {
                it.value.status != Status.SUCCESS
            }
            val successMap = preLoadResultMap.filter {
                it.value.status == Status.SUCCESS
            }
            // All or nothing. If any prepare failed, the ones that succeeded are deleted from the
            // compose on the server, and an empty map is returned.
            if (failMap.isNotEmpty()) {
                val removeList = successMap.map {
                    // A successful response with no data or no attachmentId is sent for deletion
                    // as −1.
                    it.value.data?.attachmentId?.toLong() ?: -1L
                }
                // The private overload launches its own coroutine, so this deletion does not block
                // the return below.
                removeAttachments(removeList, editPostModel.id)
                // 判断错误类型
                failMap.forEach {
                    // Error_Pre_Check is posted if any failure has the size-exceeded code; only
                    // one state is posted either way.
                    if ("FA_UPLOAD_SIZE_EXCEEDED" == it.value.code) {
                        liveData.postValue(UpLoadAttachStateData(AttachmentUploadState.Error_Pre_Check))
                        return@withContext emptyMap<LocalFileInfo, PrepareUploadResponse?>()
                    }
                }
                liveData.postValue(UpLoadAttachStateData(AttachmentUploadState.Error_Other))
                return@withContext emptyMap<LocalFileInfo, PrepareUploadResponse?>()
            } else {
                // Every response succeeded here, so each file maps to its prepare data, which may
                // still be null.
                return@withContext preLoadResultMap.mapValues {
                    it.value.data
                }
            }

        }
    }

    fun reUpload(editAttachment: EditAttachment): MutableLiveData<UpLoadAttachStateData> {
        val result = NoLoseMutableLiveData<UpLoadAttachStateData>()
        launch {
            // The value is null when the attachment has no localUri.
            val localFileInfo = withContext(Dispatchers.IO) {
                editAttachment.localUri?.let {
                    fetchFileInfo(it)
                }
            }
            // This upload is not recorded in currentUploading, so cancelUpLoad does not stop it
            // and isUploadingTask does not count it.
            result.postValue(UpLoadAttachStateData(AttachmentUploadState.Mult_Upload_Start))
            // localUri must be non-null, or this throws. The attachment's own compose id is sent,
            // and the outcome is posted for this attachment.
            val uploadResult = realUpload(result, localFileInfo!!, EditableMailModel().apply { id = editAttachment.mailID }, editAttachment)
            result.postValue(
                UpLoadAttachStateData(
                    if (uploadResult.status == Status.SUCCESS) AttachmentUploadState.UpLoaded else AttachmentUploadState.SingleUploadError,
                    editAttach = editAttachment
                )
            )
        }
        return result
    }

    suspend fun realUpload(
        liveData: MutableLiveData<UpLoadAttachStateData>?,
        fetchFileInfo: LocalFileInfo,
        editPostModel: EditableMailModel,
        attachment: EditAttachment?
    ): Resource<AttachUploadResponse> {
        // The upload runs in the caller's coroutine, so cancelling the caller or its Deferred
        // also cancels the request.
        return coroutineScope {
            val requestBody =
                fetchRequestBody(
                    fetchFileInfo,
                    liveData,
                    attachment
                )
            val composeId = editPostModel.id
            // With no attachment, the request is sent with attachmentId −1.
            val attachmentId = attachment?.attachedID ?: -1L
            // offset is always 0: the whole file is sent in one request from its first byte.
            val paramMap = hashMapOf<String, Any>(
                "composeId" to composeId,
                "attachmentId" to attachmentId,
                "offset" to 0
            )
            mailRepository.realUpLoad(requestBody, paramMap)
        }
    }

    // 写出时回报上传进度的请求体
    internal fun fetchRequestBody(
        fetchFileInfo: LocalFileInfo,
        progressResult: MutableLiveData<UpLoadAttachStateData>?,
        editAttachment: EditAttachment?
    ): RequestBody {
        // Wraps the file's body. Length and type are passed through unchanged, and the bytes
        // written are counted as they go.
        return object : RequestBody() {
            private val requestBody =
                fetchFileInfo.createUploadPartRequestBody("application/octet-stream".toMediaType())

            override fun contentLength(): Long {
                return requestBody.contentLength()
            }

            override fun contentType(): MediaType? {
                return requestBody.contentType()
            }

            override fun writeTo(sink: BufferedSink) {
                // Each chunk goes to the real sink first and is counted after, so the progress
                // shown never runs ahead of the bytes written.
                val forwardingSink = object : ForwardingSink(sink) {
                    var bytesWritten = 0L
                    var contentLength = 0L

                    override fun write(source: Buffer, byteCount: Long) {
                        super.write(source, byteCount)
                        // contentLength() here calls the enclosing RequestBody's method, not this
                        // field. The length is read on the first write, and read again while it
                        // stays 0 or 1.
                        if (contentLength <= 1) {
                            contentLength = contentLength()
                        }
                        bytesWritten += byteCount
                        // Progress is scaled to 0–99, so it never reaches 100 while bytes flow.
                        // Example: 5,000,000 of 10,000,000 bytes gives 0.5 × 99 = 49.5, which
                        // becomes 49.
                        val totalProgress = (((bytesWritten * 1.0F) / contentLength) * 99).toInt()
                        // One UpLoading value is posted per chunk. With a plain MutableLiveData,
                        // posts made before the main thread runs collapse into the latest one.
                        progressResult?.postValue(
                            UpLoadAttachStateData(
                                AttachmentUploadState.UpLoading,
                                editAttach = editAttachment
                            ).apply {
                                progress = totalProgress
                            }
                        )
                    }
                }
                // The wrapped body writes into a buffer on top of the counting sink. The flush
                // pushes the last buffered bytes through it, so they are counted and sent before
                // writeTo returns.
                val bufferedSink = forwardingSink.buffer()
                requestBody.writeTo(bufferedSink)
                bufferedSink.flush()
            }
        }
    }

    fun cancelAllUploadingAttachment() {

        // The ConcurrentHashMap may be changed while it is being iterated. Each entry is removed
        // and its upload cancelled, and then a server delete is started under the attachment's own
        // mailID.
        currentUploading.forEach { atta ->
            currentUploading.remove(atta.key)?.cancel()
            removeAttachment(atta.key)
        }
    }


    private fun removeAttachments(
        editAttachmentsIDs: List<Long>,
        composeID: String
    ): LiveData<Resource<String>> {
        // Starts the delete in its own coroutine and returns at once. Every id is sent under the
        // one composeID.
        val result = MutableLiveData<Resource<String>>()
        launch {
            val list = mutableListOf<AttachmentRemoveItem>()
            editAttachmentsIDs.forEach { item ->
                list.add(AttachmentRemoveItem(item))
            }
            val postModel = RemoveAttachmentPostModel(
                composeID = composeID,
                attrs = AttachmentRemoveAttr(list)
            )
            val data = mailRepository.deleteAttachment(postModel)
            result.postValue(data)
        }
        return result
    }

    suspend fun removeAttachments(
        composeID: String,
        errorUploadAttachments: List<EditAttachment>
    ): Resource<String> {
        // Deletes the given failed attachments together with every attachment still in
        // currentUploading, all in one request flagged true. The map is read here, so it must
        // still hold the entries.
        return withContext(Dispatchers.IO) {
            val sucUploadSessionID = errorUploadAttachments.map {
                it.attachedID
            }
            val curSessionID = currentUploading.map {
                it.key.attachedID
            }
            val finalResult = mutableListOf<Long>()
            finalResult.addAll(sucUploadSessionID)
            finalResult.addAll(curSessionID)

            val list = finalResult.map {
                AttachmentRemoveItem(it, true)
            }
            val postModel = RemoveAttachmentPostModel(
                composeID = composeID,
                attrs = AttachmentRemoveAttr(list)
            )
            mailRepository.deleteAttachment(postModel)
        }

    }

    // 是否有上传中的任务
    fun isUploadingTask(): Boolean {
        // Counts only uploads started through uploadAttachment0 whose result has not yet been
        // handled or cancelled.
        return currentUploading.isNotEmpty()
    }

    fun cancelAndSave(
        sendMailType: SendMailType,
        action: SendActionType,
        errorUploadAttachments: List<EditAttachment>,
        mailPostModel: ComposeMailAttrs
    ): MutableLiveData<Resource<String>> {
        val saveResult = MutableLiveData<Resource<String>>()
        // The order matters. The server delete runs first, while currentUploading still lists the
        // uploads in progress. The uploads are then cancelled, the draft is saved, and only after
        // that is the map cleared.
        launch {
            removeAttachments(mailPostModel.id, errorUploadAttachments)
            currentUploading.forEach {
                it.value.cancel()
            }
            // An exception from saving is not caught here, so nothing is posted to saveResult in
            // that case.
            val resp = saveDraftBySendMessage(sendMailType, action, mailPostModel)
            saveResult.postValue(resp)
            currentUploading.clear()
        }
        return saveResult
    }

    fun cancelUpLoad(attach: EditAttachment) {
        // Removes the entry before cancelling, so the batch's result loop skips it and it never
        // reaches dealDoUploadResult. The server copy is not deleted here.
        currentUploading.remove(attach)?.cancel()
    }

    fun removeAttachment(editAttachment: EditAttachment): LiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        // Deletes a single attachment, using its own mailID as the compose id.
        launch {
            val value = editAttachment.attachedID
            val values = editAttachment.mailID
            val removeItem = AttachmentRemoveItem(
                value
            )

            val list = listOf(removeItem)

            val postModel =
                RemoveAttachmentPostModel(
                    composeID = values,
                    attrs = AttachmentRemoveAttr(list)
                )

            val finaleResp = mailRepository.deleteAttachment(postModel)
            result.postValue(finaleResp)
        }
        return result
    }

    fun verify(): Boolean {
        // Checks run in a fixed order: from, to, each address, subject, body, then cid. The first
        // failure shows a toast and returns false, so only one problem is reported at a time.
        if (from.isEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_from_is_empty))
            return false
        }

        if (to.isNullOrEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_to_is_empty))
            return false
        }

        val emailVerifier = EmailVerifier()

        // Every address in to, cc and bcc must pass EmailVerifier, and the first invalid one is
        // named in the toast.
        to?.forEach {
            if (!emailVerifier.verify(it)) {
                UIThreadHelper.toast("${it}是不合法的邮件格式")
                return false
            }
        }

        cc?.forEach {
            if (!emailVerifier.verify(it)) {
                UIThreadHelper.toast("${it}是不合法的邮件格式")
                return false
            }
        }

        bcc?.forEach {
            if (!emailVerifier.verify(it)) {
                UIThreadHelper.toast("${it}是不合法的邮件格式")
                return false
            }
        }

        if (subject.isEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_subject_is_empty))
            return false
        }

        if (content.isEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_content_is_empty))
            return false
        }

        // A reply or forward must name its source mail in cid. Other types skip this check.
        if ((type == ACTION_FORWARD || type == ACTION_REPLY) && cid.isEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_params_error))
            return false
        }

        return true
    }

    // 将 HTML 实体还原为对应字符
    private fun translation(content: String?): String? {
        // &amp; is decoded after &lt; and &gt; in a single pass, so "&amp;lt;" becomes "&lt;"
        // rather than "<".
        return content?.replace("&lt;", "<")
            ?.replace("&gt;", ">")
            ?.replace("&amp;", "&")
            ?.replace("&quot;", "\"")
            ?.replace("&copy;", "©")
    }

}
