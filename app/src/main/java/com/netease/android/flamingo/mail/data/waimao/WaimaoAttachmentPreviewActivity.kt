/*
 * Preview screen for one mail attachment handed over as a WaimaoAttachmentWrapper. start puts the
 * wrapper in the intent and initExtra reads it back. onCreate binds the two tip views before
 * initView wires the menu button that opens the operations dialog. A download request fetches the
 * attachment from the mail-plus host's getMessageData endpoint with the account cookie, into a
 * directory keyed by mail id and part id; getFile uses the same ids, so open and share work on
 * that path. The metadata getters read the wrapper and fall back to defaults when it is absent.
 */
package com.netease.android.flamingo.mail.data.waimao

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.common.ui.IAttachmentPreview
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.mail.R

import java.io.File
import java.util.UUID

/**
 * 附件预览Activity
 */
class WaimaoAttachmentPreviewActivity : BaseFilePreviewActivity(), IAttachmentPreview {

    /**
     * Null when no extra was passed; the getters below then return null, 0 or a random id, and the
     * download is skipped.
     */
    private var waimaoAttachmentWrapper: WaimaoAttachmentWrapper? = null
    lateinit var bottomTip :TextView
    private lateinit var expireTip: TextView

    companion object {
        private const val ATTACHMENT_EXT = "ATTACHMENT_EXT"

        /**
         * Writes only in debug builds.
         */
        fun log(msg :String) {
            if (AppContext.isDebug()) {
                Log.d("WaimaoPreviewActivity", msg)
            }
        }

        /**
         * 暴露给Java的
         * @param context
         * @param waimaoAttachmentWrapper 前页带进来的参数
         */
        @JvmStatic
        fun start(
            context: Context,
            waimaoAttachmentWrapper: WaimaoAttachmentWrapper
        ) {
            // The wrapper goes in under ATTACHMENT_EXT and initExtra reads it back with
            // getSerializableExtra.
            val intent = Intent(context, WaimaoAttachmentPreviewActivity::class.java)
                .putExtra(ATTACHMENT_EXT, waimaoAttachmentWrapper)
            log("start>>")
            context.startActivity(intent)
        }
    }



    /**
     * The cast targets a nullable type, so a missing extra leaves the field null instead of
     * throwing.
     */
    override fun initExtra() {
        waimaoAttachmentWrapper =
            intent.getSerializableExtra(ATTACHMENT_EXT) as WaimaoAttachmentWrapper?
    }

    private fun initView() {
        initCardView()
        // The menu button is shown and wired only when a wrapper arrived; mailAttach itself is
        // non-null in the wrapper.
        waimaoAttachmentWrapper?.mailAttach?.let {
            setRightViewContainerVisible(true)
            val fileName = waimaoAttachmentWrapper?.mailAttach?.filename
            val fileExtension = findFileExtension(fileName) ?: ""
            val fileType: String = mapNormalToLxFileType(waimaoAttachmentWrapper?.mailAttach?.filename)
            // Inside this lambda this is the activity, and the extension is passed in the fileName
            // slot.
            rightView.setOnClickListener {
                showOpDialog(this, fileExtension, fileType, true, false)
            }

        }
    }

    /**
     * Runs after onCreate's visibility setup, so expireTip ends up INVISIBLE even though onCreate
     * made it VISIBLE.
     */
    private fun initCardView() {
        bottomTip.text = getString(R.string.common__t_attachment_tip)
        expireTip.visibility = View.INVISIBLE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomTip = findViewById(R.id.attachment_limit_tip)
        expireTip = findViewById(R.id.expire_tip)
        bottomTip.visibility = View.VISIBLE
        expireTip.visibility = View.VISIBLE
        // Must come after both findViewById calls, because initCardView writes to the lateinit
        // views and would throw if they were still unset.
        initView()
    }

    override fun startDownload() {
        startDownloadAttachment()
    }

    private fun startDownloadAttachment() {

        //拿到cookie
        val cookies = AccountManager.getCookies()
        // Without cookies no headers are sent; otherwise there is a single Cookie header formatted
        // by DownloadManager.cookieHeader.
        val headers =
            if (cookies == null) null else mapOf("Cookie" to listOf(DownloadManager.cookieHeader(cookies)))

        // Produces host/api/biz/email/getMessageData?email=owner&mid=mailId&part=id, with each
        // value URL-encoded; a missing wrapper leaves all three empty.
        val downloadUrl = Uri.parse(HostProvider.getMailPlusHost())
            .buildUpon()
            .appendEncodedPath("api/biz/email/getMessageData")
            .appendQueryParameter(
                "email",
                waimaoAttachmentWrapper?.owner ?: ""
            ).appendQueryParameter(
                "mid",
                waimaoAttachmentWrapper?.mailAttach?.mailId ?: ""
            ).appendQueryParameter(
                "part",
                waimaoAttachmentWrapper?.mailAttach?.id ?: ""
            ).toString()
        if (downloadUrl.isEmpty()) {
            return
        }

        log("buildDownloadUrl:$downloadUrl")
        log("cookie:$headers")

        //走下载
        waimaoAttachmentWrapper?.run {
            // Runs only with a wrapper; it passes the expected length and a per-mail, per-part
            // directory to the base download along with the optional headers.
            download(
                downloadUrl.toString(),
                mailAttach.filename,
                mailAttach.fileLength(),
                SiriusStorage.getMailAttachmentDownloadDir(mailAttach.mailId, mailAttach.id),
                headers
            )
        }
    }

    /**
     * 保存到个人网盘
     */
    override fun saveToCloudDisk() {
    }

    override fun getFileName(): String? {
        return waimaoAttachmentWrapper?.mailAttach?.filename
    }

    override fun getFileSize(): Long {
        return waimaoAttachmentWrapper?.mailAttach?.fileLength() ?: 0L
    }

    override fun getMimeType(): String? {

        return waimaoAttachmentWrapper?.mailAttach?.contentType
    }

    /**
     * Keyed by the mail id, not the part id; with no wrapper each call returns a fresh random
     * UUID.
     */
    override fun getUniqueId(): String {
        return waimaoAttachmentWrapper?.mailAttach?.mailId ?: UUID.randomUUID().toString()
    }

    /**
     * Uses the same mail id and part id as the download directory, plus the filename.
     */
    override fun getFile(): File? {
        val mailAttachment = waimaoAttachmentWrapper?.mailAttach ?: return null
        return SiriusStorage.getMailAttachFile(
            mailAttachment.mailId,
            mailAttachment.id,
            mailAttachment.filename
        )
    }

    override fun openWithThirdPartyApp() {
        openWithOtherApp(getFile())
    }

    override fun convertToDoc() {
        //do nothing
    }

    override fun share() {
        shareWithOtherApp(getFile())
    }

    /**
     * Delegates to IAttachmentPreview's implementation rather than the base class's.
     */
    override fun dealSaveToPersonalDiskResult(activity: Activity, resource: Resource<*>) {
        super<IAttachmentPreview>.dealSaveToPersonalDiskResult(activity, resource)
    }
    /**
     * Same explicit delegation to the interface for the operations dialog.
     */
    override fun showOpDialog(context: Context, fileName: String, fileType: String, isCan: Boolean, isShare: Boolean) {
        super<IAttachmentPreview>.showOpDialog(context, fileName, fileType, isCan, isShare)
    }
}
