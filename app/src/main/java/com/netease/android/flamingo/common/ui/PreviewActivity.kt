/*
 * Downloads a file into local storage, shows its progress on one shared download button, and when
 * the download finishes hands the file to TBSFileViewActivity, to the "/mail/eml_preview" route,
 * or to another app. Subclasses implement the no-argument startDownload, and the public
 * startDownload overloads first record mail and attachment ids in fields and then all reach the
 * private overload that drives DownloadManager. Its listener moves the button between three
 * states: download, cancel with progress, and open with another app. onCreate must run before any
 * button helper because it binds the views, and the running DownloadTask is kept in task so that
 * the cancel button and onDestroy can stop it.
 */
package com.netease.android.flamingo.common.ui

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.download.DownloadListener
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.share.Share
import com.netease.android.flamingo.common.storage.MailStorage
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.util.ApkUtil
import com.netease.android.flamingo.common.util.canAutoDownload
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.isEML
import com.netease.android.flamingo.common.util.isSuitableSize
import com.netease.android.flamingo.common.util.supportPreview
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import com.alibaba.android.arouter.launcher.ARouter

abstract class PreviewActivity : SiriusBaseActivity() {

    companion object {
        const val FILE_PATH = "FILE_PATH"

        const val IM_MSG_ID = "IM_MSG_ID"
        const val IM_ATTACHMENT = "IM_ATTACHMENT"

        const val TYPE = "VIEW_TYPE"
        const val DISK_FILE = "DISK_FILE"
        const val DISK_FILE_FROM_SUB_DIR = "DISK_FILE_FROM_SUB_DIR"
        const val ATTACHMENT = "attachment"
        const val MAIL_ID = "mail_id"
        const val CLOUD_ATTACHMENT = "cloud_attachment"
        const val IS_IN_EML = "IS_IN_EML"
        const val IS_COMPOSE = "IS_COMPOSE"
    }

    /**
     * Bound in onCreate after the content layout is inflated, so reading these lateinit views
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var fileName: TextView

    lateinit var fileSize: TextView

    lateinit var fileIcon: ImageView

    lateinit var btnDownload: Button

    /**
     * Bound in initTitleBar rather than in onCreate, so setRightViewListener and the EML branch of
     * onComplete rely on initTitleBar having run.
     */
    lateinit var rightView: ImageView

    /**
     * Set in onStart of the download listener, and only while the activity is alive; it stays null
     * until a download has started.
     */
    var task: DownloadTask? = null

    /**
     * Remembered by checkAndDownload so that the download button, restored after an error or a
     * cancel, can retry with the same size text and length.
     */
    private var currentSize = ""

    private var currentLength = 0L
    /**
     * Stays "-1" unless the overload that takes attachmentId is used; it is forwarded to
     * TBSFileViewActivity and to the EML route when the download completes.
     */
    private var attachmentId = "-1"
    private var mailId = ""

    private var cloudAttachId = ""

    /**
     * -1 until a startDownload overload records the attachment length; it is passed on to
     * TBSFileViewActivity.
     */
    private var attachFileSize = -1L

    private var attachFileName = ""

    /**
     * One decimal digit for the progress label, for example 42.86 is shown as "42.9".
     */
    private val decimalFormat by lazy {
        @Suppress("SpellCheckingInspection")
        DecimalFormat("0.0")
    }

    /**
     * Base layout that holds the title bar and the R.id.root container; each subclass's content
     * layout is inflated into that container.
     */
    override fun getLayoutResId(): Int {
        return R.layout.common__activity_preview_base_title
    }

    abstract fun startDownload()

    /**
     * The title bar is sized first, then the content layout is inflated into root, and only after
     * that are fileName, fileSize, fileIcon and btnDownload looked up, since those views are
     * searched for only after the inflation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setFitStatusBar()
        initTitleBar()
        View.inflate(this, getContentLayoutResId(), findViewById<FitKeyBoardLinearLayout>(R.id.root))
        findViewById<ConstraintLayout>(R.id.page_status_content).visibility = View.VISIBLE

        fileName = findViewById(R.id.fileName)
        fileSize = findViewById(R.id.fileSize)
        fileIcon = findViewById(R.id.fileIcon)
        btnDownload = findViewById(R.id.btnDownload)
    }

    /**
     * Stops any running download when the screen goes away; the listener callbacks also check
     * isFinishing and isDestroyed before touching views.
     */
    override fun onDestroy() {
        super.onDestroy()
        task?.cancel()
    }

    /**
     * Adds the status bar height to the title bar, the spacer and the navigation icon margin, so a
     * 48 px bar under a 24 px status bar becomes 72 px. Running this a second time would add the
     * height again.
     */
    open fun initTitleBar() {
        val statusBarHeight = getStatusBarHeight()

        val titleBar = findViewById<ConstraintLayout>(R.id.titleBar)
        titleBar.layoutParams.height += statusBarHeight

        val statusBar = findViewById<Space>(R.id.statusBar)
        statusBar.layoutParams.height = statusBarHeight

        val lp =
            findViewById<ImageView>(R.id.navigation).layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = statusBarHeight

        rightView = findViewById(R.id.rightView)
        findViewById<ImageView>(R.id.navigation).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Fragments go into the same R.id.root container that the content layout was inflated into.
     */
    fun replaceFragment(fragment: BaseFragment) {
        replaceFragment(R.id.root, fragment)
    }

    open fun getContentLayoutResId(): Int {
        return R.layout.common__activity_file_preview
    }

    /**
     * Shows the right-side container as well; with a null listener, a click does nothing.
     */
    fun setRightViewListener(onClickListener: (() -> Unit)? = null) {
        rightView.setOnClickListener {
            onClickListener?.invoke()
        }
        findViewById<FrameLayout>(R.id.rightViewContainer).visibility = View.VISIBLE
    }

    /**
     * Silent variant: when offline it returns without a toast, on Wi-Fi it always downloads, and
     * on mobile data it downloads only when canAutoDownload allows this size and name.
     */
    fun autoStartDownload(estimateSize: Long, fileName: String) {
        if (!isNetworkConnected()) {
            return
        }
        if (isWifi()) {
            startDownload()
        } else {
            if (canAutoDownload(estimateSize, fileName, null)) {
                startDownload()
            }
        }
    }

    /**
     * The values are stored before the network check, so a later retry from the download button
     * uses them even when this call stopped at the offline toast.
     */
    fun checkAndDownload(formattedFileSize: String, fileLength: Long) {
        currentSize = formattedFileSize
        currentLength = fileLength
        if (!isNetworkConnected()) {
            SiriusToast.Builder().setMessage(getString(R.string.core__s_net_unavailable))
                .setIcon(R.drawable.ic_no_network).show()
            return
        }
        if (isWifi()) {
            startDownload()
        } else {
            // 询问是否使用4G下载
            if (isSuitableSize(fileLength)) {
                startDownload()
            } else {
                //不能自动下载弹框提示用户是否要立即下载
                SiriusDialog.showVerticalButtonDialog(
                    this,
                    String.format(
                        getString(R.string.common__s_is_or_not_use_4g_download),
                        formattedFileSize
                    ),
                    getString(R.string.cancel),
                    String.format(getString(R.string.common__s_use_4g_download), formattedFileSize),
                    false,
                    true,
                    null,
                    { dialog1, _ ->
                        dialog1.dismiss()
                        // The dialog is dismissed before the download starts, so it does not stay
                        // over the progress view.
                        startDownload()
                    }
                )
            }
        }
    }

    /**
     * Resets the progress display to 0 percent, and a tap cancels the stored task, which leads to
     * onCancel and back to the download state.
     */
    private fun setButtonToCancel() {
        findViewById<ConstraintLayout>(R.id.progress_container).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_bar).progress = 0
        findViewById<TextView>(R.id.progress_text).text =
            String.format(getString(R.string.common_percent), 0)
        btnDownload.text = AppContext.getString(R.string.cancel)
        btnDownload.setOnClickListener {
            task?.cancel()
        }
    }

    /**
     * Hides the progress view, and a tap re-enters checkAndDownload with the remembered size, so
     * the network and size checks run again.
     */
    private fun setButtonToDownload() {
        btnDownload.text = getString(R.string.t_download)
        btnDownload.setOnClickListener {
            checkAndDownload(currentSize, currentLength)
        }
        findViewById<ConstraintLayout>(R.id.progress_container).visibility = View.GONE
    }

    /**
     * A null file leaves the button unchanged, and any exception thrown while opening is shown as
     * a toast instead of being rethrown.
     */
    private fun setButtonToOpen(file: File?) {
        if (file != null) {
            findViewById<ProgressBar>(R.id.progress_bar).progress = 100
            findViewById<TextView>(R.id.progress_text).text =
                String.format(getString(R.string.common_percent), 100)
            findViewById<ConstraintLayout>(R.id.progress_container).visibility = View.GONE
            btnDownload.text = getString(R.string.t_open_with_other_app)
            btnDownload.isEnabled = true
            btnDownload.setOnClickListener {
                try {
                    openWithOtherApp(file)
                } catch (e: Exception) {
                    toast(getString(R.string.core__s_open_fail))
                }
            }
        }
    }

    /**
     * Hook called once per finished download, before this class decides how to show the file.
     */
    open fun onDownloadComplete(file: File?) {}

    /**
     * APK files go to the installer. Every other path, including a null file, needs
     * READ_EXTERNAL_STORAGE before being shared to another app.
     */
    fun openWithOtherApp(file: File?) {
        if (file != null && file.path.endsWith(".apk", true)) {
            ApkUtil.installApk(file)
        } else {
            if (EasyPermission.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openWithThirdPartyApp(file)
            } else {
                requestPermission(file)
            }
        }
    }

    private fun openWithThirdPartyApp(file: File?) {
        val shareBuilder = Share.Builder(this)
        val mimeType =
            MimeTypeEnum.getByExtension(findFileExtension(file?.absolutePath.toString()))

        shareBuilder.setContentType(mimeType ?: MimeTypeEnum.MIME_ANY)
            .setShareFileUri(FileUtil.getFileUri(this, "*/*", file))
            .setTitle(getString(R.string.t_open_with_following_app))
            .build().openBySystem()
    }

    /**
     * The file is opened only if at least one permission was granted; a denial ends silently.
     */
    private fun requestPermission(file: File?) {
        EasyPermission.requestPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            permissionCallback = object : PermissionCallback {
                override fun onResult(
                    grantedPermissions: MutableList<String>?,
                    deniedPermissions: List<String>,
                    alwaysDeniedPermissions: List<String>
                ) {
                    if (!grantedPermissions.isNullOrEmpty()) {
                        openWithThirdPartyApp(file)
                    }
                }
            }
        )
    }

    /**
     * The only overload that records attachmentId. It then resolves to the public overload without
     * a range flag, so the download runs without the no-range interceptor.
     */
    fun startDownload(
        url: String, msgId: String,
        fileName: String, fileLength: Long, storage: File, headerMapField: Map<String,
                List<String>>?,
        attachmentId: String, cloudAttachId: String, isInEml: Boolean = false
    ) {
        this.attachmentId = attachmentId
        this.mailId = msgId
        this.cloudAttachId = cloudAttachId
        this.attachFileSize = fileLength
        this.attachFileName = fileName
        startDownload(url, msgId, fileName, fileLength, storage, headerMapField, isInEml = isInEml)
    }

    /**
     * Downloads with the no-range interceptor turned on and carries the EmailsAttachment through
     * to the viewer. attachmentId is left as it was, which is "-1" by default.
     */
    fun startDownload(
        url: String, msgId: String,
        fileName: String, fileLength: Long, storage: File, headerMapField: Map<String,
                List<String>>?,
        cloudAttachId: String, emailsAttachment: EmailsAttachment? = null,
        isInEml: Boolean = false
    ) {
        this.mailId = msgId
        this.cloudAttachId = cloudAttachId
        this.attachFileSize = fileLength
        this.attachFileName = fileName
        startDownload(
            url,
            msgId,
            fileName,
            fileLength,
            storage,
            headerMapField,
            true,
            emailsAttachment = emailsAttachment,
            isInEml = isInEml
        )
    }

    /**
     * Sets no fields and passes false for useNoRangeInterceptor.
     */
    fun startDownload(
        url: String, msgId: String,
        fileName: String, fileLength: Long, storage: File, headerMapField: Map<String,
                List<String>>?,
        isInEml: Boolean = false
    ) {
        startDownload(
            url,
            msgId,
            fileName,
            fileLength,
            storage,
            headerMapField,
            false,
            isInEml = isInEml
        )
    }

    /**
     * Cloud disk files are stored in the disk directory under a name built from the file id and
     * its name, with the id also used as msgId. The mail and attachment fields are not changed
     * here.
     */
    fun startDownload(
        cloudFileUrl: String,
        cloudDiskFile: CloudDiskFile
    ) {
        startDownload(
            url = cloudFileUrl,
            msgId = cloudDiskFile.id.toString(),
            fileName = MailStorage.nameWithId(cloudDiskFile.id.toString(), cloudDiskFile.fileName),
            fileLength = cloudDiskFile.size,
            storage = MailStorage.getDiskDir(),
            headerMapField = null,
            useNoRangeInterceptor = false,
            cloudDiskFile = cloudDiskFile
        )
    }

    /**
     * Core download. A file left over at the sanitized name is deleted first, so the new download
     * does not start on top of an old copy. maxProgress is local to the call and is shared by the
     * listener callbacks.
     */
    private fun startDownload(
        url: String,
        msgId: String,
        fileName: String,
        fileLength: Long,
        storage: File,
        headerMapField: Map<String, List<String>>?,
        useNoRangeInterceptor: Boolean,
        cloudDiskFile: CloudDiskFile? = null,
        emailsAttachment: EmailsAttachment? = null,
        isInEml: Boolean = false
    ) {
        File(storage, fileName.filterInvalidCharsForFileName()).apply {
            if (exists()) {
                delete()
            }
        }
        val finalName = fileName.filterInvalidCharsForFileName()
        var maxProgress = 0L
        DownloadManager.startDownload(
            url,
            finalName,
            storage,
            headerMapField,
            useNoRangeInterceptor,
            object : DownloadListener {

                override fun onReady(totalLength: Long) {
                    if (AppContext.isDebug()) {
                        Log.d("OkHttpDownload", "onReady$totalLength")
                    }
                    // A reported total of 0 means the server gave no length, so the length the
                    // caller declared is used as the denominator instead.
                    maxProgress = if (totalLength == 0L) {
                        fileLength
                    } else {
                        totalLength
                    }
                }

                // Deletes the stored file through MailStorage using the unsanitized name, and
                // drops the breakpoint record so the next attempt starts from zero instead of
                // resuming.
                override fun onError(task: DownloadTask) {
                    removeFileAndTask(msgId, fileName, task)
                    if (!isFinishing && !isDestroyed) {
                        toast(getString(R.string.download_failure))
                        setButtonToDownload()
                    }
                }

                // Deletes the partial file at the sanitized name that the download was written to.
                override fun onCancel(task: DownloadTask) {
                    File(storage, finalName).delete()
                    if (!isFinishing && !isDestroyed) {
                        setButtonToDownload()
                    }
                }

                // The task is stored only while the activity is alive, so a late start after
                // destruction does not keep a reference.
                override fun onStart(task: DownloadTask) {
                    if (!isFinishing && !isDestroyed) {
                        this@PreviewActivity.task = task
                        setButtonToCancel()
                    }
                }

                override fun onProgressChanged(progress: Long) {
                    if (!isFinishing && !isDestroyed) {
                        // Skips the update when both the reported and the declared length are 0,
                        // which avoids a division by zero.
                        if (maxProgress == 0L) {
                            return
                        }
                        // Percent with two decimals, rounded half up: 3 of 7 bytes gives 300/7 =
                        // 42.86, so the bar shows 42 and the label "42.9%".
                        val progressF =
                            BigDecimal(progress * 100).divide(
                                BigDecimal(maxProgress),
                                2,
                                BigDecimal.ROUND_HALF_UP
                            )
                        if (AppContext.isDebug()) {
                            Log.d(
                                "OkHttpDownload",
                                "onProgressChanged$progressF"
                            )
                        }
                        findViewById<ProgressBar>(R.id.progress_bar).progress =
                            progressF.toInt()
                        findViewById<TextView>(R.id.progress_text).text =
                            formatPercent(progressF.toFloat())
                    }
                }

                // Both calls happen even while the activity is finishing; only the choice of
                // viewer below depends on it being alive.
                override fun onComplete(file: File) {
                    setButtonToOpen(file)
                    onDownloadComplete(file)
                    if (!isFinishing && !isDestroyed) {
                        // Previewable files open in TBSFileViewActivity with the recorded ids, and
                        // this screen closes.
                        if (file?.path?.supportPreview() == true) {
                            file.apply {
                                TBSFileViewActivity.viewFile(
                                    this@PreviewActivity,
                                    file.absolutePath,
                                    mailId,
                                    attachmentId,
                                    cloudAttachId,
                                    attachFileSize,
                                    attachFileName,
                                    cloudDiskFile,
                                    emailsAttachment,
                                    isInEml
                                )
                            }
                            finish()
                        } else if (file?.path?.isEML() == true) {
                            file.let {
                                // Strip the leading id prefix ("<id>_") from the stored file name
                                val fileNameSplit = file.name.split("_")
                                var finalFileName = file.name
                                try {
                                    if (fileNameSplit.isNotEmpty()) {
                                        finalFileName =
                                            file.name.replace("${fileNameSplit[0]}_", "")
                                    }
                                } catch (_: Exception) {
                                }
                                ARouter.getInstance().build("/mail/eml_preview")
                                    .withString("eml_path", file.absolutePath)
                                    .withString("eml_name", file.name)
                                    .withString("eml_mail_id", msgId)
                                    .withString("eml_attachment_id", attachmentId)
                                    .withString("eml_attach_file_name", finalFileName)
                                    .withSerializable("eml_cloud_disk_file", cloudDiskFile)
                                    .navigation()
                            }
                            finish()
                        } else {
                            // Inside an EML, the right-side view is shown as well as the
                            // open-with-other-app button.
                            if (isInEml) {
                                rightView.visibility = View.VISIBLE
                            }
                            setButtonToOpen(file)
                        }
                    }
                }
            }
        )
    }

    /**
     * Adds a percent sign to the one-decimal progress value.
     */
    private fun formatPercent(progress: Float): String {
        return "${decimalFormat.format(progress.toDouble())}%"
    }

    /**
     * Opens an already stored file without downloading. Previewable paths go to the TBS viewer and
     * this screen closes; for any other path the button opens the file with another app.
     */
    fun previewLocal(path: String) {
        if (path.supportPreview()) {
            TBSFileViewActivity.viewFile(this, path)
            finish()
        } else {
            btnDownload.setOnClickListener {
                try {
                    openWithOtherApp(File(path))
                } catch (e: Exception) {
                    toast(getString(R.string.core__s_open_fail))
                }
            }
            btnDownload.setText(getString(R.string.t_open_with_other_app))
            btnDownload.isEnabled = true
        }
    }

    /**
     * Clears both the stored file and the okdownload breakpoint for this task id.
     */
    private fun removeFileAndTask(msgId: String, fileName: String, task: DownloadTask) {
        MailStorage.deleteFile(msgId, fileName)
        OkDownload.with().breakpointStore().remove(task.id)
    }
}
