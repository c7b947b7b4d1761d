/*
 * Previews one cloud attachment, passed in as a Serializable extra, on top of
 * BaseFilePreviewActivity. initExtra stores the model, and the overrides give the base class the
 * attachment's local file, name, size, MIME type, unique id and download target, each derived from
 * that model. Video files are passed to VideoPlayerActivity together with a CommonCloudAttach copy
 * of the metadata. initView sets the title, and, if a model is present, it also sets the cloud
 * tip, the expiry line and a right-side menu that opens AttachmentCloudMoreBottomDialog.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentCloudMoreBottomDialog
import com.netease.android.flamingo.common.databinding.CommonActivityFilePreviewBinding
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.tbs.VideoPlayerActivity
import com.netease.android.flamingo.common.tbs.model.CommonCloudAttach
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import java.io.File
import java.util.UUID

class CloudAttachmentInDiskPreviewActivity : BaseFilePreviewActivity() {

    private var cloudAttachment: AttachmentMailCloudModel? = null

    /**
     * If the extra is missing or of another type, cloudAttachment stays null and the getters fall
     * back to null, 0 or a random id.
     */
    override fun initExtra() {
        (intent.getSerializableExtra(CLOUD_ATTACH_KEY) as? AttachmentMailCloudModel)?.let {
            cloudAttachment = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun dealVideo(filePath: String) {
        // With no model, nothing happens, and this screen is not closed.
        val attach = cloudAttachment ?: return
        val cloudAttach = CommonCloudAttach(
            identity = attach.identity,
            fileName = attach.fileName,
            fileSize = attach.fileSize,
            downloadUrl = attach.downloadUrl,
            expireTime = attach.expireTime,
            fileType = attach.fileType,
            createTime = attach.createTime
        )
        VideoPlayerActivity.start(this, filePath, getFileName(), cloudAttach)
        // Closes the preview so that only the player stays on the back stack.
        finish()
    }

    override fun getUniqueId(): String? {
        // Without a model, each call returns a new random id, so repeated calls do not match.
        return cloudAttachment?.identity ?: UUID.randomUUID().toString()
    }

    override fun getFile(): File? {
        val attach = cloudAttachment ?: return null
        // The local path is derived from the attachment identity and file name.
        return SiriusStorage.getCloudAttachmentFile(
            id = attach.identity,
            fileName = attach.fileName
        )
    }

    override fun getFileName(): String? {
        return cloudAttachment?.fileName
    }

    override fun getFileSize(): Long {
        // A missing model reports size 0.
        return cloudAttachment?.fileSize ?: 0L
    }

    override fun getMimeType(): String? {
        return cloudAttachment?.fileType
    }

    override fun startDownload() {
        val attach = cloudAttachment ?: return
        // Downloads go to a directory keyed by the attachment identity.
        val dstPath = SiriusStorage.getCloudAttachmentDownloadDir(attach.identity)
        download(attach.downloadUrl, attach.fileName, attach.fileSize, dstPath)
    }

    private fun initView() {
        setTitleText(AppContext.getString(R.string.core__preview_befroe_load))
        // Without a model, only the loading title is set.
        cloudAttachment?.let {
            dealCloudFileInfo()
            dealExpireShow(it)
            dealRightMenu(it)
        }
    }

    private fun dealCloudFileInfo() {
        (contentViewBinding as CommonActivityFilePreviewBinding).attachmentLimitTip.text =
            getString(R.string.common__t_cloud_attachment_tip)
    }

    private fun dealRightMenu(cloudAttach: AttachmentMailCloudModel) {
        setRightViewContainerVisible(true)
        rightView.apply {
            setOnClickListener {
                AttachmentCloudMoreBottomDialog.show(supportFragmentManager, cloudAttach)
            }
        }
    }

    private fun dealExpireShow(cloudAttach: AttachmentMailCloudModel) {
        // 展示过期提示
        (contentViewBinding as CommonActivityFilePreviewBinding).expireTip.visibility =
            View.VISIBLE
        // Example: expireTime 0 gives the "never expire" text, a past timestamp gives the expired
        // text, and a future timestamp is shown as a year-month-day hour:minute date.
        val time = when {
            // 没有过期时间代表永久有效
            cloudAttach.expireTime <= 0 -> {
                getString(R.string.cloud__t_never_expire)
            }
            cloudAttach.expireTime < System.currentTimeMillis() -> {
                getString(R.string.cloud__t__expire_str)
            }
            else -> {
                TimeFormatter.simpleDateFormatYMDHHMM(cloudAttach.expireTime)
            }
        }
        (contentViewBinding as CommonActivityFilePreviewBinding).expireTip.text =
            String.format(getString(R.string.cloud__t__expire_time), time)
        // The action button is disabled only for a past positive expiry; expireTime <= 0 leaves it
        // enabled.
        if (cloudAttach.expireTime > 0 && cloudAttach.expireTime < System.currentTimeMillis()) {
            btnAction.setBackgroundResource(R.color.unable_color)
            btnAction.setEnabled(false)
        }
    }

    companion object {

        private const val CLOUD_ATTACH_KEY = "CLOUD_ATTACH_KEY"

        @JvmStatic
        fun start(context: Context, model: AttachmentMailCloudModel) {
            val intent = Intent(
                context, CloudAttachmentInDiskPreviewActivity::class.java
            ).putExtra(
                CLOUD_ATTACH_KEY,
                model
            )
            context.startActivity(intent)
        }
    }
}
