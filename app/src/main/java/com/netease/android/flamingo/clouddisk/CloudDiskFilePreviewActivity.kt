/*
 * Shows a cloud-disk file's name, size and icon on the shared preview screen, then either opens a
 * copy already in local storage or starts downloading it. The companion start packs the file, its
 * URL and a view-type marker into the intent. onCreate reads them back only when the marker
 * matches, and init sets up the buttons before enterForTheFirstTime decides what to do. Stored
 * copies are found by the file id and file name through MailStorage.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.storage.MailStorage
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity
import com.netease.android.flamingo.common.ui.PreviewActivity
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.common.util.supportPreview

class CloudDiskFilePreviewActivity : PreviewActivity() {

    private lateinit var mCloudDiskFile: CloudDiskFile
    private lateinit var cloudFileUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the marker is missing or different, the file and URL fields stay uninitialised and
        // init is skipped, so nothing may touch those lateinit fields in that case.
        val viewType = intent.getStringExtra("VIEW_TYPE")
        if (TYPE_NETDISK == viewType) {
            mCloudDiskFile = intent.getSerializableExtra("DISK_FILE") as CloudDiskFile
            // The !! throws if the URL extra was not supplied.
            cloudFileUrl = intent.getStringExtra("DISK_FILE_URL")!!
            init()
        }
        // These tips are hidden whatever view type arrived.
        bottomTip.visibility = View.INVISIBLE
        expireTip.visibility = View.INVISIBLE
        attachmentType.visibility = View.INVISIBLE
    }

    private fun enterForTheFirstTime() {
        if (MailStorage.isAttachmentExists(
                mCloudDiskFile.id.toString(),
                mCloudDiskFile.fileName
            )
        ) {
            val file = MailStorage.getAttachmentFile(
                mCloudDiskFile.id.toString(),
                mCloudDiskFile.fileName
            )
            // A stored file that cannot be previewed keeps this screen open and relabels the
            // download button. A previewable one is handed to the file viewer, and this screen
            // closes.
            if (!supportPreview(file?.path)) {
                btnDownload.text = getString(R.string.t_open_with_other_app)
            } else {
                TBSFileViewActivity.viewFile(this, file?.absolutePath)
                finish()
            }
        } else {
            // With no stored copy, a download starts at once using the file's size and name.
            autoStartDownload(mCloudDiskFile.size, mCloudDiskFile.fileName)
        }
    }

    private fun init() {
        fileName.text = mCloudDiskFile.fileName
        fileSize.text = formatFileSize(mCloudDiskFile.size)
        fileIcon.setImageResource(matchFileIcon(mCloudDiskFile.fileName))
        btnDownload.setOnClickListener {
            // Here the name goes through filterInvalidCharsForFileName before the lookup.
            if (MailStorage.isAttachmentExists(mCloudDiskFile.id.toString(), mCloudDiskFile.fileName.filterInvalidCharsForFileName())) {
                openWithOtherApp(MailStorage.getAttachmentFile(mCloudDiskFile.id.toString(), mCloudDiskFile.fileName.filterInvalidCharsForFileName()))
            } else {
                // The size is passed both as formatted text and as the raw number.
                checkAndDownload(formatFileSize(mCloudDiskFile.size), mCloudDiskFile.size)
            }
        }
        btnCancel.setOnClickListener {
            if (task != null) {
                task!!.f()
            }
        }
        // This runs after the listeners are set, because it may close the activity or start a
        // download straight away.
        enterForTheFirstTime()
    }

    override fun startDownload() {
        // The download goes from the stored URL into MailStorage's attachment folder for this file
        // id, keyed by the id and file name. The last argument is null.
        startDownload(
            cloudFileUrl,
            mCloudDiskFile.id.toString(),
            mCloudDiskFile.fileName,
            mCloudDiskFile.size,
            MailStorage.getAttachmentParent(mCloudDiskFile.id.toString()),
            null
        )
    }


    companion object {
        const val TYPE_NETDISK = "TYPE_NETDISK"

        /**
         * cloudDiskFile may be null here, but onCreate casts it to a non-null CloudDiskFile, so
         * callers must pass a file.
         */
        fun start(context: Context, cloudDiskFile: CloudDiskFile?, fileUrl: String) {
            val intent = Intent(context, CloudDiskFilePreviewActivity::class.java)
            intent.putExtra("VIEW_TYPE", TYPE_NETDISK)
            intent.putExtra("DISK_FILE", cloudDiskFile)
            intent.putExtra("DISK_FILE_URL", fileUrl)
            context.startActivity(intent)
        }
    }
}
