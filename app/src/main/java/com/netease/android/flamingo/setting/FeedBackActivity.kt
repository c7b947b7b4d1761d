/*
 * Collects a feedback report made of a module tag, a text description, up to five picked pictures
 * or videos and, optionally, the app log, then posts it as a FeedBackBody. Picked media come back
 * through onActivityResult and are uploaded at once with uploadFile. Their per-path upload states
 * are written into mediaList item statuses and into uploadSuccessMap. The submit view in the title
 * bar checks the form, refuses while any media item has not finished uploading, and then either
 * uploads the log first (readyFeedback, logPathReceived, logFileUploaded, feedback) or calls
 * feedback directly. When the screen is opened through startActivityFromLoginPage, an email field
 * is shown and required, the only module tag is login, and pubFeedBack is used instead of
 * feedBack.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.MediaUtils
import com.netease.android.core.AppContext
import com.netease.android.core.apm.breadcrumbcallfeed.LogFeedBackViewModel
import com.netease.android.core.util.dp2px
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DeviceInfo
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.ui.views.EditTextLayout
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.databinding.AppActivityFeedBackLayoutBinding
import com.netease.android.flamingo.feedback.LogUploadRepo
import com.netease.android.flamingo.feedback.LogUploadResult
import com.netease.android.flamingo.feedback.LogUploadState
import com.netease.android.flamingo.feedback.uploadFile
import com.netease.android.flamingo.model.FeedBackBody
import com.netease.android.flamingo.model.FileBody

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.launch

import org.joda.time.DateTime

class FeedBackActivity : SiriusBindingTitleActivity<AppActivityFeedBackLayoutBinding>() {

    companion object {

        /**
         * Upper bound on picked media. Once the list holds this many, no placeholder tile is
         * appended: 5 picks show 5 tiles and no add tile, while 4 picks show 4 tiles plus the
         * placeholder.
         */
        const val maxSelectCount = 5

        /**
         * Sentinel id that marks the placeholder tile. Every read of mediaList for the upload
         * check or for FeedBackBody files skips items carrying this id.
         */
        const val takeCameraId = -999L

        /**
         * Tag values written into FileBody: LOG for the uploaded log file, and PICTURE or VIDEO
         * for media, chosen by mime type in feedback.
         */
        const val LOG = "LOG"

        const val PICTURE = "PICTURE"

        const val VIDEO = "VIDEO"

        /**
         * Intent extra key that onCreate reads into fromLoginPage, defaulting to false.
         */
        const val EXTRA_FROM_LOGIN_PAGE = "EXTRA_FROM_LOGIN_PAGE"

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, such as the application
         * context, because starting an activity from them without a task flag throws.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, FeedBackActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * 从登录页面过来
         */
        fun startActivityFromLoginPage(context: Context) {
            // Same launch rule as startActivity, plus the boolean extra that turns on the email
            // field, the single login tag and the pubFeedBack path.
            val intent = Intent(context, FeedBackActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_FROM_LOGIN_PAGE, true)
            context.startActivity(intent)
        }
    }

    /**
     * 从登录页面进入
     */
    private var fromLoginPage = false

    /**
     * Tag choices behind the module FlowLayout, filled once by initModuleTagData. feedback reads
     * the name at the first selected position and falls back to index 0.
     */
    private val moduleTagList: ArrayList<ModuleTag> = arrayListOf()

    /**
     * Real picked media followed by the placeholder while fewer than maxSelectCount are chosen. It
     * is rewritten by the adapter callback and onActivityResult, its items are mutated by upload
     * observers, and it is passed to the adapter after each change.
     */
    private val mediaList = CopyOnWriteArrayList<CustomLocalMedia>()

    private var moduleAdapter: TagAdapter<ModuleTag>? = null

    private var mediaAdapter: MediaAdapter? = null

    private var submitView: TextView? = null

    /**
     * Whether the log is sent with the report. It starts true, is toggled by withLogMark and by
     * the dialog's positive button, and is drawn by setSelectUiStatus.
     */
    private var sendLogMark = true

    /**
     * Width handed to MediaAdapter.setWidth, refreshed in onCreate and onConfigurationChanged.
     */
    private var mScreenWidth: Int = AppContext.screenWidth()
    private fun setScreenWidth() {
        // A displayMetrics width of 0 falls back to AppContext.screenWidth(), so the adapter never
        // receives 0 from this branch.
        mScreenWidth =
            if (resources.displayMetrics.widthPixels == 0) {
                AppContext.screenWidth()
            } else {
                resources.displayMetrics.widthPixels
            }
    }

    /**
     * 已经上传成功和图片的集合
     */
    private val uploadSuccessMap = HashMap<String, LogUploadState>()

    override fun titleText(): CharSequence {
        return getString(R.string.common__s_feedback)
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityFeedBackLayoutBinding {
        return AppActivityFeedBackLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Builds one module chip in code: 32dp tall, 8dp bottom and 9dp end margins, 20dp horizontal
     * padding, and 14sp centered text with the given colour and background. onSelected and
     * unSelected later restyle this same view.
     */
    private fun createItemView(
        @ColorRes textColorId: Int,
        @DrawableRes bgResId: Int,
        name: String,
        position: Int
    ): TextView {
        val textView = TextView(this)
        val textViewParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        textViewParams.height = dp2px(32)
        textViewParams.bottomMargin = dp2px(8)
        textViewParams.marginEnd = dp2px(9)
        textView.setPadding(dp2px(20), 0, dp2px(20), 0)
        textView.layoutParams = textViewParams
        textView.gravity = Gravity.CENTER
        textView.setTextColor(AppContext.getColor(textColorId))
        textView.setBackgroundResource(bgResId)
        textView.textSize = 14f
        textView.text = name
        return textView
    }

    /**
     * Submit button for the title bar. Its click runs these checks in order and stops at the first
     * failure: email (login entry only), whitespace-only text, empty text and unfinished uploads.
     * Only then does it send, with or without the log.
     */
    private fun createRightView(): TextView {
        return TextView(this).also {
            it.setTextColor(AppContext.getColor(R.color.color_brand_6))
            it.textSize = 16f
            it.text = getString(R.string.app__s_submit)
            it.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            it.setPadding(dp2px(16), 0, dp2px(16), 0)
            it.gravity = Gravity.CENTER
            it.setOnClickListener {
                if (fromLoginPage) {
                    // The border turns red only when the field is empty. The verifier below
                    // decides whether submission goes on, so a non-empty but invalid address keeps
                    // the plain border yet still gets the toast and is blocked.
                    contentViewBinding.etEmail.background = ContextCompat.getDrawable(
                        this,
                        when (contentViewBinding.etEmail.text.isNullOrEmpty()) {
                            true -> R.drawable.bg_white_r8_red_border
                            false -> R.drawable.bg_white_r8
                        }
                    )
                    val replaceEmail = EmailVerifier().verify(contentViewBinding.etEmail.text)
                    if (!replaceEmail) {
                        toast("请输入正确的邮箱地址")
                        return@setOnClickListener
                    }
                }


                val content = contentViewBinding.descContent
                // Text that has characters but only whitespace, such as three spaces, gets a
                // toast. Fully empty text falls through to the next check.
                if (content.getContentText().isNotEmpty() && content.getContentText().trim().isEmpty()) {
                    val contentIsEmpty = getString(R.string.app__s_desc_unvalid_please_input)
                    toast(contentIsEmpty)
                    return@setOnClickListener
                }

                // For an empty description there is no toast; the red hint is the only signal, and
                // initListener resets it on clear or typing.
                if (content.getContentText().isEmpty()) {
                    val editText = content.getEditText()
                    val colorRed = AppContext.getColor(R.color.color_error_6)
                    editText.setHintTextColor(colorRed)
                    return@setOnClickListener
                }

                EventTracker.trackEvent("Click_Submit_Qfeedback")

                // 文件未上传完成，禁止提交
                val uploadFilesList = mediaList.filter {
                    it.model.id != takeCameraId
                }
                var unCompleteUpload = false
                if (uploadFilesList.isNotEmpty()) {
                    unCompleteUpload = uploadFilesList.any { it.status != UploadStatus.success }
                }
                if (unCompleteUpload) {
                    val fileIsUploading = getString(R.string.app__s_file_uploading)
                    toast(fileIsUploading)
                    return@setOnClickListener
                }

                // With the log box ticked, readyFeedback uploads the log first. Otherwise a dialog
                // offers to include it: the positive button ticks the box and takes the same path,
                // and the negative button shows loading and submits without a log.
                if (sendLogMark) readyFeedback()
                else {
                    //弹窗点击切换日志问题
                    val title = getString(R.string.app__s_send_log_title)
                    val message = getString(R.string.app__s_send_log_content)

                    val cancelText = getString(R.string.app__s_direct_submit)
                    val confirmText = getString(R.string.app__s_submit_and_send)
                    SiriusDialog.showDialog(
                        this,
                        title,
                        message,
                        cancelText,
                        confirmText,
                        positiveListener = { dialog, _ ->
                            sendLogMark = !sendLogMark
                            setSelectUiStatus()
                            readyFeedback()
                            dialog?.dismiss()
                        },
                        negativeListener = { dialog, _ ->
                            showLoadingDialog()
                            feedback(null)
                            dialog?.dismiss()
                            EventTracker.trackEvent("Click_Cancel_SubmitPopup")
                        },
                        cancelable = true
                    )
                }
            }
        }
    }

    /**
     * The login entry gets a single preselected login tag. Otherwise five tags (IM, calendar,
     * cloud doc, address book, other) are built and then inserted in front of: with isWaimao,
     * workbench, client and mail at 0, 1 and 2, giving eight tags; without it, mail at 0, giving
     * six.
     */
    private fun initModuleTagData() {
        if (fromLoginPage) {
            val login = ModuleTag(getString(R.string.app__login))
            login.select = true
            moduleTagList.add(login)
        } else {
            val tagList = arrayListOf<ModuleTag>()
            tagList.add(ModuleTag(getString(R.string.common__s_tab_im)).apply {
                select = false
            })
            tagList.add(ModuleTag(getString(R.string.common__s_tab_calender)).apply {
                select = false
            })
            tagList.add(ModuleTag(getString(R.string.common__s_tab_cloud_doc)).apply {
                select = false
            })
            tagList.add(ModuleTag(getString(R.string.common__s_tab_address_book)).apply {
                select = false
            })
            tagList.add(ModuleTag(getString(R.string.common__s_other)).apply {
                select = false
            })
            if (AppContext.isWaimao) {
                tagList.add(0, ModuleTag(getString(R.string.common__s_tab_workbench)).apply {
                    select = true
                })
                tagList.add(1, ModuleTag(getString(R.string.common__s_tab_client)).apply {
                    select = false
                })
                tagList.add(2, ModuleTag(getString(R.string.common__s_tab_mail)).apply {
                    select = false
                })
            } else {
                tagList.add(0, ModuleTag(getString(R.string.common__s_tab_mail)).apply {
                    select = true
                })
            }
            moduleTagList.addAll(tagList)
        }
    }

    private fun setModuleTagAdapter() {
        // The adapter is created only once; later calls reuse it and only reattach it.
        if (moduleAdapter == null) {
            moduleAdapter = object : TagAdapter<ModuleTag>(moduleTagList) {

                override fun getView(parent: FlowLayout, position: Int): View {
                    return createItemView(
                        R.color.color_text_5,
                        R.drawable.common_bg_round_rectangle_white,
                        getItem(position)?.name ?: "",
                        position
                    )
                }

                // Restyles the chip made by createItemView: a brand background with white text
                // when selected, and a white background with color_text_5 when not.
                override fun onSelected(position: Int, view: View) {
                    super.onSelected(position, view)
                    val textView = view as TextView
                    textView.setTextColor(AppContext.getColor(R.color.white))
                    textView.setBackgroundResource(R.drawable.common_bg_round_rectangle_brand6)
                }

                override fun unSelected(position: Int, view: View?) {
                    super.unSelected(position, view)
                    val textView = view as TextView
                    textView.setTextColor(AppContext.getColor(R.color.color_text_5))
                    textView.setBackgroundResource(R.drawable.common_bg_round_rectangle_white)
                }
            }
        }

        contentViewBinding.moduleFlowLayout.adapter = moduleAdapter
        // Preselects position 0, matching the tag flagged select in initModuleTagData, so the
        // first tag is highlighted on open.
        moduleAdapter?.setSelectedList(0)
    }

    /**
     * Placeholder tile: an empty CustomLocalMedia whose model id is takeCameraId.
     */
    private fun generateTakeCameraData(): CustomLocalMedia {
        return CustomLocalMedia().also {
            it.model.id = takeCameraId
        }
    }

    private fun setTakeMediaData() {
        // The grid starts with only the placeholder, so fitColumns picks one column.
        mediaList.add(generateTakeCameraData())

        fitColumns()

        // The callback receives an item and drops every entry with the same path, along with the
        // placeholder. It then re-adds the placeholder if the list is under maxSelectCount.
        // Example: 5 picks, one removed, leaves 4 picks plus the placeholder.
        mediaAdapter = MediaAdapter(this) {
            mediaList
                .filter { filter ->
                    filter.model.path != it.model.path
                }.filter {
                    it.model.id != takeCameraId
                }.also { list ->
                    mediaList.clear()
                    mediaList.addAll(list)
                    if (mediaList.size < maxSelectCount) {
                        mediaList.add(generateTakeCameraData())
                    }
                }
            fitColumns()
            mediaAdapter?.setDate(mediaList)
        }
        contentViewBinding.mediaGridView.isNestedScrollingEnabled = false
        contentViewBinding.mediaGridView.adapter = mediaAdapter
        mediaAdapter?.setWidth(mScreenWidth)
        mediaAdapter?.setDate(mediaList)
    }

    /**
     * One column while the list has at most one item (only the placeholder), three otherwise.
     * Example: 2 picks plus the placeholder makes 3 items, which gives 3 columns.
     */
    private fun fitColumns() {
        if (mediaList.size <= 1) {
            contentViewBinding.mediaGridView.numColumns = 1
        } else {
            contentViewBinding.mediaGridView.numColumns = 3
        }
    }

    /**
     * Draws the initial check state, then flips sendLogMark on each tap. The event is tracked only
     * when the box turns on.
     */
    private fun handleLogInfo() {
        setSelectUiStatus()
        contentViewBinding.withLogMark.setOnClickListener {
            sendLogMark = !sendLogMark
            if (sendLogMark) {
                EventTracker.trackEvent("Click_SendLogInfo")
            }
            setSelectUiStatus()
        }
    }

    /**
     * Shows the state as the start compound drawable: the checked icon when sendLogMark is true,
     * the unchecked icon otherwise.
     */
    private fun setSelectUiStatus() {
        if (sendLogMark) {
            contentViewBinding.withLogMark.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.danxuanfuxuankuang_gouxuan_16,
                0,
                0,
                0
            )
        } else {
            contentViewBinding.withLogMark.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.danxuanfuxuankuang_weigouxuan_16,
                0,
                0,
                0
            )
        }
    }

    /**
     * Order matters here. fromLoginPage is read before initModuleTagData branches on it, the
     * screen width is set before setTakeMediaData hands it to the adapter, and tags are built
     * before setModuleTagAdapter wraps moduleTagList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fromLoginPage = intent.getBooleanExtra(EXTRA_FROM_LOGIN_PAGE, false)
        setBackIconResource(R.drawable.daohanglan_guanbi_24)

        setScreenWidth()

        setRightView(createRightView().also { submitView = it })

        initModuleTagData()

        setModuleTagAdapter()

        setTakeMediaData()

        handleLogInfo()

        initListener()

        LogFeedBackViewModel.triggerFeedback()

        // 如果是从登录页过来 需要额外收集用户邮箱
        if (fromLoginPage) {
            // The email label, symbol and field appear only for the login entry; the submit check
            // and feedback read etEmail only in that case.
            contentViewBinding.labelEmail.visibility = View.VISIBLE
            contentViewBinding.tvSymbol.visibility = View.VISIBLE
            contentViewBinding.etEmail.visibility = View.VISIBLE
        }
    }

    /**
     * Runs when the activity handles a configuration change itself. It recomputes the width and
     * pushes it to the existing adapter.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setScreenWidth()
        mediaAdapter?.setWidth(mScreenWidth)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for PictureConfig.CHOOSE_REQUEST is handled; a cancelled pick leaves
        // mediaList unchanged.
        if (RESULT_OK == resultCode && PictureConfig.CHOOSE_REQUEST == requestCode) {
            val (custom, toUpload) = dealNeedUploadParams(data)
            analyticalSelectResults(custom, toUpload)
        }
    }

    /**
     * 对选择的参数去进行结构化转化
     */
    private fun dealNeedUploadParams(data: Intent?): Pair<ArrayList<CustomLocalMedia>, ArrayList<Uri>> {
        val customLocalMedias = arrayListOf<CustomLocalMedia>()
        val needUploadNosList = arrayListOf<Uri>()
        // Each picked item becomes a CustomLocalMedia. A path whose Uri string is already in
        // uploadSuccessMap is marked success and not uploaded again; any other path is queued and
        // marked loading. Reselecting two earlier uploads plus one new picture therefore uploads
        // one file.
        PictureSelector.obtainSelectorList(data).forEach {
            val custom = CustomLocalMedia()
            if (uploadSuccessMap.keys.contains(Uri.parse(it.path).toString())) {
                custom.model = it
                custom.status = UploadStatus.success
            } else {
                needUploadNosList.add(Uri.parse(it.path))
                custom.model = it
                custom.status = UploadStatus.loading
            }
            customLocalMedias.add(custom)
        }
        return Pair(customLocalMedias, needUploadNosList)
    }

    /**
     * 结果解析
     */
    private fun analyticalSelectResults(
        result: ArrayList<CustomLocalMedia>,
        needUploadNosList: ArrayList<Uri>
    ) {
        // 图片比例的处理
        for (media in result) {
            // Missing dimensions (width or height of 0) are read from the file, as an image or a
            // video by mime type. Other types keep 0.
            if (media.model.width == 0 || media.model.height == 0) {
                if (PictureMimeType.isHasImage(media.model.mimeType)) {
                    val imageExtraInfo =
                        MediaUtils.getImageSize(this, media.model.path)
                    media.model.width = imageExtraInfo.width
                    media.model.height = imageExtraInfo.height
                } else if (PictureMimeType.isHasVideo(media.model.mimeType)) {
                    val videoExtraInfo =
                        MediaUtils.getVideoSize(this, media.model.path)
                    media.model.width = videoExtraInfo.width
                    media.model.height = videoExtraInfo.height
                }
            }
        }

        // The new selection replaces the whole list, so earlier items left out of it are dropped.
        // The placeholder is re-added while under maxSelectCount.
        mediaList.clear()
        mediaList.addAll(result)
        if (result.size < maxSelectCount) {
            mediaList.add(generateTakeCameraData())
        }
        fitColumns()
        mediaAdapter?.setDate(mediaList)

        // 文件上传
        uploadFile(lifecycleScope, needUploadNosList, fromLoginPage)
            .observe(this) { logUploadResult: LogUploadResult ->
                dealNosResult(logUploadResult)
            }
    }

    /**
     * nos 结果处理
     */
    private fun dealNosResult(result: LogUploadResult) {
        // stateSet keys are matched against model.path. A failure marks matching items as error. A
        // success records the state in uploadSuccessMap, which is later read by
        // dealNeedUploadParams and feedback, and marks matching items as success. Other states are
        // ignored, and the adapter is refreshed after each failure or success entry.
        result.stateSet.entries.forEach { (key, value) ->
            when (value) {
                is LogUploadState.UploadFailed -> {
                    mediaList.forEach { custom ->
                        if (custom.model.path == key) {
                            custom.status = UploadStatus.error
                        }
                    }
                    mediaAdapter?.setDate(mediaList)
                }
                is LogUploadState.UploadSuccess -> {
                    uploadSuccessMap[key] = value
                    mediaList.forEach { custom ->
                        if (custom.model.path == key) {
                            custom.status = UploadStatus.success
                        }
                    }
                    mediaAdapter?.setDate(mediaList)
                }
                else -> {
                }
            }

        }
    }

    /**
     * 初始化描述输入框监听
     */
    private fun initListener() {
        // Both clearing and typing set the hint back to color_text_2, undoing the red hint set by
        // the empty-description check.
        contentViewBinding.descContent.setOnOperateAction(object :
                EditTextLayout.IOperatorAction {
                override fun clear() {
                    val editText = contentViewBinding.descContent.getEditText()
                    val colorRed = AppContext.getColor(R.color.color_text_2)
                    editText.setHintTextColor(colorRed)
                }

                override fun textChange(s: String) {
                    val editText = contentViewBinding.descContent.getEditText()
                    val colorRed = AppContext.getColor(R.color.color_text_2)
                    editText.setHintTextColor(colorRed)
                }
            })
    }

    /**
     * 准备反馈
     */
    private fun readyFeedback() {
        // Shows loading, then waits for uploadLogs to emit a local log path. The loading dialog is
        // dismissed only inside feedback's coroutine.
        showLoadingDialog()
        LinkTracker.uploadLogs()?.observe(this) { path ->
            logPathReceived(path)
        }
    }

    /**
     * 收到 日志 的本地路径
     */
    private fun logPathReceived(path: String) {
        // An empty path means there is no log to attach, so the report is submitted without one.
        // Otherwise the file is turned into a FileProvider Uri and uploaded.
        if (path.isEmpty()) feedback(null)
        else {
            val logFile = File(path)
            val uri = FileUtil.fetchFileUriFromFileProvider(logFile)
            val logList = listOf(uri)
            uploadFile(lifecycleScope, logList, fromLoginPage)
                .observe(this) {
                    logFileUploaded(logFile, it)
                }
        }
    }

    /**
     * 第二步 log 上传完毕
     */
    private fun logFileUploaded(logFile: File, result: LogUploadResult) {
        // Each state entry is handled. A failure, or a success with an empty uploadFileName,
        // submits without a log. A success with a name builds a LOG FileBody with the file's
        // last-modified time and length. Other states do nothing.
        result.stateSet.entries.forEach { (_, value) ->
            when (value) {
                is LogUploadState.UploadFailed -> {
                    feedback(null)
                }
                is LogUploadState.UploadSuccess -> {
                    val fileName = value.uploadFileName
                    if (fileName.isEmpty()) {
                        feedback(null)
                    } else {
                        val logFileBody = FileBody(
                            LOG,
                            fileName,
                            logFile.lastModified(),
                            logFile.length()
                        )
                        feedback(logFileBody)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 第三步 log上传 后 继续提交反馈信息
     */
    private fun feedback(logFileBody: FileBody?) {
        // Attachment list: the log body first if it has a name, then each real media item, looked
        // up in uploadSuccessMap by path. Each media body is tagged VIDEO or PICTURE by mime type
        // and stamped with the current time and size 0. Items whose uploaded name is empty are
        // left out.
        val fileBodyList = arrayListOf<FileBody>().also { list ->
            if (logFileBody != null && logFileBody.name.isNotEmpty()) {
                list.add(logFileBody)
            }
            mediaList
                .filter { it.model.id != takeCameraId }
                .map { it.model }
                .also { photos ->
                    photos.forEach { single ->
                        val resultInMap = uploadSuccessMap[single.path]
                        val photoUrl =
                            (resultInMap as LogUploadState.UploadSuccess).uploadFileName
                        val tag = if (PictureMimeType.isHasVideo(single.mimeType)) {
                            VIDEO
                        } else {
                            PICTURE
                        }
                        val fileBody =
                            FileBody(tag, photoUrl, DateTime.now().millis, 0)
                        if (photoUrl.isNotEmpty()) list.add(fileBody)
                    }
                }
        }

        // The module name is the tag at the first selected position, or tag 0 when nothing is
        // selected.
        val module = contentViewBinding.moduleFlowLayout.selectedList.toList().let {
            if (it.isNotEmpty()) {
                val position = it[0]
                moduleTagList[position].name
            } else {
                moduleTagList[0].name
            }
        }

        // The email is the typed address for the login entry and the account email otherwise.
        val feedBackBody = FeedBackBody(
            "sirius",
            DeviceInfo.deviceId,
            "android",
            AppContext.versionName ?: "",
            DeviceInfo.osVersion,
            if (fromLoginPage) {
                contentViewBinding.etEmail.text.toString()
            } else {
                AccountManager.getEmail()
            },
            module,
            contentViewBinding.descContent.getContentText(),
            fileBodyList
        )

        // The login entry posts through pubFeedBack, and every other entry through feedBack. Both
        // dismiss loading and treat code "200" or isSuccess as success. On success they toast and
        // finish; on failure they toast and stay, so the user can submit again.
        if (fromLoginPage) {
            lifecycleScope.launch {
                val resource = LogUploadRepo.pubFeedBack(feedBackBody)
                dismissLoadingDialog()
                if (resource.code == "200" || resource.isSuccess) {
                    val code = getString(R.string.app__s_feed_back_success_thanks)
                    toast(code)
                    finish()
                } else {
                    val code = getString(R.string.app__s_feed_back_fail)
                    toast(code)
                }
            }
        } else {
            lifecycleScope.launch {
                val resource = LogUploadRepo.feedBack(feedBackBody)
                dismissLoadingDialog()
                if (resource.code == "200" || resource.isSuccess) {
                    val code = getString(R.string.app__s_feed_back_success_thanks)
                    toast(code)
                    finish()
                } else {
                    val code = getString(R.string.app__s_feed_back_fail)
                    toast(code)
                }
            }
        }
    }
}
