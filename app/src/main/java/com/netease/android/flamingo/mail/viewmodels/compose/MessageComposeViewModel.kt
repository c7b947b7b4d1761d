/*
 * Holds the fields of a mail being composed, checks them, and hands sending, draft saving,
 * attachment upload, conversion and size checks to the repositories and to helper functions that
 * receive this view model. Most public methods create a LiveData, start a coroutine that fills it,
 * and return the LiveData at once, so results arrive later via postValue or emit. The
 * currentCloudUploading map is shared state: the upload flow gets this view model passed in, and
 * the cancel methods and isUploadingTask read the map. The from, to, cc, bcc, subject, content and
 * type fields must be set before verify is called.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentConvertStateResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.SimpleContact
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentDownloadInfo
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentUrl
import com.netease.android.flamingo.mail.data.model.post.ComposeAttrsForComposeID
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs
import com.netease.android.flamingo.mail.data.model.post.ComposeSchedulerMailAttrs
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentPostResponse
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.medal.CommendModel
import com.netease.android.flamingo.mail.medal.MedalOkHttpClient
import com.netease.android.flamingo.mail.medal.MedalRepository
import com.netease.android.flamingo.mail.message.writemessage.CloudFileForUploadInfo
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import com.netease.android.flamingo.mail.task.data.TaskMailRepository
import com.netease.cloud.nos.android.core.UploadTaskExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class MessageComposeViewModel(internal val mailRepository: MailRepository) : BaseViewModel() {

    companion object {
        /**
         * Compared against type in verify: for these two values, an empty compose id fails the
         * check.
         */
        const val ACTION_FORWARD = "forward"
        const val ACTION_REPLY = "reply"
    }

    private val contactRepo = ContactRepository()
    internal val taskMailRepo = TaskMailRepository()
    internal val medalRepo = MedalRepository(MedalOkHttpClient.medalApi)

    /**
     * Sizes are in bytes. 104857600 is 100 × 1024 × 1024, 115343360 is 110 × 1024 × 1024, and
     * 41943040 is 40 × 1024 × 1024.
     */
    internal val singleFileMostSize = 104857600 // 单个附件最大
    internal val totalFileMostSize = 115343360 // 总附近最大110M
    val noWifiFileMostSize = 41943040 // 无wifi附加最大40M
    /**
     * This is a Long because 5 × 1024³ = 5368709120, which is above Int.MAX_VALUE. checkCloudItem
     * compares cloud disk file sizes against it.
     */
    internal val singleCloudFileMostSize = 5L * 1024 * 1024 * 1024 // 单个网盘附件最大

    /**
     * compose id
     */
    private var cid: String = ""

    /**
     * 发送方
     */
    var from: String = ""

    /**
     * 接收方
     */
    var to: List<String>? = null

    /**
     * 抄送方
     */
    var cc: List<String>? = null

    /**
     * 密送
     */
    var bcc: List<String>? = null

    /**
     * 主题
     */
    var subject: String = ""

    /**
     * 正文
     */
    var content: String = ""

    /**
     * 写信、草稿、转发、回复
     */
    var type: String = ""

    /**
     * 正在上传的网盘
     */
    var currentCloudUploading: ConcurrentHashMap<EditAttachment, UploadTaskExecutor> =
        ConcurrentHashMap()

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast and returns
     * false. For example, with from set and to = ["bad"], the toast is "bad" followed by the
     * illegal-format text, and cc, bcc, subject and content are never looked at.
     */
    fun verify(): Boolean {
        if (from.isEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_from_is_empty))
            return false
        }
        if (to.isNullOrEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_to_is_empty))
            return false
        }
        // 验证接收者邮箱格式是否合法
        to!!.forEach {
            if (!EmailVerifier().verify(it)) {
                UIThreadHelper.toast(it + AppContext.getString(R.string.mail__s_is_illegal_email_format))
                return false
            }
        }
        // cc and bcc are optional: a null list is treated as empty, so it passes.
        cc.orEmpty().forEach {
            if (!EmailVerifier().verify(it)) {
                UIThreadHelper.toast(it + AppContext.getString(R.string.mail__s_is_illegal_email_format))
                return false
            }
        }
        bcc.orEmpty().forEach {
            if (!EmailVerifier().verify(it)) {
                UIThreadHelper.toast(it + AppContext.getString(R.string.mail__s_is_illegal_email_format))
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

        // A reply or forward needs a compose id. Plain compose and draft types skip this check.
        if ((type == ACTION_REPLY || type == ACTION_FORWARD) && cid.isEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_params_error))
            return false
        }
        return true
    }

    fun scheduleSendMessage(mailPostModel: ComposeSchedulerMailAttrs): LiveData<Resource<JsonElement>> {
        // The repository builds the LiveData itself, using viewModelScope, so the request is tied
        // to this view model's lifetime.
        return mailRepository.scheduleMessage(mailPostModel, viewModelScope)
    }

    fun sendMessage(
        sendMailType: SendMailType,
        action: SendActionType,
        mailPostModel: ComposeMailAttrs,
        noticeSenderReceivers: List<String> = listOf(),
        task: Task? = null,
        commendModel: CommendModel? = null
    ): LiveData<Resource<JsonElement>> {
        // The liveData builder block starts only when the returned LiveData gets an active
        // observer. The call inside resolves to a function with a LiveDataScope receiver and an
        // explicit viewmodel argument, so it is not a recursive call to this method.
        return liveData {
            this.sendMessage(
                task = task,
                action = action,
                mailPostModel = mailPostModel,
                sendMailType = sendMailType,
                viewmodel = this@MessageComposeViewModel,
                commendModel = commendModel,
                noticeSenderReceivers = noticeSenderReceivers
            )
        }
    }

    /**
     * Runs on the IO dispatcher. It parses from into an address and asks the repository for a
     * compose id, using an empty mail type and a Continue action. from must already hold a
     * parseable address.
     */
    internal suspend fun fetchComposeId(): Resource<String> {
        return withContext(Dispatchers.IO) {
            val mail = MailAddress.parseAddress(from).toComposeAddress()
            mailRepository.fetchCompose(
                SendMailType.Empty,
                SendActionType.Continue,
                ComposeAttrsForComposeID(mail)
            )
        }
    }

    /**
     * 邮件上传附件
     */
    fun addEmailsAttachments(editableMailModel: EditableMailModel): MutableLiveData<UpLoadAttachStateData> {
        val liveData = NoLoseMutableLiveData<UpLoadAttachStateData>()
        launch {
            // The three-argument call resolves to a separate helper, not to this method. The
            // helper reports upload progress through liveData.
            addEmailsAttachments(editableMailModel, this@MessageComposeViewModel, liveData)
        }
        return liveData
    }

    /**
     * 删除附件
     */
    fun deleteEmailsAttachment(editAttachment: EditAttachment): LiveData<Resource<EmailsAttachmentPostResponse>> {
        val liveData = NoLoseMutableLiveData<Resource<EmailsAttachmentPostResponse>>()
        launch {
            val response = mailRepository.deleteEmailsAttachment(editAttachment)
            // postValue delivers the repository result, success or failure, on the main thread.
            liveData.postValue(response)
        }
        return liveData
    }

    /**
     * 新旧附件转换
     */
    fun convertAttachToCloudAttach(ids: List<EmailsAttachment>): MutableLiveData<Resource<List<MailsAttachConvertToCloudAttachResponse>>> {
        val liveData = MutableLiveData<Resource<List<MailsAttachConvertToCloudAttachResponse>>>()
        launch {
            // Conversion is delegated to a processor object, which writes its result into
            // liveData.
            ConvertAttachToCloudAttach(ids, liveData).process()
        }
        return liveData
    }

    /**
     * 查询转换任务状态
     */
    fun getConvertState(taskIds: List<String>): MutableLiveData<Resource<List<AttachmentConvertStateResponse>>> {
        val liveData = MutableLiveData<Resource<List<AttachmentConvertStateResponse>>>()
        launch {
            // The explicit this@ receiver with two arguments selects the helper overload, not this
            // one-argument method.
            this@MessageComposeViewModel.getConvertState(taskIds, liveData)
        }
        return liveData
    }

    /**
     * 把网盘文件添加为云附件
     */
    fun addCloudDiskFileAsCloudAttach(ids: List<CloudDiskFile>): MutableLiveData<Resource<List<CloudAttachInfo>>> {
        val liveData = MutableLiveData<Resource<List<CloudAttachInfo>>>()
        launch {
            // Delegates to the overload that takes the LiveData. The result goes into liveData as
            // a Resource.
            addCloudDiskFileAsCloudAttach(ids, liveData)
        }
        return liveData
    }

    /**
     * 获取token
     */
    fun getCloudAttachToken(localFileInfoListPara: List<Uri>): MutableLiveData<Resource<List<CloudFileForUploadInfo>>> {
        // 过滤出有size的
        val localFileInfoList = localFileInfoListPara.map {
            // File info is read synchronously on the calling thread, before any coroutine starts.
            // Entries whose fileSize is zero or negative are dropped, so an all-empty selection
            // sends an empty list on to the token request.
            UriUtils.fetchFileInfo(it)
        }.filter {
            it.fileSize > 0
        }
        val liveData = NoLoseMutableLiveData<Resource<List<CloudFileForUploadInfo>>>()
        launch {
            getCloudAttachToken(localFileInfoList, liveData)
        }
        return liveData
    }

    /**
     * 上传到网盘
     */
    fun uploadCloudAttachment(localFileInfoListPara: List<CloudFileForUploadInfo>): MutableLiveData<UpLoadAttachStateData> {
        val liveData = NoLoseMutableLiveData<UpLoadAttachStateData>()
        launch {
            doUploadAllCloudAttach(liveData, localFileInfoListPara)
        }
        return liveData
    }

    private suspend fun doUploadAllCloudAttach(
        live: MutableLiveData<UpLoadAttachStateData>,
        cloudAttachList: List<CloudFileForUploadInfo>
    ) {
        // The cloud service is looked up through ARouter before the thread switch. Only the upload
        // itself runs on the IO dispatcher.
        val cloudInternalService = ARouter.getInstance().navigation(CloudInternalService::class.java)
        withContext(Dispatchers.IO) {
            // This view model is passed in so the upload can use shared state such as
            // currentCloudUploading.
            uploadAllCloudAttach(
                cloudAttachList = cloudAttachList,
                liveData = live,
                internalService = cloudInternalService,
                viewModel = this@MessageComposeViewModel
            )
        }
    }

    /**
     * 组装网盘的高级附件
     */
    fun assembleCloudAttach(ids: List<String>): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        launch {
            val response = mailRepository.assembleCloudAttach(ids)
            val data = response.data
            // A missing response body posts an empty string, not null. Observers therefore see ""
            // both for a failure and for an empty result.
            liveData.postValue(data ?: "")
        }
        return liveData
    }

    /**
     * 老云附件转新云附件
     */
    fun parseOldCloudAttachDownloadUrl(url: OldCloudAttachmentUrl): MutableLiveData<OldCloudAttachmentDownloadInfo> {
        val liveData = MutableLiveData<OldCloudAttachmentDownloadInfo>()
        launch {
            val response = mailRepository.parseOldCloudAttachDownloadUrl(url)
            val data = response.data
            // When the response has no data, a placeholder with two empty strings is posted, so
            // observers always receive a non-null value.
            liveData.postValue(data ?: OldCloudAttachmentDownloadInfo("", ""))
        }
        return liveData
    }

    /**
     * 旧版网盘转换
     */
    fun fetchCloudFileInfo(
        editableMailModel: EditableMailModel,
        ids: List<Pair<BizCode, Long>>
    ): MutableLiveData<UpLoadAttachStateData> {
        val liveData = NoLoseMutableLiveData<UpLoadAttachStateData>()
        launch {
            // Named arguments route this to the helper taking cloudCacheList, mail, viewModel and
            // liveData. Results arrive in liveData.
            fetchCloudFileInfo(
                cloudCacheList = ids,
                mail = editableMailModel,
                viewModel = this@MessageComposeViewModel,
                liveData = liveData
            )
        }
        return liveData
    }

    /**
     * 取消所有正在上传的网盘和本地附件
     */
    fun cancelAllUploadingAttachment() {
        // Each key is looked up again inside the loop. The safe call skips any key whose entry is
        // gone by then. Cancelling does not remove entries from the map.
        this.currentCloudUploading.forEach { (t, _) ->
            currentCloudUploading[t]?.cancel()
        }
    }

    /**
     * 取消+保存草稿
     */
    fun cancelAndSave(
        sendMailType: SendMailType,
        action: SendActionType,
        mailPostModel: ComposeMailAttrs
    ): MutableLiveData<Resource<JsonElement>> {
        val liveData = MutableLiveData<Resource<JsonElement>>()
        launch {
            // Every in-progress cloud upload is cancelled before the draft request is sent, all
            // within the same coroutine.
            this@MessageComposeViewModel.currentCloudUploading.forEach { (_, u) ->
                u.cancel()
            }
            // The draft is saved through the same repository send call, using the caller's type
            // and action. The response is posted as it is.
            val data = saveDraftBySendMessage(sendMailType, action, mailPostModel)
            liveData.postValue(data)
        }
        return liveData
    }

    /**
     * Calls the repository directly, so unlike sendMessage it passes no task, commend model or
     * notice receivers.
     */
    private suspend fun saveDraftBySendMessage(
        sendType: SendMailType,
        sendAction: SendActionType,
        mailPostModel: ComposeMailAttrs
    ): Resource<JsonElement> =
        mailRepository.sendMessage(sendType, sendAction, mailPostModel)

    fun cancelUpLoad(attach: EditAttachment) {
        // Does nothing when attach has no running upload in the map.
        this.currentCloudUploading[attach]?.cancel()
    }

    /**
     * 查询企业通讯录
     */
    fun fetchCompanyContact(addressList: List<String>): LiveData<List<SimpleContact>> =
        liveData {
            // Emits exactly once, with the repository's filtered contacts, when the LiveData is
            // first observed.
            emit(contactRepo.filterCompanyContact(addressList))
        }

    /**
     * 上传多个附件
     */
    fun checkCloudDiskForCloudAttachFile(
        attachItemList: List<AttachmentItemMode>,
        attachedContainer: EditAttachedContainer
    ): MutableLiveData<UpLoadAttachStateData> {
        val liveData = MutableLiveData<UpLoadAttachStateData>()
        this.launch {
            // The processor receives the container, the selected items and this view model, and
            // writes its state into liveData.
            CheckCloudDiskForCloudAttachFile(attachedContainer, attachItemList, liveData, this@MessageComposeViewModel).process()
        }
        return liveData
    }

    /**
     * 检查单个的网盘文件
     */
    fun checkCloudItem(
        itemMode: AttachmentItemMode,
        editPostModel: EditableMailModel,
        attachedContainer: EditAttachedContainer,
        currentSelect: List<AttachmentItemMode> = listOf()
    ): MailAttachmentCheckResult {
        // Only cloud disk items are size-checked; an item whose cloudDiskFile is null passes with
        // an empty error list. For example, a 6 GiB cloud file (6442450944 bytes) exceeds the
        // 5368709120 limit, so one CheckItem holding its size and name is added.
        val checkResult = MailAttachmentCheckResult()
        val cloudFile = itemMode.cloudDiskFile
        if (null != cloudFile && cloudFile.size > singleCloudFileMostSize) {
            val checkerError = CheckItem(
                1,
                cloudFile.size,
                cloudFile.fileName
            )
            checkResult.checkerErrorList.add(checkerError)
        }
        return checkResult
    }

    fun checkLocalForCloudAttachFile(
        uriList: List<Uri>,
        attachedContainer: EditAttachedContainer
    ): MutableLiveData<UpLoadAttachStateData> {
        val liveData = MutableLiveData<UpLoadAttachStateData>()
        this.launch {
            // Local URIs go to a processor that reports its checks through liveData, using this
            // view model for shared state.
            CheckLocalForCloudAttachFile(attachedContainer, uriList, liveData, this@MessageComposeViewModel).process()
        }
        return liveData
    }

    fun checkCloudDiskAndAttachFile(
        editPostModel: EditableMailModel,
        itemModeFiles: List<AttachmentItemMode>,
        attachedContainer: EditAttachedContainer
    ): MutableLiveData<UpLoadAttachStateData> {
        val liveData = MutableLiveData<UpLoadAttachStateData>()
        this.launch {
            // Delegates the combined cloud disk and attachment check to a helper that posts its
            // state to liveData.
            checkCloudDiskAndAttachFile(
                attachedContainer,
                itemModeFiles,
                this@MessageComposeViewModel,
                editPostModel,
                liveData
            )
        }
        return liveData
    }

    /**
     * 是否有正在上传的网盘附件
     */
    fun isUploadingTask(): Boolean {
        // True while the map holds any entry, whether or not that upload has been cancelled.
        return currentCloudUploading.isNotEmpty()
    }
}
