/*
 * A LinearLayout row that shows one attachment of a message being written and tracks its upload.
 * initData must run first: it stores the attachment, which every click handler and state method
 * reads. The parentContainer field must be assigned before the delete or retry buttons are tapped.
 * Upload callers then drive the look through updateProgress, uploadError and uploadSuccess, which
 * toggle the progress ring, the upload arrow, the retry button, a grey icon filter and the cancel
 * or delete icon. A tap on the row opens a preview: by file path for local files (after a storage
 * permission check), otherwise from the cached download or the cloud.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.ui.views.CirclePercentView
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.common.util.supportPreview
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity
import com.netease.android.flamingo.mail.util.fetchPathFromUri

class EditAttachmentItemLayout(context: Context) : LinearLayout(context) {

    /**
     * State codes kept in currentState. Only UPLOADING is ever compared; the other two are just
     * assigned. currentState starts at 0, which matches none of them, so the first progress update
     * always applies the uploading look.
     */
    val UPLOADING = 1
    val UPLOAD_SUCCESS = 2
    val UPLOAD_Error = 3

    /**
     * Reading this before initData throws UninitializedPropertyAccessException, and the click
     * listeners and the upload state methods all read it.
     */
    lateinit var attachment: EditAttachment

    var fileIcon: ImageView
    var fileName: TextView
    var fileSize: TextView

    private lateinit var upIcon: View
    private lateinit var percent_view: CirclePercentView
    private lateinit var divider_line: View
    private lateinit var moreOptions: ImageView
    var currentState = 0
    private lateinit var bt_retry: View

    /**
     * Assigned from outside; a delete or retry tap before assignment throws because the field is
     * lateinit.
     */
    lateinit var parentContainer: EditAttachedContainer

    init {
        // Inflating with this as the root adds the layout's views as children of this row, so the
        // findViewById calls below can find them.
        View.inflate(context, R.layout.mail__message_edit_attachmen_itemt, this)
        fileIcon = findViewById(R.id.fileIcon)
        fileName = findViewById(R.id.fileName)
        fileSize = findViewById(R.id.fileSize)
        percent_view = findViewById(R.id.percent_view)
        // The view with the deleteAttachmentItem id acts as a two-faced button: it shows a cancel
        // icon while uploading or failed, and a delete icon once the upload is done or for items
        // that are not local.
        moreOptions = findViewById(R.id.deleteAttachmentItem)
        upIcon = findViewById(R.id.up_icon)
        divider_line = findViewById(R.id.divider_line)
        bt_retry = findViewById(R.id.bt_retry)

        // The same tap removes the item in every state; during an upload it works as cancel.
        moreOptions.setOnClickListener {
            if (parentContainer != null) {
                parentContainer.notifyDetach(attachment)
            }
        }
        setOnClickListener { previewFile(attachment) }
        // The row only asks the container to retry; the container is responsible for calling
        // updateProgress again.
        bt_retry.setOnClickListener { parentContainer.notifyRetry(attachment) }
    }

    private fun applyGrey(imageView: ImageView) {
        // 创建颜色矩阵以实现饱和度为0的灰度效果
        val colorMatrix = ColorMatrix()
        // A saturation of 0 turns the icon grey. The filter stays until uploadSuccess calls
        // clearColorFilter.
        colorMatrix.setSaturation(0f)

        // 将颜色矩阵应用于颜色滤镜并设置到ImageView上
        val colorFilter = ColorMatrixColorFilter(colorMatrix)
        imageView.colorFilter = colorFilter
    }

    /**
     * Sends local files to the path-based preview and all others to the cloud or cached preview;
     * debug builds also log the mail and attachment ids.
     */
    private fun previewFile(attachment: EditAttachment) {
        if (AppContext.isDebug()) {
            Log.d("preview", "当前mailID:${attachment.mailID}")
            Log.d("preview", "当前附件ID:${attachment.attachedID}")
        }
        if (attachment.fromLocal) {
            showLocalFile(attachment)
        } else {
            showCloudFile(attachment)
        }

    }

    private fun setUploadingState() {
        // The early return makes repeated progress ticks cheap and stops them from resetting
        // colours. After uploadError, currentState is UPLOAD_Error, so the next progress call
        // applies the uploading look again, hiding retry and restoring the app-colour ring.
        if (currentState == UPLOADING) {
            return
        }
        // 待上传状态.
        percent_view.progressColor = getColor(R.color.app_color)
        currentState = UPLOADING
        moreOptions.visibility = VISIBLE
        moreOptions.setImageResource(R.drawable.youxiang_fujianquxiao)
        upIcon.visibility = VISIBLE
        percent_view.visibility = VISIBLE
        bt_retry.visibility = GONE

        applyGrey(fileIcon)
        percent_view.startColor = getColor(R.color.transparent)
        percent_view.bgColor = getColor(R.color.transparent)
    }

    /**
     * The branches are checked in order. First, a file already stored for this mail and
     * previewable for its mime type opens in AttachmentPreviewActivity. Next, a cloud attachment
     * with info opens CloudAttachmentPreviewActivity. Any other attachment goes to
     * showEditCloudData.
     */
    private fun showCloudFile(attachment: EditAttachment) {
        //如果文件已下载并且支持预览,则尝试预览文件.
        if (SiriusStorage.isAttachmentExists(
                attachment.mailID,
                attachment.attachedID,
                attachment.fileName
            ) && attachment.fileName.supportPreview(attachment.mimeType)
        ) {
            AttachmentPreviewActivity.start(
                context,
                attachment.mailID,
                attachment.convert2Attachment(),
                false
            )

        } else {
            if (attachment.cloudAttach && attachment.cloudAttachInfo != null) {
                // Each field falls back to an empty string or 0L when the info is null at read
                // time.
                val identity = attachment.cloudAttachInfo?.identity ?: ""
                val downloadUrl = attachment.cloudAttachInfo?.downloadUrl ?: ""
                val expireTime = attachment.cloudAttachInfo?.expireTime ?: 0L
                val name = attachment.cloudAttachInfo?.fileName ?: ""
                val size = attachment.cloudAttachInfo?.fileSize ?: 0L
                CloudAttachmentPreviewActivity.start(
                    context, attachment.mailID, CloudAttachmentItem(
                        downloadUrl = downloadUrl,
                        expireTime = expireTime,
                        identity = identity,
                        fileName = name,
                        fileSize = size
                    )
                )
            } else {
                val mailAttachment = attachment.convert2Attachment()
                AttachmentPreviewActivity.showEditCloudData(
                    context,
                    attachment.mailID,
                    mailAttachment
                )
            }
        }
    }


    /**
     * Both the already-granted path and the callback path resolve the URI to a file path. If the
     * path is null or blank, nothing opens and no message is shown.
     */
    private fun showLocalFile(attachment: EditAttachment) {
        if (attachment.fromLocal) {
            if (EasyPermission.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                val path = fetchPathFromUri(Uri.parse(attachment.uri))
                if (!path.isNullOrBlank()) {
                    AttachmentPreviewActivity.preViewAttachWithPath(
                        context,
                        path,
                        attachment.convert2Attachment()
                    )
                }
            } else {
                SiriusPermission.requestPermission(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    object : PermissionCallback {
                        override fun onResult(
                            grantedPermissions: MutableList<String>?,
                            deniedPermissions: List<String>,
                            alwaysDeniedPermissions: List<String>
                        ) {
                            // grantedPermissions may be null, so it is replaced with an empty list
                            // before the check.
                            if ((grantedPermissions
                                    ?: emptyList()).contains("android.permission.READ_EXTERNAL_STORAGE")
                            ) {
                                val path = fetchPathFromUri(Uri.parse(attachment.uri))
                                if (!path.isNullOrBlank()) {
                                    AttachmentPreviewActivity.preViewAttachWithPath(
                                        context,
                                        path,
                                        attachment.convert2Attachment()
                                    )
                                }
                            }
                            // A refusal, whether one-time or permanent, shows the same message. If
                            // both lists hold the permission, the message is shown twice.
                            if ((deniedPermissions
                                    ?: emptyList()).contains("android.permission.READ_EXTERNAL_STORAGE")
                            ) {
                                showFailInfo(getString(R.string.mail__s_storage_permission_not_preview))
                            }
                            if ((alwaysDeniedPermissions
                                    ?: emptyList()).contains("android.permission.READ_EXTERNAL_STORAGE")
                            ) {
                                showFailInfo(getString(R.string.mail__s_storage_permission_not_preview))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Fills the static fields and must come before any click or upload state call.
     */
    fun initData(attachment: EditAttachment) {
        this.attachment = attachment
        fileIcon.setImageResource(matchFileIcon(attachment.fileName, attachment.fileName))
        fileName.text = attachment.fileName
        fileSize.text = formatFileSize(attachment.size)
        findViewById<View>(R.id.cloudTag).apply {
            // INVISIBLE rather than GONE keeps the tag's space, so names line up across local and
            // cloud rows.
            visibility = if (attachment.cloudAttach) View.VISIBLE else View.INVISIBLE
        }
        // Attachments that are not local have nothing to upload, so their progress indicators are
        // hidden from the start.
        if (!attachment.fromLocal) {
            upIcon.visibility = GONE
            percent_view.visibility = GONE
        }
        // For cloud attachments this replaces the plain size text set a few lines above with size
        // plus expiry.
        updateExpire(attachment)
        moreOptions.setImageResource(R.drawable.gonggong_shurukuang_shanchu_20)
    }

    /**
     * Builds the secondary text. A cloud attachment with expireTime 0 or less shows the "no
     * expire" string; with a positive time it shows a year-month-day hour:minute date; with null
     * info the expiry is empty. The format string gets the size first, then the expiry.
     * Attachments that are not cloud attachments show the size alone.
     */
    fun updateExpire(attachment: EditAttachment) {
        val formatFileSize = formatFileSize(attachment.size)
        if (attachment.cloudAttach) {
            val expire = if (attachment.cloudAttachInfo != null) {
                if (attachment.cloudAttachInfo!!.expireTime <= 0L) {
                    getString(R.string.mail__t_attach_no_expire_time)
                } else {
                    TimeFormatter.simpleDateFormatYMDHHMM(attachment.cloudAttachInfo!!.expireTime)
                }
            } else {
                ""
            }
            fileSize.text = String.format(getString(R.string.mail__t_attach_size_and_expire_time), formatFileSize, expire)
        } else {
            fileSize.text = formatFileSize
        }
    }

    /**
     * Progress is on a 0 to 100 scale. For example, 45f applies the uploading look, shows the
     * arrow and ring, and sets the ring to 45. A value of 100 or more does not hide them;
     * uploadSuccess does that.
     */
    fun updateProgress(progress: Float) {
        setUploadingState()
        if (progress < 100) {
            upIcon.visibility = VISIBLE
            percent_view.visibility = VISIBLE
        }
        percent_view.percentage = progress
    }

    /**
     * Keeps the ring visible at its last percentage but turns it red. It also hides the upload
     * arrow, greys the icon and shows retry next to the cancel icon.
     */
    fun uploadError() {
        // 上传出错.
        currentState = UPLOAD_Error
        bt_retry.visibility = VISIBLE
        currentState = UPLOAD_Error
        moreOptions.setImageResource(R.drawable.youxiang_fujianquxiao)
        fileIcon.setImageResource(matchFileIcon(attachment.fileName, attachment.mimeType))
        applyGrey(fileIcon)
        upIcon.visibility = GONE
        percent_view.progressColor = getColor(R.color.c_F74F4F)
        percent_view.startColor = getColor(R.color.transparent)
        percent_view.bgColor = getColor(R.color.transparent)
    }

    /**
     * Reverses every upload visual: it removes the grey filter, hides the ring, arrow and retry
     * button, and switches to the delete icon.
     */
    fun uploadSuccess() {
        //附件上传成功
        currentState = UPLOAD_SUCCESS
        moreOptions.setImageResource(R.drawable.gonggong_shurukuang_shanchu_20)
        moreOptions.visibility = VISIBLE
        upIcon.visibility = GONE
        percent_view.visibility = GONE
        fileIcon.setImageResource(matchFileIcon(attachment.fileName, attachment.mimeType))
        fileIcon.clearColorFilter()
        bt_retry.visibility = GONE
    }

    /**
     * Throws if initData has not run.
     */
    fun getAttachmentID(): String {
        return attachment.attachedID
    }

    fun hideDividerLine() {
        divider_line.visibility = GONE
    }

    fun showDividerLine() {
        divider_line.visibility = VISIBLE
    }
}
