package com.netease.android.flamingo.mail.message.writemessage

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.SimpleContact
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity
import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorDispatcher
import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorView
import com.netease.android.flamingo.mail.message.writemessage.compose.CloudDocUrlHelper
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposEngine
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import kotlinx.coroutines.launch
import java.util.ArrayList

@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter, IViewInteract, ISchedulerFrameLayoutCheck, IAttachmentFileWorker, LoadingDialogInterface, TaskOwner,
    PraiseOwner {
    companion object {

    }

    var isUpdatingContactList = false

    private var query: String? = null
    private var sendingDialog: SiriusLoading? = null
    var composeMailUiHelper: ComposeMailUiHelper = ComposeMailUiHelper.obtain()
    var editableMailModel: EditableMailModel = EditableMailModel()


    /**
     * 内部任务列表联系人
     */
    val innerSwapTaskContact: ArrayList<SimpleContact> = arrayListOf()


    /**
     * 发送失败后的错误提示
     */
    private fun handleResponseError(res: Resource<out Any>) {
        // On the delete-and-resend path the failed addresses are removed from To, Cc and Bcc, and
        // only then is the mail sent again, so the retry goes without them.
        SendErrorDispatcher.handleErrorExport(res, this, object :
            SendErrorView {
            override fun deleteError(emailsStrList: List<String>) {
                // Each address is built with a null name, so only the email strings from the error
                // are passed in.
                binding.messageComposeHeaderView.removeToAddress(emailsStrList.map { MailAddress(null, it) })
                binding.messageComposeHeaderView.removeCcAddress(emailsStrList.map { MailAddress(null, it) })
                binding.messageComposeHeaderView.removeBccAddress(emailsStrList.map { MailAddress(null, it) })
                sendMessage()
            }

            override fun doSaveDraft() {
                saveDraft()
            }

            override fun showErrorMail(emailsStrList: List<String>) {
                binding.messageComposeHeaderView.applyErrorMailAddressOnUi(emailsStrList)
            }
        })
    }

    private fun hideSendDialog() {
        sendingDialog?.dismiss()
    }

    //复合编辑初始化云文档
    private fun initCloudDocUrl() {
        CloudDocUrlHelper.injectNativeInterface(binding.richEditor, this)
    }

    private fun initCommend() {
        p1.a.a("KEY_COMMEND_COMPOSE_FINISH").e(this) { commendModel ->
            composeMailUiHelper.showCommend(
                binding.cvRichCommend,
                binding.richCommendMask,
                commendModel
            )
            // Listeners are set again on each emission, so the mask opens the latest commend
            // model.
            binding.apply {
                cvRichCommend.setOnClickListener { showDeletePraiseDialog() }
                richCommendMask.setOnClickListener {
                    CommendatoryComposeActivity.start(this@MessageComposeActivity, commendModel)
                }
            }
            // Focus goes back to the editor after the commend is shown.
            binding.richEditor.focusEditor()
        }
    }

    private fun initInsertImg() {
        binding.btInsertImg.setOnClickListener { composeMailUiHelper.showRecentImgsDialog(this, binding.richEditor) }
    }

    private fun initMoreButton() {
        binding.btComposeMore.setOnClickListener { composeMailUiHelper.showMoreDialog(this, binding.btComposeMore) }
    }

    private fun initRecentContact() {
        ContactManager.getRecentContact().observe(this
        ) { recentContactList ->
            if (recentContactList.isEmpty()) {
                // An empty list leaves the recent contacts already shown as they are.
                return@observe
            }
            binding.rvRecentPerson.setRecentContacts(recentContactList.map { contact -> ContactAddress(contact) })
        }
    }

    /**
     * 滑动时取消焦点
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initScroller() {
        // Any move gesture clears whatever view holds focus.
        binding.scroller.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                v.findFocus()?.clearFocus()
            }
            // Returning false leaves the touch unconsumed, so the scroller still scrolls.
            return@setOnTouchListener false
        }
    }

    private fun observeAttachmentFlow() {

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                    collectAttachmentState()
            }
        }
    }

    private fun sendMessage() {
        composeEngine.startSendMessage()
    }

    /**
     * ics文件上传
     */
    override fun checkAndUploadIcs(
        icsFileInfo: UriUtils.LocalFileInfo,
        callback: AttachUploadCallback
    ) {

        // The upload flow is collected in lifecycleScope, so collection is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            getAttachmentUploadViewModel().uploadIcsFile(
                editableMailModel, icsFileInfo
            ).collect { state -> handleIcsUploadState(state, callback) }
        }

    }

    /**
     * 延迟清除信头焦点
     */
    fun clearHeaderViewFocus() {
        val messageComposeHeaderView = binding.messageComposeHeaderView
        // The header loses focus 50 ms later rather than at once.
        messageComposeHeaderView.postDelayed({
            messageComposeHeaderView.clearFocus()
        }, 50)
    }


    /**
     * The real finish is posted to the decorView and runs on a later message, so code after a
     * finish() call still runs while the page is open.
     */
    override fun finish() {
        //推迟到 decorView 的下一次消息处理时再关闭页面
        window.decorView.post {
            super.finish()
        }
    }

    /*
    获取编辑器上下文
     */
    lateinit var composeEngine: ComposEngine


    inner class SearchObserver : Observer<List<ContactItemType>> {
        override fun onChanged(data: List<ContactItemType>) {
            // An empty or null query always shows an empty popup and ignores the delivered
            // results.
            if (query.isNullOrEmpty()) {
                binding.messageComposeHeaderView.showContactPopupWindow(emptyList())
                return
            }
            // Results that arrive while the activity is finishing are not shown.
            if (isFinishing) return

            binding.messageComposeHeaderView.showContactPopupWindow(data)
        }

    }

    /**
     * 请求获得焦点
     */
    override fun requestStartFocus() {
        // The editor gets focus 50 ms later through a post on the editor view rather than in this
        // call.
        binding.richEditor.postDelayed({ binding.richEditor.focusEditor() }, 50)
    }

    override fun requestSubjectFocus() {
        binding.messageComposeHeaderView.getSubjectTextView().requestFocus()
    }

    fun setBarColor(@ColorRes color: Int) {
        setStatusBarColorResId(color)
    }

    override fun setSendButton(enable: Boolean) {
        binding.btSend.isEnabled = enable
    }
}
