/*
 * Registers a routed CloudAttachService that turns a CommonCloudAttach into an
 * AttachmentMailCloudModel and opens the cloud-attachment bottom dialog with it. The caller's
 * activity supplies the fragment manager that hosts the dialog.
 */
package com.netease.android.flamingo.clouddisk.export

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentCloudMoreBottomDialog
import com.netease.android.flamingo.common.export.clouddiskservice.CloudAttachService
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel
import com.netease.android.flamingo.common.tbs.model.CommonCloudAttach

/**
 * ARouter resolves this implementation by this path string.
 */
@Route(path = "/cloud_disk/cloud_attach_bottom")
class CloudAttachServiceImpl : CloudAttachService {
    /**
     * Needs no setup, so init does nothing with the context.
     */
    override fun init(context: Context) = Unit

    override fun showBottomDialog(activity: AppCompatActivity, commonCloudAttach: CommonCloudAttach) {
        // Copies the fields by position, and the final argument is always false for attachments
        // converted here.
        val model = AttachmentMailCloudModel(
            commonCloudAttach.identity,
            commonCloudAttach.fileName,
            commonCloudAttach.fileSize,
            commonCloudAttach.downloadUrl,
            commonCloudAttach.expireTime,
            commonCloudAttach.fileType,
            commonCloudAttach.createTime,
            false
        )
        AttachmentCloudMoreBottomDialog.show(activity.supportFragmentManager, model)
    }
}
