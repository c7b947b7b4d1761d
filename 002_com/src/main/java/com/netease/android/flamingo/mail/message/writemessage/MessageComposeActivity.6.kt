package com.netease.android.flamingo.mail.message.writemessage

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.collection.ArraySet
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.hideSoftInputFromWindow
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.QuickDrawable
import com.netease.android.flamingo.contact.data.RecentContact
import com.netease.android.flamingo.contact.view.HorizontalPersonLayout
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.waimao.ClickRouter
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.message.detail.previewwebimg.JsInjectManager
import com.netease.android.flamingo.mail.message.detail.previewwebimg.WebImageClickInterface
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeSignHelper
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

@Route(
    path = "/mail/compose"
)
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IViewInteract, IComposeInfoHunter, ISchedulerFrameLayoutCheck, IAttachmentFileWorker,
    LoadingDialogInterface, TaskOwner, PraiseOwner {

    @JvmField
    var editableMailModel = EditableMailModel()

    private fun initInsertPersonalSign() {
        binding.btInsertSign.setOnClickListener {
            startSignList()
            EventTracker.trackEvent("click_bottomSignatureIcon_writeMailPage")
        }

        ComposeSignHelper.addPersonSingClickListener(binding.richEditor, object : ComposeSignHelper.SignClickCallBack{
            override fun onClick() {
                startSignList()
                EventTracker.trackEvent("click_signatureHotspot_writeMailPage")
            }
        })
    }

    // Click handler of the more button
    private fun onMoreButtonClick() {
        // A finishing or destroyed activity has no usable window to show a sheet on.
        if (!isFinishing && !isDestroyed) {
            showBottomSheet()
        }
    }

    private fun initMsgComposeHeaderView() {
        binding.messageComposeHeaderView.setMailPlusListener(object :
            MessageComposeHeaderView.MailPlusVisListener {
            override fun onChange(show: Boolean) {
                // isSingleShow is always the inverse of the add area's visibility.
                if (show) {
                    binding.llComposeAdd.visibility = View.VISIBLE
                    editableMailModel.isSingleShow = false
                } else {
                    binding.llComposeAdd.visibility = View.GONE
                    editableMailModel.isSingleShow = true
                }
            }
        })
        // The listener is registered before the manual switch, so any change the header reports
        // during the switch still reaches the model.
        if (editableMailModel.isSingleShow) {
            binding.messageComposeHeaderView.manualSwitchSingleShow()
        }
    }

    // Shows the recent contacts that have an email address in the header view
    private fun onRecentContactsChanged(list: List<RecentContact>?) {
        if (list != null) {
            // Contacts without an email are filtered out first, so the !! below cannot fail. A
            // missing accountId becomes an empty string.
            binding.messageComposeHeaderView.setRecentContactList(list.filter { !it.email.isNullOrEmpty() }.map { contact ->
                HorizontalPersonLayout.Person(contact.accountId ?: "", contact.nickname, contact.email!!, contact.iconUrl)
            })
        }
    }

    private fun initRichEditor() {
        binding.richEditor.also {
            it.setOnTextChangeListener(
                OnTextChangeListenerWrapper(
                    binding.scroller,
                    successCallback = {
                        JsInjectManager.injectImgClickEvent(binding.richEditor)
                    }
                )
            )
            it.setBackgroundColor(Color.WHITE)
            it.setFontSize(3)
            it.setEditorFontSize(16)
            // WebView content debugging is enabled only in debug builds.
            WebView.setWebContentsDebuggingEnabled(AppContext.isDebug())
            it.setEditorHeight(300)
            it.setInterceptor(RichEditorInterceptor())
            it.settings.apply {
                setSupportZoom(true)
                useWideViewPort = true
                displayZoomControls = false
                builtInZoomControls = true
                loadWithOverviewMode = true
                defaultFontSize = 16
                // A textZoom of 100 keeps web text at 100% regardless of the system font scale.
                textZoom = 100
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                loadWithOverviewMode = true
            }
            val jsoup = w8.a.a(editableMailModel.content)
            // Elements with this class are removed from the content before it reaches the editor.
            jsoup.getElementsByClass("divNeteaseSiriusHidden").forEach {
                it.B()
            }
            this.dealFxxkUrl(jsoup)
            // The edited document is serialised back to HTML and becomes the editor's initial
            // content.
            it.html = jsoup.W()
            // This runs on every layout change of richTopLayout, so the editor's top padding
            // follows the header instead of being set only once.
            binding.richTopLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val top = fetchRichEditorTop()
                binding.richEditor.setPadding(0, top, 0, 0)
            }
            it.setPlaceholder(getString(R.string.mail__s_please_input_text))
            // Page scripts reach WebImageClickInterface through the global name "imagelistener".
            // Renaming it here breaks any script that uses that name.
            it.addJavascriptInterface(WebImageClickInterface(this), "imagelistener")
            it.webChromeClient = RichEditorWebChromeClient()
        }
    }

    // Keeps the touched view's parent from intercepting the gesture while it is pressed
    private fun onScrollerTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // While the finger is down, the parent cannot take over the gesture. It is released on
            // ACTION_UP.
            MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
        }
        // The view is fed the event directly and true is returned, so the view handles the gesture
        // itself and no other handler receives it.
        view.onTouchEvent(event)
        return true
    }

    private fun initSendButton() {
        // Scheduled mail gets its own send button background. The click still goes through
        // sendMessage.
        if (editableMailModel.isSchedule) {
            binding.btSend.setBackgroundResource(R.drawable.write_img_bg_schedule_send_bt)
        }
        binding.btSend.setOnClickListener {
            sendMessage()
            EventTracker.trackEvent("click_send_write")
        }
    }

    private fun initTopLeftButton() {
        // All four corners use a 30dp radius. A pressed button shows a translucent fill, and
        // otherwise the fill is transparent.
        QuickDrawable()
            .corner(
                dp2px(30),
                dp2px(30),
                dp2px(30),
                dp2px(30)
            )
            .addPressed(color = AppContext.getColor(R.color.c_000000_1A), isFill = true)
            .addEnable(color = Color.TRANSPARENT, isFill = true)
            .into(binding.navigation)
        binding.navigation.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initStrangerComponent() {
        strangerViewModel.initData(editableMailModel)
        strangerViewModel.tipVisibilityState.observe(this) { value ->
            binding.strangerTip.autoVisibility(value, animate = true)
            // Addresses are marked as strangers in the header only while the tip is visible. The
            // empty set in the else branch clears the marks.
            if (value) {
                binding.strangerTip.setRemoveAddressAction(StrangerRemoveAddressAction(
                    context = this
                ))
                strangerViewModel.strangerListData.value?.let {
                    binding.messageComposeHeaderView.updateStrangerState(it.mapTo(ArraySet<String>()) { address -> address.address })
                }
                // The keyboard is hidden first, so focus can move to the tip.
                hideSoftInputFromWindow(this)
                binding.strangerTip.requestFocus()
            } else {
                binding.messageComposeHeaderView.updateStrangerState(emptySet())
            }
        }
        strangerViewModel.strangerListData.observe(this) { t ->
            binding.strangerTip.updateReceiver(t, action = StrangerUpdateReceiverAction(this))
            // The list observer checks the current tip visibility, so a list update while the tip
            // is hidden does not mark addresses.
            if (strangerViewModel.tipVisibilityState.value == true) {
                binding.messageComposeHeaderView.updateStrangerState(t.mapTo(ArraySet<String>()) { it.address })
            } else {
                binding.messageComposeHeaderView.updateStrangerState(emptySet())
            }
        }
    }

    // Stores the content of the uploaded cloud attachments when it is not empty
    private fun onCloudAttachmentContent(content: String?) {
        // A null or empty value keeps the previously stored content.
        if (!content.isNullOrEmpty()) {
            editableMailModel.cloudAttachmentsContent = content
        }
    }

    // Applies an attachment upload state to the model and the attachment container
    private fun onEmailsAttachmentState(data: UpLoadAttachStateData) {
        // The model and the attachment container both receive the new attachment, so the mail's
        // attachment list matches what is shown.
        if (data.state == AttachmentUploadState.FetchedAttachmentID && data.editAttachment != null) {
            editableMailModel.editableAttachments.add(data.editAttachment!!)
            binding.attachContainer.appendItemView(data.editAttachment!!)
        }
        if (data.state == AttachmentUploadState.Uploading) {
            data.editAttachment?.let {
                binding.attachContainer.updateProgress(it)
            }
        }
        if (data.state == AttachmentUploadState.UpLoaded) {
            binding.attachContainer.uploadSuccess(data.editAttachment)
        }
        if (data.state == AttachmentUploadState.AllUpLoadSuccess) {
            focusEditCursor()
        }
        if (data.state == AttachmentUploadState.MultiFetchedAttachmentID) {
            data.editAttachmentList.forEach { attachment ->
                if (attachment != null) {
                    binding.attachContainer.appendItemView(attachment)
                }
            }
            // The model takes the whole list in one call. requireNoNulls throws if any entry is
            // null, while the loop above skips nulls for the view.
            editableMailModel.editableAttachments.addAll(data.editAttachmentList.requireNoNulls())
        }
        if (data.state == AttachmentUploadState.ErrorSingleLarge) {
            showFailInfo(com.netease.android.core.extension.getString(R.string.mail__s_single_file_size_more_than_100m))
        }
        if (data.state == AttachmentUploadState.ErrorOther) {
            showFailInfo(com.netease.android.core.extension.getString(R.string.core__s_net_error_upload_file_fail))
        }
        if (data.state == AttachmentUploadState.SingleUploadError) {
            binding.attachContainer.uploadError(data.editAttachment)
        }
        if (data.state == AttachmentUploadState.ErrorPreCheck) {
            showIKnownDialog(
                this,
                com.netease.android.core.extension.getString(R.string.mail__s_add_fail_email_all_size_not_more_than_110m),
                "",
                false
            )
        }
    }

    private fun initUploadFile() {
        binding.btAttachment.setOnClickListener { // 附件数量校验
            // If the attachment count check fails, the sheet does not open and no event is
            // tracked.
            if (!WriteLocalChecker.addAttachCheck(this)) return@setOnClickListener
            showBottomSheet()
            EventTracker.trackEvent("click_attachment_write")
        }
        binding.btInsertSchedule.setOnClickListener {
            // A mail holds at most one schedule.
            if (currentSchedulerFrameLayout() != null) {
                toastFailure(AppContext.getString(R.string.mail__compose_rc_only_one))
                return@setOnClickListener
            }
            val error = WriteChecker.checkCanAddSchedule(editableMailModel)
            // A false result means a schedule cannot be added yet. The message asks the user to
            // delete the ics attachment first.
            if (!error) {
                toastFailure(AppContext.getString(R.string.mail__compose_rc_need_del_ics))
                return@setOnClickListener
            }
            EventTracker.trackEvent("create_schedule_in_mail")
            EventTracker.trackEvent("mail_write_schedule_click")
            q.a.c()
            q.a.e(IScheduleService::class.java).startCreateScheduler(this,
                1002
            )
        }
        binding.btTemplate.setOnClickListener {
            ClickRouter.routerToTemplate(this)
        }
        binding.attachContainer.setAttachItemListener(AttachItemListener(this))
    }

}
