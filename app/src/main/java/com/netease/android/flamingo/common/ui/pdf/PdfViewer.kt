/*
 * Shows a file as rendered pages inside a given container, using the MuPDF document API, with page
 * buttons, a seek bar and a page indicator. The constructor reads the file into memory or wraps it
 * as a stream and restores the last saved page. The first size callback from the page view opens
 * the document. Every document call is queued on the worker as a task, and each task's run() then
 * chains the next step: open, an optional password prompt, load (or relayout), then loadPage,
 * which sets the bitmap and the seek bar. Page, zoom and canvas fields are shared state that tasks
 * read when they execute.
 */
package com.netease.android.flamingo.common.ui.pdf

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.SeekBar

import com.artifex.mupdf.fitz.Document
import com.artifex.mupdf.fitz.Quad
import com.artifex.mupdf.fitz.SeekableInputStream
import com.artifex.mupdf.fitz.android.AndroidDrawDevice
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.framework.oxpecker.closeSafely
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.CommonPdfViewerBinding
import com.netease.android.flamingo.resource.dialog.CommonInputDialogParaBuilder
import com.netease.android.flamingo.resource.dialog.showInputDialog

import java.io.FileInputStream
import java.io.InputStream
import java.util.Arrays

/**
 * Its own callbacks come from the page view through PdfActionListener.
 */
class PdfViewer() : PdfActionListener {

    private lateinit var binding: CommonPdfViewerBinding

    private var doc: Document? = null

    private var filePath = ""
    private var mimetype = MimeTypeEnum.PDF.getMimeType()
    /**
     * Only one of buffer and stream is set by openInput, and openDocument picks whichever is
     * non-null.
     */
    private var buffer: ByteArray? = null
    private var stream: SeekableInputStream? = null
    /**
     * Holds the last page per file, keyed by the MD5 of the file path, so each path gets its own
     * entry.
     */
    private val sp = AppContext.application.getSharedPreferences("file_progress", Context.MODE_PRIVATE)

    /**
     * Set by the first size change, or by a read failure, so openDocument is queued at most once.
     */
    private var hasLoaded = false
    private var wentBack = false
    private var isReflowable = false

    private lateinit var worker: Worker

    private var currentPage = 0
    private var pageCount = 0
    /**
     * Starts at 0 but is reset to 1 on every size change, so zoom begins unscaled after each
     * resize.
     */
    private var pageZoom = 0f
    /**
     * Layout sizes are in points, derived from canvas pixels in onPageViewSizeChanged, and are
     * used only for reflowable documents.
     */
    private var layoutW = 0f
    private var layoutH = 0f
    private var layoutEm = 0f
    private var canvasW = 0
    private var canvasH = 0
    private var fitPage = false

    private var displayDPI = 0f
    private var activity: Activity? = null

    /**
     * Posted 500 ms after the user releases the seek bar, so the page indicator fades out after a
     * short pause.
     */
    private val dismissRunnable = Runnable {
        binding.indicator.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out))
        binding.indicator.setVisibility(View.GONE)
    }

    /**
     * Cancelling the prompt finishes the activity, because a locked document cannot be shown.
     */
    private fun askPassword(title: String) {
        if (activity == null) return

        val password = CommonInputDialogParaBuilder()
            .title(title)
            .textLimitLength(40)
            .onTextChangeCallback { _, handler ->
                handler.hideErrorMessage()
            }.btnCancelText(AppContext.getString(R.string.core__cancel))
            .btnSureText(AppContext.getString(R.string.core__ok))
            .okClick { dialog, inputContent, _ ->
                checkPassword(inputContent)
                dialog.dismiss()
            }.cancelClick { dialog, _ ->
                dialog.dismiss()
                activity?.finish()
            }.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .build()
        password.showInputDialog(activity!!)
    }

    /**
     * On failure the prompt is shown again with the retry title, so the loop lasts until a correct
     * password or a cancel.
     */
    private fun checkPassword(password: String) {
        worker.add(object : Worker.Task() {
            private var passwordOkay = false

            override fun work() {
                passwordOkay = doc!!.authenticatePassword(password)
            }

            override fun run() {
                if (passwordOkay) loadDocument() else askPassword(AppContext.getString(R.string.common__dlog_password_retry))
            }
        })
    }

    /**
     * Takes the in-memory path only when the whole file was read. For example, available() of 3 MB
     * with a short read gives null and falls back to the stream. When available() is unknown
     * (negative), up to 8 MB is read and dropped if more data follows. An OutOfMemoryError also
     * ends in the stream path.
     */
    private fun openInput() {
        val `in`: InputStream = FileInputStream(filePath)
        var data: ByteArray? = null
        try {
            var bytes: ByteArray?
            var n = -1
            val len = `in`.available()
            // Files up to 8 MB are read into memory, anything else is read as a stream
            if (len < 0) {
                bytes = ByteArray(8 * 1024 * 1024)
                n = `in`.read(bytes)
                val eof = `in`.read() == -1
                if (n < 0 || n == bytes.size && !eof) bytes = null
            } else if (len <= 8 * 1024 * 1024) {
                bytes = ByteArray(len)
                n = `in`.read(bytes)
                if (n < 0 || n < len) bytes = null
            } else {
                bytes = null
            }
            // The unknown-length branch usually reads fewer bytes than its 8 MB array, so the
            // array is trimmed to the count read.
            if (bytes != null && bytes.size != n) {
                bytes = Arrays.copyOf(bytes, n)
            }
            data = bytes
        } catch (x: OutOfMemoryError) {
        } finally {
            `in`.closeSafely()
        }
        if (data != null) buffer = data else stream = ContentInputStream(filePath)
    }

    private fun openDocument() {
        worker.add(object : Worker.Task() {
            private var needsPassword = false

            override fun work() {
                doc =
                    if (buffer != null) Document.openDocument(buffer, mimetype) else Document.openDocument(
                        stream,
                        mimetype
                    )
                // A null document is treated as not needing a password, and then loadDocument
                // returns without queuing anything.
                needsPassword = doc?.needsPassword() ?: false
            }

            override fun run() {
                if (needsPassword) askPassword(AppContext.getString(R.string.common__dlog_password_title)) else loadDocument()
            }
        })
    }

    private fun loadDocument() {
        // Captured so the task keeps using this document, even though doc itself is cleared on
        // failure.
        val localDoc = doc ?: return
        worker.add(object : Worker.Task() {
            override fun work() {
                try {
                    Log.i("APP", "load document")

                    isReflowable = localDoc.isReflowable()
                    if (isReflowable) {
                        Log.i("APP", "layout document")
                        localDoc.layout(layoutW, layoutH, layoutEm)
                    }

                    pageCount = localDoc.countPages()
                } catch (x: Throwable) {
                    // On failure the state is reset to a single page and the error is rethrown to
                    // the worker.
                    doc = null
                    currentPage = 0
                    pageCount = 1
                    throw x
                }
            }

            override fun run() {
                // A saved page may not exist in this document, for example page 40 in a 30-page
                // file, so it is reset to 0.
                if (currentPage < 0 || currentPage >= pageCount) currentPage = 0
                loadPage()
            }
        })
    }

    /**
     * Relaying out a reflowable document changes its page count, so a bookmark made before layout
     * finds the same reading position afterwards.
     */
    private fun relayoutDocument() {
        val localDoc = doc ?: return
        worker.add(object : Worker.Task() {
            override fun work() {
                try {
                    val mark = localDoc.makeBookmark(localDoc.locationFromPageNumber(currentPage))

                    Log.i("APP", "relayout document")

                    localDoc.layout(layoutW, layoutH, layoutEm)
                    pageCount = localDoc.countPages()

                    currentPage = localDoc.pageNumberFromLocation(localDoc.findBookmark(mark))
                } catch (x: Throwable) {
                    currentPage = 0
                    pageCount = 1
                    throw x
                }
            }

            override fun run() {
                loadPage()
            }
        })
    }

    private fun loadPage() {
        // Page and zoom are captured now so this task draws what was asked, while fitPage and the
        // canvas size are read when work() executes.
        val localWorker = doc ?: return
        val loadPage = currentPage
        val loadZoom = pageZoom
        worker.add(object : Worker.Task() {
            private var bitmap: Bitmap? = null
            private var hits: Array<Array<Quad>>? = null

            override fun work() {
                try {
                    Log.i("APP", "load page $loadPage")
                    val page = localWorker.loadPage(loadPage)
                    Log.i("APP", "draw page $loadPage zoom=$loadZoom")
                    val matrix =
                        if (fitPage) AndroidDrawDevice.fitPage(page, canvasW, canvasH) else AndroidDrawDevice.fitPageWidth(page, canvasW)
                    // With zoom 1 the fit matrix is used as is; for example, zoom 2 doubles the
                    // fitted width.
                    if (loadZoom != 1.0f) {
                        matrix.scale(loadZoom)
                    }
                    bitmap = AndroidDrawDevice.drawPage(page, matrix)
                } catch (x: Throwable) {
                    Log.e("APP", x.message ?: x.toString())
                }
            }

            override fun run() {
                if (bitmap != null) {
                    // hits is never assigned here, so it is always passed as null.
                    binding.pageView.setBitmap(bitmap!!, loadZoom, wentBack, null, hits)
                } else {
                    binding.pageView.setError()
                }
                // The seek bar is 0-based: a 12-page document gives max 11, and progress is the
                // page just drawn.
                binding.seekbar.max = pageCount - 1
                binding.seekbar.progress = loadPage
                // wentBack is reset after each draw, so only the draw that follows goBackward
                // receives true.
                wentBack = false
            }
        })
    }

    private fun saveProgress() {
        val edt = sp.edit()
        edt.putInt(DigestUtil.md5(filePath), currentPage)
        edt.apply()
    }

    private fun initView() {
        binding.pageView.setActionListener(this)
        binding.prevPage.setOnClickListener {
            goBackward()
        }

        binding.nextPage.setOnClickListener {
            goForward()
        }
        // 添加SeekBar的ChangeListener
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Stays -1 if the thumb is released without a user move, and gotoPage rejects -1.
            private var newProgress = -1

            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    newProgress = progress
                    binding.indicator.setVisibility(View.VISIBLE)
                    // The indicator shows 1-based numbers, so progress 4 displays page 5 of
                    // pageCount.
                    binding.indicator.setText(
                        AppContext.getString(
                            R.string.common__page_index, progress + 1, pageCount
                        )
                    )
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                gotoPage(newProgress)
                UIThreadHelper.postDelayed(dismissRunnable, 500)
            }
        })
    }

    override fun onSave() {
        saveProgress()
    }

    /**
     * Marks the step as backward before drawing, and at page 0 it does nothing.
     */
    override fun goBackward() {
        if (currentPage > 0) {
            wentBack = true
            --currentPage
            loadPage()
        }
    }

    override fun goForward() {
        if (currentPage < pageCount - 1) {
            ++currentPage
            loadPage()
        }
    }

    /**
     * Out-of-range pages and the current page are ignored, so no redundant draw is queued.
     */
    fun gotoPage(p: Int) {
        if (p >= 0 && p < pageCount && p != currentPage) {
            currentPage = p
            loadPage()
        }
    }

    override fun onPageViewSizeChanged(w: Int, h: Int) {
        pageZoom = 1f
        canvasW = w
        canvasH = h
        // Converts pixels to 72-per-inch points; for example, 1080 px at 480 dpi gives 162 points.
        layoutW = w * 72 / displayDPI
        layoutH = h * 72 / displayDPI
        // Later size changes relayout reflowable documents and only redraw fixed-layout ones.
        if (!hasLoaded) {
            hasLoaded = true
            openDocument()
        } else if (isReflowable) {
            relayoutDocument()
        } else {
            loadPage()
        }
    }

    override fun onPageViewZoomChanged(zoom: Float) {
        if (zoom != pageZoom) {
            pageZoom = zoom
            loadPage()
        }
    }

    /**
     * Private, so viewPdf is the entry point. The instance is not returned, and it is reached
     * through the listeners it registers on its views.
     */
    private constructor(context: Activity, filePath: String, container: FrameLayout) : this() {
        this.activity = context
        this.filePath = filePath
        binding = CommonPdfViewerBinding.inflate(LayoutInflater.from(context))
        val metrics = context.resources.displayMetrics
        displayDPI = metrics.densityDpi.toFloat()
        // Restores the page saved by saveProgress for this path, or 0 on first open, and
        // loadDocument clamps it.
        currentPage = sp.getInt(DigestUtil.md5(filePath), 0)
        initView()
        // A failure to read the file is tracked and shown as an error. The view and the worker are
        // still set up.
        try {
            openInput()
        } catch (e: Exception) {
            LinkTracker.track("file_viewer", "解析文件数据失败")
            // Marking the document as loaded stops the first size change from opening it. Later
            // size changes reach loadPage, which returns because doc is null.
            hasLoaded = true
            binding.pageView.setError()
        }
        // The worker is started before the view is added, so tasks queued by the first size
        // callback have a worker to run on.
        worker = Worker(context)
        worker.start()
        container.addView(
            binding.root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    companion object {
        fun viewPdf(context: Activity, path: String, container: FrameLayout) {
            PdfViewer(context, path, container)
        }
    }
}
