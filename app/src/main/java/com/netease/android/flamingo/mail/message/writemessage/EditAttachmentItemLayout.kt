/*
 * Displays one attachment row in the compose screen: file icon, name, size (with expiry for cloud
 * attachments), upload progress, a cancel/delete button and a retry button. initData must run
 * first, because it sets the lateinit attachment that the click handlers, uploadError and
 * uploadSuccess all read. parentContainer must be assigned before the delete or retry buttons are
 * tapped. Upload callbacks move the row through currentState: updateProgress enters the uploading
 * look, then uploadError or uploadSuccess finishes it. Tapping the row previews the file. Local
 * files need storage permission and a path resolved from their uri. Remote files open directly
 * when already downloaded and otherwise go to a preview screen.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.Manifest.permission.READ_EXTERNAL_STORAGE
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
import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.storage.MailStorage
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity
import com.netease.android.flamingo.common.util.supportPreview
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.common.ui.views.CirclePercentView
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper.EditAttachment
import com.netease.android.flamingo.mail.util.fetchPathFromUri
import com.netease.android.flamingo.mail.util.formatFileSize
import com.netease.android.flamingo.mail.util.matchFileIcon

/**
 * 编辑附件的item布局类
 */
class EditAttachmentItemLayout(context: Context) : LinearLayout(context) {

    // 0-空闲，1-上传中，2-上传成功，3上传失败
    val UPLOADING = 1
    val UPLOAD_SUCCESS = 2

    val UPLOAD_Error = 3

    /**
     * Starts at 0, which means idle and has no named constant. setUploadingState compares this
     * value against UPLOADING so it can skip repeated setup.
     */
    var currentState = 0

    // 附件图标
    var fileIcon: ImageView

    // 附件名
    var fileName: TextView

    // 附件大小
    var fileSize: TextView

    // 附件上传进度
    private var percent_view: CirclePercentView

    // 右边取消/删除按钮
    private var moreOptions: ImageView

    /**
     * Shown while uploading and hidden on error, on success, and for non-local attachments.
     */
    private var upIcon: View

    /**
     * Visible only after uploadError; it is hidden again when uploading restarts or succeeds.
     */
    private var bt_retry: View

    /**
     * Its visibility is set from outside through showDividerLine and hideDividerLine.
     */
    private var divider_line: View

    /**
     * Assigned in initData; a tap or upload callback that arrives before initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachment: EditAttachment

    /**
     * Assigned by the owning container; the delete and retry taps are forwarded to it.
     */
    lateinit var parentContainer: EditAttachedContainer

    init {
        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // resolve against them.
        inflate(context, R.layout.mail__message_edit_attachmen_itemt, this)
        fileIcon = findViewById(R.id.fileIcon)
        fileName = findViewById(R.id.fileName)
        fileSize = findViewById(R.id.fileSize)
        percent_view = findViewById(R.id.percent_view)
        moreOptions = findViewById(R.id.deleteAttachmentItem)
        upIcon = findViewById(R.id.up_icon)
        divider_line = findViewById(R.id.divider_line)
        bt_retry = findViewById(R.id.bt_retry)
        // Used both as cancel while uploading and as delete after success; the container decides
        // what detaching means.
        moreOptions.setOnClickListener {
            parentContainer?.notifyDetach(attachment)
        }
        setOnClickListener {
            // 点击预览文件
            previewFile(attachment)
        }
        bt_retry.setOnClickListener {
            parentContainer.notifyRetry(attachment)
        }
    }

    /**
     * 将图标置为灰色
     */
    private fun applyGrey(imageView: ImageView) {
        // Zero saturation renders the icon in greyscale; uploadSuccess undoes it with
        // clearColorFilter.
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        imageView.colorFilter = ColorMatrixColorFilter(matrix)
    }

    /**
     * 预览文件
     */
    private fun previewFile(attachment: EditAttachment) {
        if (AppContext.isDebug()) {
            Log.d("preview", "当前mailID:${attachment.mailID}")
            Log.d("preview", "当前附件ID:${attachment.attachedID}")
        }
        // fromLocal alone decides the path: a device file reached through its uri, or a
        // mail-stored or cloud file.
        if (attachment.fromLocal) {
            showLocalFile(attachment)
        } else {
            showCloudFile(attachment)
        }
    }

    /**
     * 设置成上传中状态
     */
    private fun setUploadingState() {
        // Progress arrives repeatedly, so only the first call after another state resets the views
        // and the grey filter.
        if (currentState == UPLOADING) {
            return
        }
        // Restores the normal colour, because uploadError may have turned the ring red.
        percent_view.setProgressColor(getColor(R.color.app_color))
        currentState = UPLOADING
        moreOptions.visibility = View.VISIBLE
        moreOptions.setImageResource(R.drawable.mail_edit_attach_btn_cancel)
        upIcon.visibility = View.VISIBLE
        percent_view.visibility = View.VISIBLE
        bt_retry.visibility = View.GONE
        applyGrey(fileIcon)
    }

    /**
     * 展示云文件/需要下载的文件
     */
    private fun showCloudFile(attachment: EditAttachment) {
        // The sanitized name is used both for the existence check and for getMailAttachFile, so
        // both calls look up the same stored file. The viewer opens only when the file exists and
        // its type supports preview.
        if (MailStorage.isAttachmentExists(
                attachment.mailID,
                attachment.fileName.filterInvalidCharsForFileName()
            ) && supportPreview(attachment.fileName.filterInvalidCharsForFileName())
        ) {
            // 文件已经下载过并且支持预览
            TBSFileViewActivity.viewFile(
                context,
                MailStorage.getMailAttachFile(
                    attachment.mailID,
                    attachment.fileName.filterInvalidCharsForFileName()
                )?.absolutePath
            )
        } else {
            //需要下载附件，跳到额为的页面
            AttachmentPreviewActivity.showEditCloudData(
                context,
                attachment.mailID,
                attachment.convert2Attachment()
            )
        }
    }

    /**
     * 预览本地文件
     */
    private fun showLocalFile(attachment: EditAttachment) {
        // 预览本地文件
        if (attachment.fromLocal) {
            // With permission already granted, the path is resolved at once; a null or blank path
            // silently does nothing.
            if (EasyPermission.hasPermission(READ_EXTERNAL_STORAGE)) {
                val path = fetchPathFromUri(Uri.parse(attachment.uri))
                if (path != null && path.isNotBlank()) {
                    AttachmentPreviewActivity.preViewAttachWithPath(
                        context,
                        path,
                        attachment.convert2Attachment()
                    )
                }
            } else {
                // 需要存储权限
                EasyPermission.requestPermission(
                    READ_EXTERNAL_STORAGE,
                    permissionCallback = object : PermissionCallback {
                        // Runs after the permission prompt. A grant leads to the same preview as
                        // above, while a denial or a permanent denial shows a failure message.
                        override fun onResult(
                            grantedPermissions: MutableList<String>?,
                            deniedPermissions: List<String>,
                            alwaysDeniedPermissions: List<String>
                        ) {
                            if (grantedPermissions.orEmpty().contains(READ_EXTERNAL_STORAGE)) {
                                val path = fetchPathFromUri(Uri.parse(attachment.uri))
                                if (path != null && path.isNotBlank()) {
                                    AttachmentPreviewActivity.preViewAttachWithPath(
                                        context,
                                        path,
                                        attachment.convert2Attachment()
                                    )
                                }
                            }
                            if (deniedPermissions.orEmpty().contains(READ_EXTERNAL_STORAGE)) {
                                showFailInfo("存储权限，无法预览")
                            }
                            if (alwaysDeniedPermissions.orEmpty().contains(READ_EXTERNAL_STORAGE)) {
                                showFailInfo("存储权限，无法预览")
                            }
                        }
                    })
            }
        }
    }

    fun getAttachmentID() = attachment.attachedID

    fun hideDividerLine() {
        divider_line.visibility = View.GONE
    }

    fun initData(e: EditAttachment) {
        attachment = e
        fileIcon.setImageResource(matchFileIcon(e.fileName))
        fileName.text = e.fileName
        fileSize.text = formatFileSize(e.size)
        // INVISIBLE rather than GONE keeps the tag's space, so non-cloud rows keep the same
        // layout.
        findViewById<TextView>(R.id.cloudTag).visibility = if (e.cloudAttach) View.VISIBLE else View.INVISIBLE
        // 非本地附件，直接展示状态
        if (!e.fromLocal) {
            // Remote attachments are not uploaded from here, so the progress views are hidden from
            // the start.
            upIcon.visibility = View.GONE
            percent_view.visibility = View.GONE
        }
        // For cloud attachments this overwrites the plain size text set above with size plus
        // expiry.
        updateExpire(e)
    }

    fun showDividerLine() {
        divider_line.visibility = View.VISIBLE
    }

    fun updateExpire(e: EditAttachment) {
        var strSize = formatFileSize(e.size)
        // 更新云附件有效期
        if (e.cloudAttach) {
            // When cloudAttachInfo is null, the expiry part stays empty but the combined format is
            // still applied.
            var fileExpireTime = ""
            if (e.cloudAttachInfo != null) {
                // An expireTime of zero or below shows the "no expiry" string; a positive value is
                // passed to simpleDateFormatYMDHHMM.
                fileExpireTime = if (e.cloudAttachInfo!!.expireTime <= 0) {
                    getString(R.string.t_attach_no_expire_time)
                } else {
                    TimeFormatter.simpleDateFormatYMDHHMM(e.cloudAttachInfo!!.expireTime)
                }
            }
            fileSize.text = String.format(
                getString(R.string.t_attach_size_and_expire_time),
                strSize,
                fileExpireTime
            )
        } else {
            fileSize.text = strSize
        }
    }

    /**
     * 更新进度条
     */
    fun updateProgress(progress: Float) {
        // Every progress update first ensures the uploading look, so a retry after an error
        // returns to the app-coloured ring.
        setUploadingState()
        // Below 100 the progress views are forced visible; at 100 they keep their current
        // visibility until uploadSuccess hides them.
        if (progress < 100f) {
            upIcon.visibility = View.VISIBLE
            percent_view.visibility = View.VISIBLE
        }
        percent_view.setPercentage(progress)
    }

    fun uploadError() {
        // Leaves percent_view visible but turns it red, hides upIcon, shows retry, and reloads the
        // icon in grey.
        currentState = UPLOAD_Error
        bt_retry.visibility = View.VISIBLE
        currentState = UPLOAD_Error
        moreOptions.setImageResource(R.drawable.mail_edit_attach_btn_cancel)
        fileIcon.setImageResource(matchFileIcon(attachment.fileName))
        applyGrey(fileIcon)
        upIcon.visibility = View.GONE
        percent_view.setProgressColor(getColor(R.color.c_F74F4F))
    }

    fun uploadSuccess() {
        // Returns the row to its normal look: coloured icon, delete button, and no progress or
        // retry views.
        currentState = UPLOAD_SUCCESS
        moreOptions.setImageResource(R.drawable.mail_edit_attach_delete)
        moreOptions.visibility = View.VISIBLE
        upIcon.visibility = View.GONE
        percent_view.visibility = View.GONE
        fileIcon.setImageResource(matchFileIcon(attachment.fileName))
        fileIcon.clearColorFilter()
        bt_retry.visibility = View.GONE
    }
}
