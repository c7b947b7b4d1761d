/*
 * Shows a local file inside the activity, or downloads it first, and lets the user hand it to
 * another app. Subclasses supply the file, name, size, MIME type and download start through the
 * abstract methods, and call download to run the transfer. The download listener drives the
 * progress bar and switches the single action button between download, cancel and
 * open-with-other-app. Once the file exists, startPreview picks a viewer from the name and MIME
 * type: an EML mail fragment, a GIF or image view, the video player, or a document reader hosted
 * in layoutPreview. The state shared across these steps is the current DownloadTask, which the
 * cancel button and onDestroy use, and the formatted size shown in the mobile-data prompt.
 */
package com.netease.android.flamingo.common.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.android.core.AppContext
import com.netease.android.core.download.DownloadListener
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.core.extension.onLayoutReady
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.databinding.CommonActivityFilePreviewBinding
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.share.Share
import com.netease.android.flamingo.common.tbs.PinchImageView
import com.netease.android.flamingo.common.tbs.VideoPlayerActivity
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.pdf.PdfViewer
import com.netease.android.flamingo.common.util.ApkUtil
import com.netease.android.flamingo.common.util.canAutoDownload
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.isEml
import com.netease.android.flamingo.common.util.isGifFile
import com.netease.android.flamingo.common.util.isImageFile
import com.netease.android.flamingo.common.util.isSuitableSize
import com.netease.android.flamingo.common.util.isVideo
import com.netease.android.flamingo.common.util.matchFileIcon
import com.tencent.mtt.external.reader.CustomReaderCallbackListener
import com.tencent.mtt.external.reader.IReaderCallbackListener
import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import com.valvivel.ValviVel
import com.valvivel.ReaderDetachListener
import com.valvivel.ReaderLoader
import pl.droidsonroids.gif.GifImageView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.ReaderFileTypes

abstract class BaseFilePreviewActivity :
    SiriusBindingTitleActivity<CommonActivityFilePreviewBinding>(),
    ITbsReaderCallback {

    companion object {

        const val FILE_PATH = "FILE_PATH"

        const val TYPE = "VIEW_TYPE"

        const val CLOUD_ATTACHMENT = "cloud_attachment"

        const val MAIL_ATTACHMENT = "MAIL_ATTACHMENT"

        const val IM_ATTACHMENT = "IM_ATTACHMENT"

        const val DISK_FILE = "DISK_FILE"

        const val DISK_FILE_FROM_SUB_DIR = "DISK_FILE_FROM_SUB_DIR"

        const val IS_IN_EML = "IS_IN_EML"

        const val MAIL_ID = "mail_id"

        const val IS_COMPOSE = "IS_COMPOSE"

        const val IM_MSG_ID = "IM_MSG_ID"

        // 最大进度
        private const val MAX_PROGRESS = 100
    }

    /**
     * Stays empty until updateFileInfo runs at the end of onCreate; checkAndDownload puts it into
     * both texts of the mobile-data dialog.
     */
    private var fileSizeFormatted: String = "" // 文件大小格式化后的字符串
    /**
     * Set to contentViewBinding.btnDownload in onCreate before initExtra runs. The setButtonTo*
     * methods later replace the click listener through the binding, so they act on this same
     * button.
     */
    lateinit var btnAction: Button
    /**
     * Assigned in the download listener's onStart, so it stays null until a transfer has actually
     * started. The cancel button and onDestroy cancel it only when it is set.
     */
    var task: DownloadTask? = null

    /**
     * Built on the first formatPercent call with no synchronization. The "0.0" pattern keeps one
     * fractional digit.
     */
    private val decimalFormat by lazy(LazyThreadSafetyMode.NONE) { DecimalFormat("0.0") }

    /**
     * The local target path. onCreate and the initial button handler do nothing when this returns
     * null, preview the file when it exists, and download it when it is missing.
     */
    abstract fun getFile(): File?
    abstract fun getUniqueId(): String?
    abstract fun getFileName(): String?
    abstract fun getFileSize(): Long
    /**
     * Drives the icon choice in updateFileInfo, the auto-download check, and the viewer choice in
     * tryDisplayFile. It may be null.
     */
    abstract fun getMimeType(): String?
    abstract fun startDownload()

    override fun provideContentViewBinding(layoutInflater: LayoutInflater) =
        CommonActivityFilePreviewBinding.inflate(layoutInflater)

    /**
     * Called in onCreate before any of the abstract getters are read there, so subclasses can
     * prepare what getFile, getFileName and getFileSize return.
     */
    abstract fun initExtra()

    /**
     * 是否需要自动下载
     * 子类重写该方法进行控制
     */
    open fun needAutoDownload(): Boolean = true

    /**
     * This activity is passed as the callback to openFileReader in displayFile. Every action it
     * reports is ignored.
     */
    override fun onCallBackAction(action: Int?, arg1: Any?, arg2: Any?) {
    }

    /**
     * 自定义下载成功后的操作
     * 返回true表示已经处理，false：表示需要父类方法处理
     */
    open fun doCustomerActionAfterDownloadSuccess(file: File?): Boolean {
        // The default false makes onComplete start the built-in preview. A subclass that returns
        // true takes over what happens to the downloaded file.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setFitStatusBar()
        // Bound before initExtra, so a subclass can already use btnAction there.
        btnAction = contentViewBinding.btnDownload
        initExtra()

        // An existing file is previewed at once. A missing file is downloaded only if
        // needAutoDownload allows it and autoStartDownload's network rules pass. A null file
        // leaves the download panel untouched.
        getFile()?.let {
            if (it.exists()) {
                startPreview(it)
            } else if (needAutoDownload()) {
                // The size and MIME type come from the subclass, but the name is the one on the
                // local File, not getFileName.
                autoStartDownload(
                    getFileSize(),
                    it.name,
                    getMimeType()
                )
            }
        }

        // The toolbar title is set only for a non-null name. Otherwise it keeps whatever titleText
        // supplied.
        getFileName()?.let { title ->
            setTitleText(title)
        }

        // 按钮操作
        btnAction.setOnClickListener {
            // This is the initial handler only. setButtonToCancel, setButtonToDownload and
            // setButtonToOpen each replace it once a download starts, fails or finishes.
            getFile()?.let { file ->
                if (file.exists()) {
                    openWithOtherApp(file)
                } else {
                    checkAndDownload()
                }
            }
        }

        // Runs last, so fileSizeFormatted is still empty while autoStartDownload runs above. That
        // method never reads it.
        updateFileInfo()
    }

    private fun updateFileInfo() {
        val name = getFileName() ?: ""
        // Formatted once here and reused by the mobile-data dialog, so a later change in
        // getFileSize is not reflected until this runs again.
        fileSizeFormatted = formatFileSize(getFileSize())

        // A null name becomes an empty string, so the icon then depends on the MIME type alone.
        contentViewBinding.fileIcon.setImageResource(matchFileIcon(name, getMimeType()))
        contentViewBinding.fileName.text = name
        contentViewBinding.fileSize.text = fileSizeFormatted
    }

    private fun displayOtherFile(file: File) {
        displayFile(file)
    }

    fun updateFileName(newName: String?) {
        // A null name is ignored. Only the panel label changes; the toolbar title stays as it is.
        newName ?: return
        contentViewBinding.fileName.text = newName
    }

    private fun setButtonToCancel() {
        contentViewBinding.progressContainer.visibility = View.VISIBLE
        // Progress restarts at zero every time a transfer starts, even if an earlier attempt
        // stopped part-way.
        contentViewBinding.progressBar.progress = 0
        contentViewBinding.progressText.text = String.format(getString(R.string.core__percent), 0)
        contentViewBinding.btnDownload.text = AppContext.getString(R.string.core__cancel)
        contentViewBinding.btnDownload.setOnClickListener {
            // If no task is stored yet, the click does nothing.
            task?.cancel()
        }
    }

    /**
     * For example, 33.333f gives "33.3%" and 100f gives "100.0%".
     */
    fun formatPercent(progress: Float): String {
        return "${decimalFormat.format(progress)}%"
    }

    private fun setButtonToDownload() {
        contentViewBinding.btnDownload.text = getString(R.string.common__t_download)
        contentViewBinding.btnDownload.setOnClickListener { checkAndDownload() }
        // Hiding the progress container after a failure or cancel leaves the last percentage in
        // the bar until setButtonToCancel resets it.
        contentViewBinding.progressContainer.visibility = View.GONE
    }

    private fun checkAndDownload() {
        // Checks run in this order: offline shows a toast, Wi-Fi downloads directly, a size
        // accepted by isSuitableSize downloads on mobile data, and anything larger asks first.
        if (!isNetworkConnected()) {
            SiriusToast.Builder().setMessage(getString(R.string.core__s_net_unavailable))
                .setIcon(R.drawable.ic_no_network)
                .show()
        } else if (isWifi()) {
            startDownload()
        } else if (isSuitableSize(getFileSize())) {
            startDownload()
        } else {
            // Only the positive button starts the download, after dismissing the dialog. The
            // cancel label just closes it.
            SiriusDialog.showVerticalButtonDialog(
                this,
                getString(R.string.common__s_is_or_not_use_4g_download).format(fileSizeFormatted),
                getString(R.string.core__cancel),
                getString(R.string.common__s_use_4g_download).format(fileSizeFormatted),
                false,
                true,
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    startDownload()
                }
            )
        }
    }

    fun autoStartDownload(estimateSize: Long, fileName: String?, mimeType: String?) {
        // Unlike checkAndDownload, being offline here ends silently with no toast, because this
        // runs without a user tap.
        if (!isNetworkConnected()) {
            return
        }

        // On mobile data the decision goes to canAutoDownload, which uses the size estimate, the
        // name and the MIME type.
        if (isWifi() || canAutoDownload(estimateSize, fileName, mimeType)) {
            startDownload()
        }
    }

    fun download(
        url: String,
        fileName: String,
        fileLength: Long,
        storage: File,
        headerMapField: Map<String, List<String>>? = null,
        useNoRangeInterceptor: Boolean = false
    ) {
        // The sanitized name is used both for localFile and for the name given to DownloadManager,
        // so the cleanup in onError and onCancel deletes the same path the transfer writes.
        val validFileName = fileName.filterInvalidCharsForFileName()
        val localFile = File(storage, validFileName)
        // Any earlier file with that name in storage is removed before the transfer is requested.
        if (localFile.exists()) {
            localFile.delete()
        }

        // Captured by all listener callbacks. It holds the total byte count used as the
        // denominator for progress.
        var maxProgress = 0L
        DownloadManager.startDownload(
            url,
            validFileName,
            storage,
            headerMapField,
            useNoRangeInterceptor,
            object : DownloadListener {
                override fun onReady(current: Long) {
                    if (AppContext.isDebug()) {
                        Log.d("OkHttpDownload", "onReady$current")
                    }
                    // The size reported at onReady is taken as the total. If it is zero,
                    // fileLength is used instead; for example, onReady(0) with fileLength 4096
                    // gives 4096.
                    maxProgress = current

                    if (maxProgress == 0L) {
                        maxProgress = fileLength
                    }
                }

                override fun onStart(task: DownloadTask) {
                    // Every UI callback returns early once the activity is finishing or destroyed,
                    // so views are not touched after teardown.
                    if (isFinishing || isDestroyed) {
                        return
                    }

                    // Storing the task here lets the cancel button set up on the next line and
                    // onDestroy reach it.
                    this@BaseFilePreviewActivity.task = task
                    setButtonToCancel()
                }

                override fun onProgressChanged(current: Long) {
                    if (isFinishing || isDestroyed) {
                        return
                    }

                    // While no total is known, progress updates are skipped, because BigDecimal
                    // division by zero throws ArithmeticException.
                    if (maxProgress == 0L) {
                        return
                    }

                    // With current 512 and maxProgress 2048, 512 × 100 / 2048 gives 25.00, rounded
                    // half-up to two places. The bar gets 25 and the text "25.0%".
                    val percent =
                        current.toBigDecimal().times(BigDecimal(100))
                            .divide(BigDecimal(maxProgress), 2, BigDecimal.ROUND_HALF_UP)
                    if (AppContext.isDebug()) {
                        Log.d("OkHttpDownload", "onProgressChanged$percent")
                    }
                    // toInt drops the fraction, so 99.99 shows as 99 on the bar while the text
                    // reads "100.0%".
                    contentViewBinding.progressBar.progress = percent.toInt()
                    contentViewBinding.progressText.text =
                        formatPercent(percent.toFloat())
                }

                override fun onComplete(file: File) {
                    if (isFinishing || isDestroyed) {
                        return
                    }

                    // The subclass hook gets the first chance. The built-in preview runs only when
                    // the hook returns false.
                    if (!doCustomerActionAfterDownloadSuccess(file)) {
                        file?.let { startPreview(it) }
                    }

                    // The button switches to open-with-other-app whether or not the hook handled
                    // the file.
                    setButtonToOpen(file)
                }

                override fun onError(task: DownloadTask) {
                    // The partial file and its breakpoint entry are removed before the lifecycle
                    // guard, so cleanup happens even when the activity is already gone.
                    removeFileAndTask(localFile, task)

                    if (isFinishing || isDestroyed) {
                        return
                    }

                    getString(R.string.common__download_failure).toast()
                    setButtonToDownload()
                }

                override fun onCancel(task: DownloadTask) {
                    // Like onError, the partial file is deleted before the guard. Unlike onError,
                    // the breakpoint entry is left in place.
                    File(storage, validFileName).delete()

                    if (isFinishing || isDestroyed) {
                        return
                    }

                    setButtonToDownload()
                }
            }
        )
    }

    private fun removeFileAndTask(localFile: File, task: DownloadTask) {
        // The file is deleted first, then the breakpoint entry. Both run whatever the activity
        // state.
        localFile.delete()
        // The breakpoint entry is keyed by task id.
        OkDownload.with().breakpointStore().remove(task.id)
    }

    private fun setButtonToOpen(file: File?) {
        // A null file leaves the button and panels as they are.
        file ?: return

        contentViewBinding.progressContainer.visibility = View.GONE
        contentViewBinding.btnDownload.visibility = View.VISIBLE

        // After this, a tap opens the file through requestPermission rather than downloading
        // again.
        contentViewBinding.btnDownload.text = getString(R.string.common__t_open_with_other_app)
        contentViewBinding.btnDownload.setOnClickListener {
            openWithOtherApp(file)
        }
    }

    private fun displayEml(path: String) {
        ARouter.getInstance()
        // The route must resolve to a Fragment, otherwise the cast throws. The mail id comes from
        // getUniqueId, and the EML path is passed alongside it.
        val fragment = (ARouter.getInstance().build("/mail/message_fragment").navigation() as Fragment).apply {
            arguments = Bundle().apply {
                putSerializable("mailId", getUniqueId())
                putSerializable("eml_path", path)
            }
        }
        showFragment(fragment)
    }

    fun startPreview(file: File) {
        // For an EML file the takeIf yields false and the right toolbar views are hidden. For any
        // other file the takeIf yields null and the elvis operator turns it into true.
        setRightViewContainerVisible(false.takeIf { isEml(file.name) } ?: true)
        if (isEml(file.name)) {
            displayEml(file.path)
        } else {
            tryDisplayFile(file, getMimeType())
        }
        // 埋点上报使用
        val extension = findFileExtension(file.absolutePath)
        // For example, "Report.PDF" is tracked as "pdf", and a name with no extension is tracked
        // as "unknown". This event is sent after either viewer path.
        EventTracker.trackEvent(
            "app_click_filePreview",
            mapOf(
                "fileType" to (extension?.lowercase() ?: "unknown"),
                "fileSize" to formatFileSize(file.length())
            )
        )
    }

    fun tryDisplayFile(file: File, mimeType: String?) {
        when {
            // The when stops at the first match, so a file that passes both the GIF and image
            // checks goes to the GIF viewer.
            isGifFile(file.absolutePath, mimeType) -> {
                displayGif(file.absolutePath)
            }

            isImageFile(file.absolutePath, mimeType) -> {
                displayImage(file.absolutePath)
            }

            isVideo(file.absolutePath, mimeType) -> {
                dealVideo(file.absolutePath)
            }

            else -> displayOtherFile(file)
        }
    }

    open fun dealVideo(filePath: String) {
        VideoPlayerActivity.start(this@BaseFilePreviewActivity, filePath, getFileName(), null)
        // Finishing here closes the preview after handing off, so leaving the player does not come
        // back to this screen.
        finish()
    }

    fun showFragment(fragment: Fragment) {
        // Existing preview views are cleared and the download panel is hidden before the fragment
        // is placed into the same container.
        contentViewBinding.layoutPreview.removeAllViews()
        contentViewBinding.layoutDownload.visibility = View.GONE
        contentViewBinding.layoutPreview.visibility = View.VISIBLE

        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_preview, fragment).commitAllowingStateLoss()
    }

    fun showPreview(view: View, lp: ViewGroup.MarginLayoutParams? = null) {
        contentViewBinding.layoutPreview.removeAllViews()
        contentViewBinding.layoutDownload.visibility = View.GONE
        contentViewBinding.layoutPreview.visibility = View.VISIBLE
        // Without explicit params, the view fills the preview container.
        val params = lp ?: ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentViewBinding.layoutPreview.addView(view, params)
    }

    private fun displayImage(filePath: String) {
        // The view is added before loading starts; the drawable arrives later in onResourceReady.
        val imageView = PinchImageView(this)
        showPreview(imageView)

        // Glide is given the application context, so the load is not bound to this activity's
        // lifecycle.
        Glide.with(AppContext.application)
            .load(filePath)
            .apply(
                RequestOptions().apply {
                    // Caps the decoded size to 2160×3840, and centerInside only scales down while
                    // keeping the aspect ratio. A 4320×7680 image decodes at 2160×3840.
                    override(2160, 3840)
                    centerInside()
                }
            )
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    imageView.setImageDrawable(resource)
                }
            })
    }

    private fun displayGif(filePath: String) {
        val imageView = GifImageView(this)
        showPreview(imageView)
        // The GIF is decoded from the local file straight into the view added just above.
        ImageUtils.loadLocalFileIntoGifImageView(this, imageView, File(filePath))
    }

    /**
     * Three paths: PDF goes to PdfViewer; when isWaimao holds, ValviVel is used; otherwise the TBS
     * reader is used.
     */
    private fun displayFile(file: File) {
        val fileName = file.absolutePath
        val extension = findFileExtension(fileName)

        // The PDF test compares the extension exactly against MimeTypeEnum.PDF.extension.
        val isPdf = extension == MimeTypeEnum.PDF.extension

        when {
            isPdf -> {
                contentViewBinding.layoutPreview.visibility = View.VISIBLE
                // PdfViewer renders into layoutPreview. The download panel is not hidden on this
                // path.
                PdfViewer.viewPdf(
                    this,
                    file.absolutePath,
                    contentViewBinding.layoutPreview
                )
            }

            AppContext.isWaimao() -> {
                // When ReaderFileTypes.isSupported rejects the extension, the open-fail layout is
                // shown and the ValviVel branch does not start.
                if (!ReaderFileTypes.isSupported(extension)) {
                    // 不支持的直接显示无法打开
                    showOpenFailLayout(file)
                    return
                }

                contentViewBinding.layoutPreview.visibility = View.VISIBLE
                // The reader setup runs inside onLayoutReady, and it passes the container's
                // measured width and height in the bundle below.
                contentViewBinding.layoutPreview.onLayoutReady {
                    val container = contentViewBinding.layoutPreview
                    val xParams = ValviVel.XParams(file.absolutePath)
                    val loader = ValviVel.fileViewer.value
                    val path = xParams.path
                    // A null or blank path adds a wrap-content text tip to the container instead
                    // of opening a reader.
                    if (path == null || path.isBlank()) {
                        val tipView = TextView(container.context)
                        tipView.text = "\u65e0\u6548\u5730\u5740"
                        container.addView(
                            tipView,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        )
                    } else if (!path.endsWith(".") && path.contains(".")) {
                        // The extension is taken from after the last dot, so "/a/b/report.docx"
                        // gives "docx".
                        val fileExt = path.substring(path.lastIndexOf(".") + 1)
                        if (!ReaderFileTypes.isSupported(fileExt)) {
                            val tipView = TextView(container.context)
                            tipView.text = "\u4e0d\u652f\u6301\u7684\u6587\u4ef6\u7c7b\u578b"
                            container.addView(
                                tipView,
                                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            )
                        } else {
                            val readerFile = File(path)
                            // The reader opens only a path that exists and is a regular file. A
                            // directory or a missing path gets the text tip below.
                            if (readerFile.exists() && readerFile.isFile) {
                                val context = container.context
                                // Without an Activity resolved from the container context,
                                // ReaderLoader shows its error view instead.
                                val activityContext = ReaderLoader.getActivity(context)
                                if (activityContext == null) {
                                    ReaderLoader.showError(container)
                                } else {
                                    try {
                                        // A null proxy, or any exception thrown in this block,
                                        // ends in ReaderLoader.showError.
                                        val proxy = loader.createReader(context, fileExt)
                                        if (proxy != null) {
                                            // 通过反射初始化阅读器
                                            try {
                                                // Each optional setter is invoked reflectively in
                                                // its own try, so a missing method skips only that
                                                // step and the rest still run.
                                                proxy.readerClass!!.getMethod("setActivity", Activity::class.java)
                                                    .invoke(proxy.instance, activityContext)
                                            } catch (e: Exception) {
                                            }
                                            try {
                                                proxy.readerClass!!.getMethod("setRootView", View::class.java)
                                                    .invoke(proxy.instance, container)
                                            } catch (e: Exception) {
                                            }
                                            // The listener gets the Activity and the container to
                                            // report reader events.
                                            val listener = CustomReaderCallbackListener(activityContext, container)
                                            try {
                                                proxy.readerClass!!.getMethod("setListener", IReaderCallbackListener::class.java)
                                                    .invoke(proxy.instance, listener)
                                            } catch (e: Exception) {
                                            }
                                            // Libraries go under filesDir/valvivel/ and temp files
                                            // under filesDir/valvivel/temp/.
                                            val filesPath = activityContext.filesDir.absolutePath
                                            // Both paths sit under the Activity's filesDir, with
                                            // the temp directory nested inside the libs directory.
                                            val libsPath = "$filesPath/valvivel/"
                                            val tempPath = "$filesPath/valvivel/temp/"
                                            try {
                                                proxy.readerClass!!.getMethod("setLibsPath", String::class.java, String::class.java)
                                                    .invoke(proxy.instance, libsPath, tempPath)
                                            } catch (e: Exception) {
                                            }
                                            val bundle = Bundle()
                                            bundle.putInt("left_margin", xParams.leftMargin)
                                            bundle.putInt("top_margin", xParams.topMargin)
                                            bundle.putInt("right_margin", xParams.rightMargin)
                                            bundle.putInt("bottom_margin", xParams.bottomMargin)
                                            // The measured size reaches the reader through
                                            // invokeAction before openBook is called.
                                            bundle.putInt("view_height", container.measuredHeight)
                                            bundle.putInt("view_width", container.measuredWidth)
                                            proxy.invokeAction(bundle)
                                            // openBook has no try of its own, so a failure here is
                                            // caught by the outer catch and shows the error view.
                                            proxy.readerClass!!.getMethod("openBook", String::class.java, String::class.java)
                                                .invoke(proxy.instance, path, fileExt)
                                            // The detach listener is registered only after the
                                            // book has opened, and it holds the proxy.
                                            container.addOnAttachStateChangeListener(ReaderDetachListener(proxy))
                                        } else {
                                            ReaderLoader.showError(container)
                                        }
                                    } catch (e: Exception) {
                                        ReaderLoader.showError(container)
                                    }
                                }
                            } else {
                                // The message for a missing or non-file path comes from the reader
                                // library's string resource.
                                val tips = container.context
                                    .getString(com.netease.reader.R.string.filereader_error_txt3)
                                val tipView = TextView(container.context)
                                tipView.text = tips
                                container.addView(
                                    tipView,
                                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                )
                            }
                        }
                    } else {
                        // Reached when the path ends with a dot or has no dot at all, so no
                        // extension can be taken.
                        val tipView = TextView(container.context)
                        tipView.text = "\u4e0d\u652f\u6301\u7684\u6587\u4ef6\u7c7b\u578b"
                        container.addView(
                            tipView,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        )
                    }
                }

            }

            else -> {
                // Extensions the TBS reader cannot open fall straight to the fail layout, before
                // any reader parameters are built.
                if (!TbsFileInterfaceImpl.canOpenFileExt(extension)) {
                    // 不支持的直接显示无法打开
                    showOpenFailLayout(file)
                    return
                }

                // The reader's temporary files go in the app cache directory. The long-press menu
                // flag is passed as true.
                val params = Bundle().apply {
                    putString("filePath", file.absolutePath)
                    putString("tempPath", AppContext.cacheDir.path)
                    putBoolean("file_reader_enable_long_press_menu", true)
                    putString("fileExt", extension)
                }

                // An exception is tracked as tbs_error and turned into a null code, which then
                // takes the fail path just like a non-zero code.
                val retCode = try {
                    TbsFileInterfaceImpl.getInstance()
                        .openFileReader(this, params, this, contentViewBinding.layoutPreview)
                } catch (e: Exception) {
                    EventTracker.trackEvent("tbs_error", mapOf("error" to e.toString()))
                    null
                }

                // Only a return code of 0 counts as success and reveals the preview container.
                if (retCode == 0) {
                    contentViewBinding.layoutPreview.visibility = View.VISIBLE
                } else {
                    showOpenFailLayout(file)
                }

                // Sent whatever the outcome. Unlike startPreview's event, the extension is not
                // lowercased here.
                EventTracker.trackEvent(
                    "app_filePreview_with_tbs",
                    mapOf(
                        "fileType" to (extension ?: "unknown"),
                        "fileSize" to formatFileSize(file.length())
                    )
                )
            }
        }
    }

    /**
     * toolbar文件名显示
     */
    override fun titleText(): CharSequence {
        // Returns an empty title; onCreate applies the real file name afterwards through
        // setTitleText.
        return ""
    }

    override fun getWindowBgColor(): Int {
        return com.netease.android.core.R.color.core__color_white
    }

    private fun showOpenFailLayout(file: File) {
        // This event is also tracked when the ValviVel branch rejects an extension, not only for
        // TBS.
        EventTracker.trackEvent("tbs_load_error")

        // The preview is hidden and the download panel shown again, so the user can still hand the
        // file to another app.
        contentViewBinding.layoutPreview.visibility = View.GONE
        contentViewBinding.layoutDownload.visibility = View.VISIBLE
        setButtonToOpen(file)
    }

    private fun requestPermission(file: File?) {
        // Only a granted permission leads on to opening the file. A denial does nothing further.
        SiriusPermission.requestPermissionAndThen("android.permission.READ_EXTERNAL_STORAGE") { givePermission ->
            if (givePermission) {
                openWithThirdPartyApp(file)
            }
        }
    }

    fun shareWithOtherApp(storage: File?) {
        // A null file becomes the string "null" before the extension lookup. An unmapped extension
        // falls back to MIME_ANY for the share type.
        val extension = findFileExtension(storage?.absolutePath.toString())
        val mimeTypeEnum = MimeTypeEnum.getByExtension(extension)
        Share.Builder(this)
            .setContentType(mimeTypeEnum ?: MimeTypeEnum.MIME_ANY)
            .setShareFileUri(FileUtil.getFileUri(this, "*/*", storage))
            .setTitle(getString(R.string.common__t_open_with_following_app))
            .build().shareBySystem()
    }

    fun openWithOtherApp(storage: File?) {
        // The catch covers only exceptions thrown while the permission request is being made, and
        // it shows an open-failure toast.
        try {
            requestPermission(storage)
        } catch (e: Exception) {
            toast(getString(R.string.core__s_open_fail))
        }
    }

    private fun openWithThirdPartyApp(file: File?) {
        // 如果是apk，调起安装器
        if (file != null && file.path.endsWith(".apk", true)) {
            // The .apk test ignores case, so "Setup.APK" also goes to the installer, and the share
            // flow is skipped.
            ApkUtil.installApk(file)
            return
        }

        // This mirrors shareWithOtherApp's type and URI setup but ends in openBySystem instead of
        // shareBySystem.
        val extension = findFileExtension(file?.absolutePath.toString())
        val mimeTypeEnum = MimeTypeEnum.getByExtension(extension)
        Share.Builder(this)
            .setContentType(mimeTypeEnum ?: MimeTypeEnum.MIME_ANY)
            .setShareFileUri(FileUtil.getFileUri(this, "*/*", file))
            .setTitle(getString(R.string.common__t_open_with_following_app))
            .build().openBySystem()
    }

    override fun onDestroy() {
        // The TBS reader is closed before super.onDestroy. The running task is cancelled after it,
        // when the listener guards already see a destroyed activity and make no UI changes.
        TbsFileInterfaceImpl.getInstance().closeFileReader()
        super.onDestroy()
        task?.cancel()
    }
}
