/*
 * Adds attachments to a mail being composed and opens the pickers that supply them: the camera,
 * the system document picker, a gallery picker and a cloud-disk selector dialog. Cloud-disk picks
 * are split by kind: some are downloaded as ordinary attachments, some are attached as cloud
 * links, and mail attachments are converted into cloud attachments on the server. Results come
 * back as LiveData from MessageComposeViewModel and are applied to both EditableMailModel and
 * EditAttachedContainer, so the model and the attachment list on screen stay in step. Conversions
 * are tracked in a shared task list that is polled once a second until every task completes or
 * fails. All state lives in this singleton, so it is shared by every compose screen in the
 * process.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.ScrollView
import androidx.core.content.FileProvider
import androidx.core.os.HandlerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.showFailInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.clouddiskservice.CloudFileSelectorService
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudCheckValidate
import com.netease.android.flamingo.common.export.clouddiskservice.SelectCallback
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentConvertStateResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.ConvertStatus
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel
import java.io.File
import java.util.Date
import kotlin.Pair

/**
 * Singleton with no lifecycle of its own; its fields outlive any one compose screen, so values
 * written for one screen remain visible to the next.
 */
object FileChooser {

    // 照相发送的图片路径
    var photoUri: Uri? = null

    // 插入文本发送的图片路径
    var insertPhotoUri: Uri? = null

    /**
     * Incremented once for each WAITING state that matches an attachment; nothing in this object
     * reads it.
     */
    var pollCount: Int = 0

    /**
     * Set to true when a conversion task reports WAITING; onConvertStateResult schedules another
     * poll only while this is true.
     */
    var pollContinue: Boolean = false

    /**
     * Copy of the latest non-empty cloud-dialog selection, replaced on each onSelect. It is kept
     * because the "transfer to cloud" callback runs later, after the first check has failed, and
     * needs the same items.
     */
    var selectedItems = mutableListOf<AttachmentItemMode>()

    /**
     * Conversion tasks still pending. onConvertAttachToCloudResult appends to it, COMPLETED and
     * FAILED states remove from it, and each poll queries the taskIds it holds.
     */
    private val convertInfos = mutableListOf<MailsAttachConvertToCloudAttachResponse>()

    /**
     * Bound to the looper of whichever thread first touches FileChooser, or to the main looper if
     * that thread has none; polls run on that looper.
     */
    private val handler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    /**
     * Delay in milliseconds between conversion-state polls.
     */
    private val interval: Long = 1000

    // 图片选择最大数量
    private const val PICTURE_MAX_SELECT_COUNT = 9

    /**
     * Attaches cloud-dialog items as cloud attachments by starting up to two independent requests.
     * Items that carry a cloud-disk file are added directly, and items that carry a mail
     * attachment go through server-side conversion first. Items that only carry cloudAttachment
     * are ignored here.
     */
    fun addCloudDiskAsCloudAttach(
        activity: MessageComposeActivity,
        viewModelMessage: MessageComposeViewModel,
        ids: MutableList<AttachmentItemMode>,
        editableMailModel: EditableMailModel,
        attach_container: EditAttachedContainer,
        scroller: ScrollView
    ) {
        // Each item can land in both lists if it has both fields set; the non-null assertions are
        // covered by the filter just before them.
        val cloudFileIds =
            ids.filter { it.cloudDiskFile != null }.map { it.cloudDiskFile!! }.toMutableList()
        val emailCloudFileIds =
            ids.filter { it.attachment != null }.map { it.attachment!! }.toMutableList()
        if (cloudFileIds.isNotEmpty()) {
            // Observers are bound to the activity, so results that arrive after it is destroyed
            // are dropped.
            viewModelMessage.addCloudDiskFileAsCloudAttach(cloudFileIds).observe(activity, Observer {
                onAddCloudDiskAttachResult(editableMailModel, viewModelMessage, activity, attach_container, scroller, it)
            })
        }

        if (emailCloudFileIds.isNotEmpty()) {
            // Conversion results need follow-up polling, which onConvertAttachToCloudResult
            // starts.
            viewModelMessage.convertAttachToCloudAttach(emailCloudFileIds).observe(activity, Observer {
                onConvertAttachToCloudResult(editableMailModel, viewModelMessage, activity, attach_container, scroller, it)
            })
        }
    }

    /**
     * Handles the result of adding cloud-disk files as cloud attachments. These files already live
     * in the cloud, so each one is shown as finished at once and no polling is needed.
     */
    private fun onAddCloudDiskAttachResult(
        editableMailModel: EditableMailModel,
        viewModelMessage: MessageComposeViewModel,
        activity: MessageComposeActivity,
        attachContainer: EditAttachedContainer,
        scroller: ScrollView,
        it: Resource<*>
    ) {
        if (it.status == Status.SUCCESS) {
            // A successful result with null, non-collection or empty data changes nothing and
            // shows no message.
            if (it.data != null && it.data is Collection<*> && (it.data as Collection<*>).isNotEmpty()) {
                // Unchecked cast: the elements are not checked here, so an element of another type
                // would throw ClassCastException when it is read.
                val datas = it.data as Iterable<CloudAttachInfo>

                // For example, two returned files add two rows to the list and post two scroll
                // requests, one for each file.
                datas.forEach { cloudAttachInfo ->
                    val attachment = com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment(
                        cloudAttach = true,
                        cloudAttachInfo = cloudAttachInfo,
                        size = cloudAttachInfo.fileSize,
                        fileName = cloudAttachInfo.fileName
                    )
                    // The model list and the container row are updated together so that what is
                    // sent matches what is shown.
                    editableMailModel.editableCloudAttachments.add(attachment)
                    attachContainer.appendItemView(attachment)
                    // Marked uploaded right away, because the file is already stored in the cloud
                    // and no transfer follows.
                    attachContainer.uploadSuccess(attachment)
                    scroller.post { scrollToBottomAfterCloudAttach(scroller) }
                }
                // Identities are gathered from every cloud attachment in the model, not just the
                // new ones, so the assembled HTML always describes the whole set. Entries without
                // cloudAttachInfo or identity are skipped.
                val list =
                    editableMailModel.editableCloudAttachments.mapNotNull { it.cloudAttachInfo?.identity }.toList()

                // Each call registers a new observer on the LiveData returned by this call; the
                // HTML it delivers replaces the previous cloud-attachment block.
                viewModelMessage.assembleCloudAttach(list.toMutableList()).observe(activity, Observer { html ->
                    applyCloudAttachmentsHtml(editableMailModel, html)
                })
            }
        } else {
            // This one error code gets the dedicated capacity string; any other failure shows the
            // server message, and shows nothing when that message is null.
            if (it.code == "10304") {
                Toasty.normal(activity, getString(R.string.mail__t_attach_cloud_under_capacity), AppContext.getDrawable(R.drawable.disk_save_error)
                ).show()
            } else {
                it.message?.let { it1 ->
                    Toasty.normal(
                        activity,
                        it1,
                        AppContext.getDrawable(R.drawable.disk_save_error)
                    ).show()
                }
            }
        }
    }

    /**
     * Keeps the previous HTML when the server returns null or an empty string, so a failed
     * assemble does not clear the cloud-attachment block.
     */
    private fun applyCloudAttachmentsHtml(editableMailModel: EditableMailModel, it: String?) {
        if (!it.isNullOrEmpty()) {
            editableMailModel.cloudAttachmentsContent = it
        }
    }

    /**
     * Handles the start of converting mail attachments into cloud attachments. Rows are added in a
     * pending state, and the returned tasks are handed to the polling loop.
     */
    private fun onConvertAttachToCloudResult(
        editableMailModel: EditableMailModel,
        viewModelMessage: MessageComposeViewModel,
        activity: MessageComposeActivity,
        attachContainer: EditAttachedContainer,
        scroller: ScrollView,
        it: Resource<*>
    ) {
        if (it.status == Status.SUCCESS) {
            if (it.data != null && it.data is Collection<*> && (it.data as Collection<*>).isNotEmpty()) {
                // Each response carries the original attachment's size and name, which the row
                // shows while the conversion runs.
                val datas = it.data as List<MailsAttachConvertToCloudAttachResponse>?

                datas?.forEach {
                    // mailsAttachConvert and the stored response are what onConvertStateResult
                    // later uses to match a state to this row by taskId.
                    val attachment = EditAttachment(
                        size = it.attachment.attsize,
                        fileName = it.attachment.attn,
                        cloudAttach = true,
                        mailsAttachConvert = true,
                        mailsAttachConvertResponse = it
                    )
                    editableMailModel.editableCloudAttachments.add(attachment)
                    attachContainer.appendItemView(attachment)
                    // Posted to the scroller so the scroll runs after the new row has been laid
                    // out.
                    scroller.post { scrollToBottomAfterConvert(scroller) }
                }

                // Same data as above; the tasks are queued so that the next poll includes them.
                val data = it.data as List<MailsAttachConvertToCloudAttachResponse>?
                if (data != null) {
                    convertInfos.addAll(data)
                    // If a poll is already posted for this screen, startPoll replaces it, so the
                    // new tasks join the running loop.
                    startPoll(activity, editableMailModel, viewModelMessage,attachContainer)
                }

            }
        } else {
            if (it.code == "10304") {
                Toasty.normal(activity, getString(R.string.mail__t_attach_cloud_under_capacity), AppContext.getDrawable(R.drawable.disk_save_error)
                ).show()
            } else {
                it.message?.let { it1 ->
                    Toasty.normal(
                        activity,
                        it1,
                        AppContext.getDrawable(R.drawable.disk_save_error)
                    ).show()
                }
            }
        }
    }

    private fun startPoll(
        composeActivity: MessageComposeActivity,
        editableMailModel: EditableMailModel,
        viewModelMessage: MessageComposeViewModel,
        attachContainer: EditAttachedContainer
    ) {
        // Polling ends only when every task has been removed from convertInfos, that is, when each
        // one has completed or failed. Otherwise the next poll is posted after interval (1000 ms).
        // A poll already posted for this screen is replaced, so a second batch joins the running
        // loop instead of starting another.
        if (convertInfos.isNotEmpty()) {
            handler.removeCallbacksAndMessages(composeActivity)
            HandlerCompat.postDelayed(handler, {
                pollConvertState(viewModelMessage, composeActivity, editableMailModel, attachContainer)
            }, composeActivity, interval)
        }
    }

    /**
     * One poll: asks for the state of every task still pending in one request and passes the
     * answer to onConvertStateResult.
     */
    private fun pollConvertState(
        viewModelMessage: MessageComposeViewModel,
        composeActivity: MessageComposeActivity,
        editableMailModel: EditableMailModel,
        attachContainer: EditAttachedContainer
    ) {
        // The task list is snapshotted into a new list here, so later removals do not change the
        // request already sent.
        viewModelMessage.getConvertState(convertInfos.map { it.taskId }.toMutableList()).observe(composeActivity) {
            onConvertStateResult(composeActivity, editableMailModel, viewModelMessage, attachContainer, it)
        }
    }

    /**
     * Applies one batch of conversion states. Each state is matched to its row and its pending
     * task by taskId, then the row is updated. The loop continues while pollContinue is set.
     */
    private fun onConvertStateResult(
        composeActivity: MessageComposeActivity,
        editableMailModel: EditableMailModel,
        viewModelMessage: MessageComposeViewModel,
        attachContainer: EditAttachedContainer,
        it: Resource<*>
    ) {
        if (it.isSuccess) {
            (it.data as List<AttachmentConvertStateResponse>?)?.let { result ->
                result.forEach {
                    // Null if the row was removed or never matched. Each container call below
                    // receives that null as it is; the optional chains skip their steps.
                    val needUploadAttach = editableMailModel.editableCloudAttachments.firstOrNull { attach ->
                        attach.mailsAttachConvert && attach.mailsAttachConvertResponse?.taskId  == it.task.taskId
                    }
                    // Null if the task was already removed by an earlier poll; removing null
                    // leaves convertInfos unchanged.
                    val existTask = convertInfos.firstOrNull { task ->
                        task.taskId == it.task.taskId
                    }

                    when (it.task.status) {
                        ConvertStatus.COMPLETED.status -> {
                            attachContainer.uploadSuccess(needUploadAttach)
                            // Removing the task is what ends polling once every task has finished,
                            // because startPoll posts nothing when convertInfos is empty.
                            convertInfos.remove(existTask)
                            // 设置cloudAttachInfo
                            needUploadAttach?.cloudAttachInfo = it.cloudAttachment
                            // 更新下有效期
                            needUploadAttach?.let { it1 -> attachContainer.updateExpire(it1) }

                            // Here only rows flagged cloudAttach are used, and rows still
                            // converting are dropped by mapNotNull when they have no identity yet.
                            val list =
                                editableMailModel.editableCloudAttachments.filter { it.cloudAttach }.mapNotNull { it.cloudAttachInfo?.identity }
                                    .toMutableList()

                            viewModelMessage.assembleCloudAttach(list).observe(composeActivity, Observer { html ->
                                applyCloudAttachmentsHtml(editableMailModel, html)
                            })
                        }
                        ConvertStatus.FAILED.status -> {
                            // A failed task is removed too, so it is not polled again.
                            attachContainer.uploadError(needUploadAttach)
                            convertInfos.remove(existTask)
                        }
                        ConvertStatus.WAITING.status -> {
                            // Shows simulated progress, since the state carries no real byte
                            // count: 1 MiB is added on each poll and the value is capped at nine
                            // tenths of the size.
                            needUploadAttach?.let { attachment ->
                                pollCount++
                                attachment.progress = attachment.progress + 1024 * 1024
                                // For example, with a size of 2,500,000 the progress goes
                                // 1,048,576, then 2,097,152, then 3,145,728, which is at least the
                                // size and so becomes 2,500,000 / 10 * 9 = 2,250,000. Each later
                                // poll then pushes it over and resets it back to 2,250,000.
                                if (attachment.progress >= attachment.size) {
                                    attachment.progress = attachment.size / 10 * 9
                                }
                                attachContainer.updateProgress(attachment)
                                pollContinue = true
                            }
                        }
                        else -> {
                            // An unrecognised status marks the row failed but leaves its task in
                            // convertInfos, so that task is still queried on the next poll.
                            attachContainer.uploadError(needUploadAttach)
                        }
                    }
                }
            }
        } else {
            // Shown when the state request itself fails; no task is removed, so the same tasks are
            // queried on the next poll if polling continues.
            toastFailure("云附件上传失败")
        }
        // startPoll still posts nothing once convertInfos is empty, even while this flag is true.
        if (pollContinue) {
            startPoll(composeActivity, editableMailModel, viewModelMessage,attachContainer)
        }
    }

    fun scrollToBottomAfterConvert(scroller: ScrollView) {
        scroller.fullScroll(ScrollView.FOCUS_DOWN)
    }

    private fun scrollToBottomAfterCloudAttach(scroller: ScrollView) {
        scroller.fullScroll(ScrollView.FOCUS_DOWN)
    }

    /**
     * Downloads cloud-disk files, given as pairs of biz code and id, as ordinary attachments. A
     * loading dialog stays up until the first state arrives.
     */
    fun uploadCloudFileAsAttachment(
        composeActivity: MessageComposeActivity,
        ids: MutableList<Pair<BizCode, Long>>,
        editableMailModel: EditableMailModel,
        viewModelMessage: MessageComposeViewModel,
        attach_container: EditAttachedContainer,
        scroller: ScrollView
    ) {
        composeActivity.showLoadingDialog()
        // observeForever ties the observer to no lifecycle, so states keep arriving whatever the
        // activity's state is, until the activity is destroyed.
        val fetchLiveData = viewModelMessage.fetchCloudFileInfo(editableMailModel, ids)
        // One observer instance is kept, so the exact object that was registered can be removed on
        // destroy.
        val fetchObserver = Observer<UpLoadAttachStateData> {
            onFetchCloudFileInfoResult(composeActivity, attach_container, editableMailModel, scroller, it)
        }
        fetchLiveData.observeForever(fetchObserver)
        // Each call adds its own lifecycle observer, which removes only the fetch observer created
        // in this call.
        composeActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                fetchLiveData.removeObserver(fetchObserver)
            }
        })
    }

    /**
     * Applies one upload state. The states are checked one after another with plain ifs, but only
     * the branch whose state matches has any effect.
     */
    private fun onFetchCloudFileInfoResult(
        composeActivity: MessageComposeActivity,
        attachContainer: EditAttachedContainer,
        editableMailModel: EditableMailModel,
        scroller: ScrollView,
        it: UpLoadAttachStateData
    ) {
        // Runs for every state, so the dialog from uploadCloudFileAsAttachment closes on the first
        // one, whatever it is.
        composeActivity.dismissLoadingDialog()

        if (it.state == AttachmentUploadState.FetchedAttachmentID) {
            // Attachments already on the container; they are checked so that the same attachment
            // is not listed twice.
            val currentRF = attachContainer.fetchReplyAttachments()
            // -1 stands in when there is no attachment or id. When the attachment is null, the
            // null check below skips the add anyway.
            val newID = it.editAttachment?.attachedID ?: -1

            // Number of existing attachments whose id equals the new one; any match means the
            // attachment is already listed.
            val c = currentRF.count { rf -> rf.id == newID }
            // 仅在附件未被添加过时加入
            if (it.editAttachment != null && c <= 0) {
                (editableMailModel.editableAttachments).add(it.editAttachment!!)
                attachContainer.appendItemView(it.editAttachment!!)
                // Scroll is posted so it runs after the new row has been laid out.
                scroller.post { scrollToBottomAfterUpload(scroller) }
            }
        }

        if (it.state == AttachmentUploadState.Uploading) {
            it.editAttachment?.let { it1 ->
                attachContainer.updateProgress(it1)
            }
        }

        if (it.state == AttachmentUploadState.UpLoaded) {
            attachContainer.uploadSuccess(it.editAttachment)
        }

        // Handles a batch of fetched attachments: each non-null one gets a row, and the whole list
        // is added to the model.
        if (it.state == AttachmentUploadState.MultiFetchedAttachmentID) {
            it.editAttachmentList.forEach {
                it?.let { it1 ->
                    attachContainer.appendItemView(it1)
                }
            }
            // requireNoNulls throws IllegalArgumentException if any element is null, although the
            // loop above skips null elements.
            editableMailModel.editableAttachments.addAll(it.editAttachmentList.requireNoNulls())
            // Clears focus from the header fields, then scrolls down to the new rows.
            composeActivity.clearHeaderViewFocus()
            scroller.post { scrollToBottomAfterMultiFetch(scroller) }
        }

        // The size limit is only named in the string resource; no limit is checked here.
        if (it.state == AttachmentUploadState.ErrorSingleLarge) {
            showFailInfo(getString(R.string.mail__s_single_file_size_more_than_100m))
        }

        if (it.state == AttachmentUploadState.ErrorOther) {
            showFailInfo(getString(R.string.core__s_net_error_upload_file_fail))
        }

        if (it.state == AttachmentUploadState.SingleUploadError) {
            attachContainer.uploadError(it.editAttachment)
        }

        // Blocking dialog for a failed pre-check of the total mail size; its second text is empty
        // and the final flag is passed as false.
        if (it.state == AttachmentUploadState.ErrorPreCheck) {
            showIKnownDialog(
                composeActivity,
                getString(R.string.mail__s_add_fail_email_all_size_not_more_than_110m),
                "",
                false
            )
        }

    }

    private fun scrollToBottomAfterMultiFetch(scroller: ScrollView) {
        scroller.fullScroll(ScrollView.FOCUS_DOWN)
    }

    private fun scrollToBottomAfterUpload(scroller: ScrollView) {
        scroller.fullScroll(ScrollView.FOCUS_DOWN)
    }

    /**
     * 调用相机照相
     */
    fun callCamera(activity: Activity) {
        // The file name includes a millisecond timestamp, so each capture gets a fresh file in the
        // external cache dir.
        val file = File(activity.externalCacheDir, "photo_image${Date().time}.jpg")
        // The URI is kept in a field so it outlives this call; the camera writes the full image to
        // the URI given in EXTRA_OUTPUT.
        photoUri = FileProvider.getUriForFile(activity, FileUtil.FILE_AUTH, file)
        val intent = Intent()
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // Result code 200 is what the activity's result handler matches for this capture.
        activity.startActivityForResult(intent, 200)
    }

    /**
     * 调用相机照相
     */
    fun callCameraInsert(activity: Activity) {
        // Same as callCamera, but the URI goes into insertPhotoUri and the result code is 204, so
        // an inserted photo and an attached photo are kept apart.
        val file = File(activity.externalCacheDir, "photo_image${Date().time}.jpg")
        insertPhotoUri = FileProvider.getUriForFile(activity, FileUtil.FILE_AUTH, file)
        val intent = Intent()
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra(MediaStore.EXTRA_OUTPUT, insertPhotoUri)
        activity.startActivityForResult(intent, 204)
    }

    /**
     * 调用系统文件选择器
     */
    fun openFileChooserActivity(activity: Activity): Boolean {
            // Opens any type of openable document with multiple selection enabled.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            // Falls back to ACTION_GET_CONTENT when no app handles ACTION_OPEN_DOCUMENT; the
            // extras and category stay on the same intent.
            if (intent.resolveActivity(activity.packageManager) == null) {
                intent.action = Intent.ACTION_GET_CONTENT
            }
            // Wrapped in a chooser with a title, and started with result code 202.
            activity.startActivityForResult(
                Intent.createChooser(intent, getString(R.string.common__s_choose_file)), 202
            )
        // Always returns true.
        return true
    }

    /**
     * 调用第三方的相册选器
     */
    fun openImg(activity: Activity): Boolean {
            // Gallery picker limited to images, newest modified first, with preview enabled and at
            // most PICTURE_MAX_SELECT_COUNT (9) selections; items are masked once the limit is
            // reached. The result comes back with code 201.
            PictureSelector.create(activity)
                .openGallery(
                    SelectMimeType.ofImage()
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(customStyle())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setQuerySortOrder("date_modified DESC")
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(true)
                .setMaxSelectNum(PICTURE_MAX_SELECT_COUNT)
                .forResult(201)
        // Always returns true.
        return true
    }

    /**
     * 调用第三方的相册选器，插入图片
     */
    fun openInsertImg(activity: Activity): Boolean {
            // Same configuration as openImg; only result code 203 differs, which keeps images
            // inserted into the body apart from attached ones.
            PictureSelector.create(activity)
                .openGallery(
                    SelectMimeType.ofImage()
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(customStyle())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setQuerySortOrder("date_modified DESC")
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(true)
                .setMaxSelectNum(PICTURE_MAX_SELECT_COUNT)
                .forResult(203)
        // Always returns true.
        return true
    }

    /**
     * 显示云盘文件选择dialog
     */
    fun showCloudFileSelectedDialog(
        composeActivity: MessageComposeActivity,
        viewModelMessage: MessageComposeViewModel,
        editableMailModel: EditableMailModel,
        attach_container: EditAttachedContainer,
        scroller: ScrollView,
        composeMailUiHelper: ComposeMailUiHelper,
        firstShowAttach : Boolean
    ) {
        val fragmentManager = composeActivity.supportFragmentManager
        // The selector service is looked up through ARouter on every call.
        val cloudService =
            ARouter.getInstance().navigation(CloudFileSelectorService::class.java)
        cloudService.showSelectorDialog(firstShowAttach, fragmentManager, object : SelectCallback {
            // No action is taken when a single item is selected.
            override fun onItemSelected() {
                // 单个选择的时候
            }

            // Called when the user confirms a selection. The items are checked together first,
            // then split by kind and routed to different attachment paths.
            override fun onSelect(ids: List<AttachmentItemMode>) {
                // An empty selection shows a toast and adds nothing.
                if (ids.isEmpty()) {
                    toastFailure(getString(R.string.core__s_unselect_file))
                    return
                }

                // selectedItems is stored before the check, because the transfer-to-cloud path
                // below reads it once the first check has failed.
                selectedItems.clear()
                selectedItems.addAll(ids)

                // Checks the whole selection against the current mail state; the answer arrives on
                // the returned LiveData.
                val checkResult = viewModelMessage.checkCloudDiskAndAttachFile(editableMailModel, ids, attach_container)

                checkResult.observe(composeActivity, Observer {
                    // An item with more than one of cloudAttachment, cloudDiskFile or attachment
                    // set is routed to each matching path below.
                    if (it.state == AttachmentUploadState.SuccessCheck) {
                        // 添加【作为云附件】
                        val ids1 = ids.filter { it.cloudAttachment != null }.map { it.cloudAttachment }
                            .filterNotNull().toMutableList()

                        if (ids1.isNotEmpty()) {
                            // Existing cloud attachments are rebuilt as rows that are already
                            // complete, with progress 100, because nothing needs to be uploaded
                            // for them.
                            val attachmentList = ids1.map { cloudAttachment ->
                                val info = CloudAttachInfo(
                                    downloadUrl = cloudAttachment.downloadUrl,
                                    expireTime = cloudAttachment.expireTime,
                                    fileName = cloudAttachment.fileName,
                                    fileSize = cloudAttachment.fileSize,
                                    identity = cloudAttachment.identity
                                )
                                EditAttachment(
                                    cloudAttachment.fileType,
                                    cloudAttachment.fileSize,
                                    cloudAttachment.fileName,
                                    true,
                                    100,
                                    cloudAttach = true,
                                    cloudAttachInfo = info,
                                )

                            }

                            // This assignment replaces the model's cloudAttachments list with a
                            // new one instead of appending to it; initUploadCloudAttachment then
                            // applies it.
                            editableMailModel.cloudAttachments = ArrayList(attachmentList)
                            composeActivity.initUploadCloudAttachment()
                        }

                        // 添加【作为读信附件】
                        val ids2 =
                            ids.filter { it.cloudDiskFile != null }.map { Pair(it.cloudDiskFile!!.bizCode, it.cloudDiskFile!!.id) }
                                .toMutableList()
                        if (ids2.isNotEmpty()) {
                            // Pairs of biz code and id go to the download path, which adds them as
                            // ordinary attachments.
                            uploadCloudFileAsAttachment(composeActivity, ids2, editableMailModel, viewModelMessage, attach_container, scroller)
                        }

                        // 添加【邮件附件】
                        val ids3 =
                            ids.filter { it.attachment != null }.map { it.attachment!! }.toMutableList()

                        if (ids3.isNotEmpty()) {
                            // Mail attachments are appended to emailsAttachments and then applied
                            // by initUploadEmailsAttachment.
                            editableMailModel.emailsAttachments.addAll(ids3)
                            composeActivity.initUploadEmailsAttachment()
                        }

                    } else if (it.state == AttachmentUploadState.ErrorCheck) {
                        // The selection failed the size check: offer to send the items as cloud
                        // attachments instead.
                        composeMailUiHelper.showAttachmentTooLargeDialog(
                            composeActivity,
                            object : TransToCloudCallBack {
                                override fun onTransToCloud(activity: MessageComposeActivity) {
                                    // Re-checks the stored selection under the cloud-attachment
                                    // rules rather than the ordinary attachment rules.
                                    val checkResult = viewModelMessage.checkCloudDiskForCloudAttachFile(
                                        selectedItems,
                                        attach_container
                                    )

                                    checkResult.observe(activity, Observer { stateData ->
                                        if (stateData.state == AttachmentUploadState.SuccessCheck) {
                                            // Passes selectedItems, not ids, so the items used
                                            // here are whatever the field holds when the user
                                            // accepts.
                                            addCloudDiskAsCloudAttach(
                                                activity,
                                                viewModelMessage,
                                                selectedItems,
                                                editableMailModel,
                                                attach_container,
                                                scroller
                                            )
                                        } else if (stateData.state == AttachmentUploadState.ErrorCheck) {
                                            // 使用首次检查得到的结果
                                            it.checkResult?.let {
                                                // On a second failure, the first check's result is
                                                // shown, not the second.
                                                composeMailUiHelper.dealAttachmentSizeValidate(
                                                    activity,
                                                    it
                                                )
                                            }
                                        }
                                    })
                                }
                            }
                        )
                    }

                })
            }
        }, object : ICloudCheckValidate {
            // Validates one item against the current selection while the dialog is open; the
            // boolean returned decides whether the item is accepted.
            override fun checkValidate(cloudDiskFile: AttachmentItemMode, currentSelect: List<AttachmentItemMode>): Boolean {
                val checkResult = viewModelMessage.checkCloudItem(
                    cloudDiskFile,
                    editableMailModel,
                    attach_container,
                    currentSelect
                )
                // The helper both reports the problem to the user and returns whether the item
                // passed.
                return composeMailUiHelper.dealAttachmentSizeValidate(composeActivity, checkResult)
            }
        })
    }
}
