package com.netease.android.flamingo.mail.message.writemessage

import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.UriUtils
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.SimpleContact
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.http.SavedSent
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.message.detail.ReadStatusHelper
import com.netease.android.flamingo.mail.message.detail.ReadStatusIntroDialog
import com.netease.android.flamingo.mail.message.receivermessage.ForwardingObserver
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import kotlin.jvm.internal.Ref

@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter, IViewInteract, ISchedulerFrameLayoutCheck, IAttachmentFileWorker,
    LoadingDialogInterface, TaskOwner, PraiseOwner {

    internal var editableMailModel = EditableMailModel()
    private val innerSwapTaskContact = ArrayList<SimpleContact>()
    private var beforeRemoveAttrHtmlString: String? = ""

    /**
     * 保存草稿
     */
    private fun onDoSaveResult(activity: MessageComposeActivity, resource: Resource<*>?) {
        // The dialog is hidden before any result handling, so it never stays open on a null or
        // unknown status.
        activity.hideSendDialog()
        if (null == resource) {
            showFailInfo(activity.getString(R.string.core__s_save_fail))
        } else if (Status.SUCCESS == resource.status) {
            showSuccessInfo(activity.getString(R.string.mail__s_saved_draftbox))
        } else if (Status.ERROR == resource.status) {
            showFailInfo(activity.getString(R.string.core__s_save_fail))
        } else if (Status.NET_ERROR == resource.status) {
            showFailInfo(activity.getString(R.string.core__s_save_fail_for_net_exception))
        }
        // The draft list refresh and finish() run for every outcome, including a null or failed
        // save.
        p1.a.a("ACTION_MSG_LIST_DRAFT_REFRESH").b(RefreshMsgListEvent.obtain())
        activity.finish()
    }

    /**
     * 发送邮件之前的准备
     */
    private fun doSendMessage() {
        val notifyReadStatusEmails = mutableListOf<String>()
        // Read-status addresses are collected from to, cc and bcc only when notifyReadStatusEnable
        // is set. Otherwise an empty list is sent.
        if (editableMailModel.notifyReadStatusEnable) {
            notifyReadStatusEmails.addAll(ReadStatusHelper.filterNeedNotifyEmails(editableMailModel.to.map { it.toComposeAddress() }))
            notifyReadStatusEmails.addAll(ReadStatusHelper.filterNeedNotifyEmails(editableMailModel.cc.map { it.toComposeAddress() }))
            notifyReadStatusEmails.addAll(ReadStatusHelper.filterNeedNotifyEmails(editableMailModel.bcc.map { it.toComposeAddress() }))
        }
        showSendDialog()
        // Attachments from the container come first, followed by inline attachments.
        val replyAttachments = mutableListOf<ReplyAttachment>().apply {
            addAll(binding.attachContainer.fetchReplyAttachments())
            addAll(inlineAttachmentUploadViewModel.fetchInlineAttachments())
        }
        val mailAttrs = editableMailModel.convert().apply { attachments = replyAttachments }
        val task = fetchCurrentTask()?.apply {
            // Both lists hold emails at this point. Each email is mapped to the qiyeAccountId of
            // the matching contact in innerSwapTaskContact. Emails with no match, or a match with
            // no qiyeAccountId, are dropped, and a null list becomes empty.
            executorList = executorList?.mapNotNull { innerSwapTaskContact.find { item -> item.mainEmail == it }?.qiyeAccountId } ?: emptyList()
            focusList = focusList?.mapNotNull { innerSwapTaskContact.find { item -> item.mainEmail == it }?.qiyeAccountId } ?: emptyList()
        }
        viewModelMessage.sendMessage(
            editableMailModel.sendMailType, editableMailModel.action,
            mailAttrs, notifyReadStatusEmails,
            task, fetchCurrentPraiseModel()
        )
            .observe(this) { resource ->
                onSendMessageResult(this@MessageComposeActivity, resource)
            }
    }

    private fun onSendMessageResult(activity: MessageComposeActivity, resource: Resource<*>?) {
        activity.hideSendDialog()
        if (null == resource) {
            toast(activity.getString(R.string.core__s_send_fail))
        } else {
            when (resource.status) {
                Status.SUCCESS -> {
                    activity.currentSchedulerFrameLayout()?.sendCreateScheduler()
                    val sentTInfo = resource.extraMap?.get("sentTInfo")?.toString() ?: ""
                    val tid = resource.extraMap?.get("tid")?.toString() ?: ""
                    // mid sits in a Ref.ObjectRef so that the delayed cancel window and
                    // SendDismissListener read its value when they run, including the savedSent
                    // mid swapped in below.
                    val mid = Ref.ObjectRef<String>().apply {
                        element = resource.extraMap?.get("mid")?.toString() ?: ""
                    }
                    // When a praise model or task is attached, the mid from savedSent replaces the
                    // one from extraMap. A missing savedSent or a null mid keeps the extraMap
                    // value, and any missing key falls back to "".
                    if (activity.fetchCurrentPraiseModel() != null || activity.fetchCurrentTask() != null) {
                        val savedSent: SavedSent? = resource.extraMap?.get("savedSent") as? SavedSent
                        if (null != savedSent) {
                            val sentMid = savedSent.mid
                            if (sentMid != null) {
                                mid.element = sentMid
                            }
                        }
                    }
                    val composeSendState = SettingHelper.composeCancelState()
                    // A value of -1 means no cancel window is used. Any other value is passed to
                    // scheduleCancelTask, and the cancel window opens 500 ms later on the decor
                    // view.
                    if (composeSendState != -1) {
                        CancelEmailTaskManager.scheduleCancelTask(
                            mid.element?.toString() ?: "",
                            tid, sentTInfo, composeSendState
                        )
                        activity.window.decorView.postDelayed({
                            showCancelWindowForSend(mid, tid, sentTInfo)
                        }, 500L)
                    } else {
                        toastSuccess(com.netease.android.core.extension.getString(R.string.mail__s_has_send))
                    }
                    activity.createContactsIfNeed(activity.editableMailModel)
                    // Recent contacts take every address from to, cc and bcc, and duplicates are
                    // not removed here.
                    val sendEmails = mutableListOf<String>()
                    sendEmails.addAll(activity.editableMailModel.to.map { it.address })
                    sendEmails.addAll(activity.editableMailModel.cc.map { it.address })
                    sendEmails.addAll(activity.editableMailModel.bcc.map { it.address })
                    ContactManager.addRecentContact(emails = sendEmails)
                    p1.a.a("ACTION_MSG_LIST_REFRESH").b(RefreshMsgListEvent.obtain())

                    // 显示阅读状态
                    if (SettingHelper.canShowReadStatusDlg) {
                        // The activity is finished here only when the intro dialog is not shown.
                        ReadStatusIntroDialog.show(
                            activity.supportFragmentManager,
                            SendDismissListener(mid, activity)
                        )
                    } else {
                        activity.finish()
                    }
                }
                Status.ERROR -> {
                    // On failure the editor HTML is restored from beforeRemoveAttrHtmlString,
                    // which is then cleared. This is skipped when the editor has no child views.
                    if (activity.binding.richEditor.childCount != 0) {
                        activity.binding.richEditor.setHtml(activity.beforeRemoveAttrHtmlString)
                        activity.beforeRemoveAttrHtmlString = ""
                    }
                    activity.handleResponseError(resource)
                }
                Status.NET_ERROR -> {
                    if (activity.binding.richEditor.childCount != 0) {
                        activity.binding.richEditor.setHtml(activity.beforeRemoveAttrHtmlString)
                        activity.beforeRemoveAttrHtmlString = ""
                    }
                    val info = StringBuilder()
                    info.append(activity.getString(R.string.core__s_net_exception))
                    showFailInfo(info.toString())
                }
                else -> {
                }
            }
        }
    }

    private fun showCancelWindowForSend(
        mid: Ref.ObjectRef<String>,
        tid: String,
        sentTInfo: String
    ) {
        CancelMessageManager.showCancelWindow(mid.element, tid, sentTInfo)
    }

    // 上传文件
    private fun doUpload(uriList: List<Uri>) {
        val pathList = uriList.map { UriUtils.fetchFileInfo(it) }
        attachmentUploadViewModel.uploadMultipleAttachmentParallelism(
            editableMailModel,
            pathList.toMutableList()
        )
    }

    private fun onUploadCloudAttachResult(
        activity: MessageComposeActivity,
        callback: AttachUploadCallback?,
        resource: Resource<*>
    ) {
        if (resource.status == Status.SUCCESS) {
            // An empty or null list on success is reported as an upload failure. The callback may
            // be null, in which case nothing is reported.
            val items = resource.data as List<Any>?
            if (!items.isNullOrEmpty()) {
                // observeForever does not depend on the activity lifecycle, so the result still
                // reaches ForwardingObserver after the activity stops.
                activity.viewModelMessage.uploadCloudAttachment(items).observeForever(
                    ForwardingObserver(
                        activity,
                        callback,
                        2
                    )
                )
            } else {
                callback?.onUploadFail()
            }
        } else if (resource.code == "10304") { // 容量不足
            Toasty.normal(
                activity,
                activity.getString(R.string.mail__t_attach_cloud_under_capacity),
                AppContext.getDrawable(R.drawable.disk_save_error)
            ).show()
        } else {
            // For other errors a toast appears only when the resource has a message, and the
            // callback is never notified.
            resource.message?.apply {
                Toasty.normal(
                    activity,
                    this,
                    AppContext.getDrawable(R.drawable.disk_save_error)
                ).show()
            }
        }
    }

    companion object {
    }

}
