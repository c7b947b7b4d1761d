/*
 * Defines the cloud-document UI actions that other modules reach through ARouter, from dialogs
 * about a CloudDiskFile to the save-to-cloud sheet for an EmailsAttachment. Every method returns
 * Unit, so results reach the caller only through the lambda parameters. Several of those lambdas
 * default to null, and a caller that omits one gets no result back. Rename and star are handed the
 * caller's LifecycleCoroutineScope along with a Context, while the dialog methods need a
 * BaseActivity or FragmentManager to host their UI.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.mail.EmailsAttachment

/**
 * The more dialog and the attachment sheet report an Int together with the item, and the meaning
 * of that Int is set by the implementation. The delete dialog reports forever, resourceId, ownerId
 * and force. starOrUnstar reports a Boolean, and rename reports the new name as a String.
 */
interface CloudFileDialogService : IProvider {

    /**
     * 发送最近文件刷新事件
     */
    fun postRecentRefreshEvent(resource: CloudDiskFile)

    /**
     * 云文档更多弹框
     */
    fun showMoreBottomDialog(
        activity: BaseActivity,
        cloudDiskFile: CloudDiskFile,
        fileSource: String,
        action: ((Int, CloudDiskFile) -> Unit)? = null
    )

    /**
     * 查看详情
     */
    fun showDetailDialog(activity: BaseActivity, cloudDiskFile: CloudDiskFile)


    /**
     * 云文档 重命名弹框
     */
    fun showRenameDialog(
        lifecycleScope: LifecycleCoroutineScope,
        context: Context,
        manager: FragmentManager,
        resource: CloudDiskFile,
        action: (String) -> Unit
    )

    /**
     * 云文档 移动页面
     */
    fun showMovePage(context: Context, file: CloudDiskFile)

    /**
     * 云文档星标取消星标
     */
    fun starOrUnstar(
        lifecycleScope: LifecycleCoroutineScope,
        context: Context,
        resource: CloudDiskFile,
        action: (Boolean) -> Unit
    )


    /**
     * 云文档删除弹框
     */
    fun showDeleteDialog(
        activity: BaseActivity,
        cloudDiskFile: CloudDiskFile,
        deleteCallback: ((forever: Boolean, resourceId: String, ownerId: String, force: Boolean) -> Unit)? = null,
    )

    /**
     * 保存到云底部弹窗
     */
    fun showEmailsAttachmentBottom(
        activity: BaseActivity,
        emailsAttachment: EmailsAttachment,
        hasDown: Boolean = false,
        isInEml: Boolean = false,
        action: ((Int, EmailsAttachment) -> Unit)? = null
    )

}
