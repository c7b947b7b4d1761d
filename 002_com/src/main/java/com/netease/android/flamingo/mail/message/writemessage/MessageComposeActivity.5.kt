package com.netease.android.flamingo.mail.message.writemessage

import android.support.v4.media.h_2
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.medal.MedalListActivity
import com.netease.android.flamingo.mail.message.writemessage.compose.AttachmentStateProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.AttachmentTextCheckProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckMailAddressProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckMailToEmptyProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckReadNotifyProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckTaskAddressProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposEngine
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.ContentCheckProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.DealHtmlBeforeSend
import com.netease.android.flamingo.mail.message.writemessage.compose.ICSCSizeComposeProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.NetWorkStateProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.PersonalContainerProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.SchedulerReceiverProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.SchedulerTimeChecker
import com.netease.android.flamingo.mail.message.writemessage.compose.SubjectCheckProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.UploadInlineImg
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.message.writemessage.view.ComposeAddedLayout
import kotlin.text.StringsKt
import router.RouterHelper

@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(), IComposeInfoHunter,
    IViewInteract, ISchedulerFrameLayoutCheck, IAttachmentFileWorker,
    LoadingDialogInterface, TaskOwner,
    PraiseOwner {

    companion object {
        /**
         * Request codes must stay distinct so schedule and task results can be told apart.
         */
        const val REQUEST_CODE_SCHEDULER = 1002
        const val REQUEST_CODE_TASK = 1003
    }

    var isUpdatingContactList: Boolean = false
    private var query: String? = null

    internal var editableMailModel = EditableMailModel()
    private lateinit var composeEngine: ComposEngine
    private var dealHtmlBeforeSend: DealHtmlBeforeSend? = null

    /**
     * A new observer is attached for each search call and writes into the header's contact popup.
     */
    inner class SearchObserver : Observer<List<ContactItemType>> {
        override fun onChanged(t: List<ContactItemType>) {
            // Results that arrive after the keyword was cleared are dropped and the popup is
            // emptied. This branch runs even while finishing; only the non-empty branch checks
            // isFinishing.
            if (query.isNullOrEmpty()) {
                binding.messageComposeHeaderView.showContactPopupWindow(emptyList())
            } else if (!isFinishing) {
                binding.messageComposeHeaderView.showContactPopupWindow(t)
            }
        }
    }

    private fun initComposeAdd() {
        binding.llComposeAdd.setOnSchedulerButtonListener(object : ComposeAddedLayout.OnButtonClickListener {
            override fun onButtonClick() {
                // Only one schedule can be attached to a mail
                if (currentSchedulerFrameLayout() != null) {
                    toastFailure(AppContext.getString(R.string.mail__compose_rc_only_one))
                    return
                }
                // Refused while the mail model fails WriteChecker's schedule check; nothing is
                // tracked or opened in that case.
                if (!WriteChecker.checkCanAddSchedule(editableMailModel)) {
                    toastFailure(AppContext.getString(R.string.mail__compose_rc_need_del_ics))
                    return
                }
                EventTracker.trackEvent("create_schedule_in_mail")
                EventTracker.trackEvent("mail_write_schedule_click")
                RouterHelper.getInstance().getService(IScheduleService::class.java)
                    .startCreateScheduler(this@MessageComposeActivity, REQUEST_CODE_SCHEDULER)
            }
        })
        binding.llComposeAdd.setOnPraiseButtonListener(object : ComposeAddedLayout.OnButtonClickListener {
            override fun onButtonClick() {
                MedalListActivity.start(this@MessageComposeActivity, null)
            }
        })
        binding.llComposeAdd.setOnTaskButtonListener(object : ComposeAddedLayout.OnButtonClickListener {
            override fun onButtonClick() {
                h_2.e("/task/create")
                    .withTransition(R.anim.activity_open, R.anim.activity_silent)
                    .navigation(this@MessageComposeActivity, REQUEST_CODE_TASK)
            }
        })
        if (StringsKt.H(editableMailModel.id, "c:")) {
            binding.llComposeAdd.initAddTaskGuideIfNeeded()
        }
    }

    private fun initComposeEngine() {
        composeEngine.appendHandler(CheckMailAddressProcessor(composeEngine, binding.messageComposeHeaderView))
        composeEngine.appendHandler(
            CheckMailToEmptyProcessor(
                composeEngine,
                this,
                binding.messageComposeHeaderView,
                this
            )
        )
        composeEngine.appendHandler(
            CheckTaskAddressProcessor(
                composeEngine,
                this,
                this,
                viewModelMessage,
                binding.messageComposeHeaderView
            )
        )
        composeEngine.appendHandler(CheckReadNotifyProcessor(composeEngine, this, this))
        composeEngine.appendHandler(NetWorkStateProcessor(composeEngine))
        composeEngine.appendHandler(AttachmentStateProcessor(composeEngine, viewModelMessage, binding.attachContainer))
        composeEngine.appendHandler(SubjectCheckProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(ContentCheckProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(AttachmentTextCheckProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(SchedulerReceiverProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(ICSCSizeComposeProcessor.obtain(composeEngine, this, this))
        composeEngine.appendHandler(SchedulerTimeChecker(composeEngine, this, this))
        composeEngine.appendHandler(PersonalContainerProcessor(composeEngine, dealHtmlBeforeSend))
        composeEngine.appendHandler(UploadInlineImg(composeEngine, this, this, inlineAttachmentUploadViewModel))

        // Added after every check processor, since appendHandler order is the order the chain is
        // built; this step records the send event and then actually sends, so a draft only reaches
        // it once the checks before it are in place.
        composeEngine.appendHandler(object : ComposeProcessor(composeEngine) {
            override fun interceptor(): Boolean {
                val hasFile = editableMailModel.attachments.isNotEmpty()
                val hasScheduler = currentSchedulerFrameLayout() != null
                val isSchedule = editableMailModel.isSchedule
                val notifyReadStatus = editableMailModel.notifyReadStatusEnable
                val hasTask = fetchCurrentTask() != null
                val hasPraise = fetchCurrentPraiseModel() != null
                val hasCC = editableMailModel.cc.isNotEmpty()
                val hasBCC = editableMailModel.bcc.isNotEmpty()
                val isSingleShow = editableMailModel.isSingleShow
                // Each send click is tracked with one yes/no label per feature, taken from the
                // model state at that moment.
                EventTracker.trackEvent(
                    "click_send_write", mapOf(
                        "attachments" to if (hasFile) "有附件" else "无附件",
                        "schedule" to if (hasScheduler) "有日程" else "无日程",
                        "timing" to if (isSchedule) "开启定时发送" else "未开定时发送",
                        "read_remind" to if (notifyReadStatus) "开启已读提醒" else "未开已读提醒",
                        "task" to if (hasTask) "有任务" else "无任务",
                        "praise" to if (hasPraise) "有表扬" else "无表扬",
                        "cc" to if (hasCC) "有抄送" else "无抄送",
                        "bcc" to if (hasBCC) "有密送" else "无密送",
                        "singleShow" to if (isSingleShow) "群发单显" else "非群发单显",
                    )
                )
                // The scheduled-send flag alone picks between a timed send and an immediate one;
                // all other tracked flags only feed the event.
                if (editableMailModel.isSchedule) {
                    scheduleSendMessage()
                } else {
                    doSendMessage()
                }
                // Returns false on both the scheduled and the immediate path, after the send has
                // been started.
                return false
            }
        })
    }

    private fun initContactLayout() {
        binding.messageComposeHeaderView.setOnMailAddressChangedListener(object : MessageComposeHeaderView.OnMailAddressChangeListener {
            override fun onMailChanged(
                errorList: List<MailAddress>?,
                toList: List<MailAddress>?,
                ccList: List<MailAddress>?,
                bccList: List<MailAddress>?
            ) {
                // Send is enabled when any of to, cc or bcc has an address; a null list counts as
                // empty, and errorList is ignored.
                setSendButton(!toList.isNullOrEmpty() || !ccList.isNullOrEmpty() || !bccList.isNullOrEmpty())
                val rcReceivers = collectSchedulerReceivers(toList, ccList, bccList)
                val rcFrameLayout = currentSchedulerFrameLayout()
                // Keeps the attached schedule's receivers in step with the address fields; does
                // nothing when no schedule is attached.
                rcFrameLayout?.resetSchedulerReceiver(rcReceivers)
            }

            override fun onMailAdded(mailAddress: MailAddress) {
                ContactManager.getContactByEmail(mailAddress.address)
                    .observe(
                        this@MessageComposeActivity,
                        performLoad(
                            false,
                            this@MessageComposeActivity,
                            { contact ->
                                if (!isFinishing && contact != null) {
                                    mailAddress.personal = contact.name.orEmpty()
                                }
                            },
                            { _, _ -> }
                        )
                    )
            }

            override fun onMailRemove(mailAddress: MailAddress) {
                super.onMailRemove(mailAddress)
                // Removing an address also removes its stranger entry, if there is one.
                strangerViewModel.removeStrangerIfNeeded(mailAddress.address)
            }
        })
        val subjectEditView = binding.messageComposeHeaderView.subjectEditView
        // Subject input is capped at a length of 256 through TextLengthLimit.
        subjectEditView.addTextChangedListener(
            TextLengthLimit.obtain(
                subjectEditView, 256
            )
        )
        // Only cc and bcc addresses are looked up here; "to" receivers keep the names they came
        // with.
        val emailList = ArrayList<String>()
        emailList.addAll(editableMailModel.cc.map { it.address })
        emailList.addAll(editableMailModel.bcc.map { it.address })
        // The header gets its data once on either path: directly when there is nothing to look up,
        // otherwise from onContactsLoaded after each emission of the lookup.
        if (emailList.isNotEmpty()) {
            ContactManager.getContactListByEmailList(emailList)
                .observe(this) { onContactsLoaded(it) }
        } else {
            binding.messageComposeHeaderView.setData(
                AccountManager.getDefaultSender().toMailAddress(),
                editableMailModel.to,
                editableMailModel.cc,
                editableMailModel.bcc,
                editableMailModel.subject
            )
        }
        binding.messageComposeHeaderView.setSearchContactListener(object : MessageComposeHeaderView.SearchContactListener {
            override fun search(keyword: String) {
                // Stored before the update guard, so SearchObserver compares results against the
                // latest keyword even when this search is skipped.
                query = keyword
                // No search is started while the contact list is being updated; the keyword is
                // still remembered.
                if (isUpdatingContactList) return
                // Always searches remotely; quick search and the org tree are added only when
                // AppContext.isWaimao is set.
                contactSearchHelper.performSearch(
                    keyword = keyword,
                    remote = true,
                    addQuickSearch = AppContext.isWaimao,
                    needOrgTree = AppContext.isWaimao
                ).observe(this@MessageComposeActivity, SearchObserver())
            }
        })
    }

    // Fills in the display names of cc and bcc receivers from the loaded contacts
    private fun onContactsLoaded(resource: Resource<List<ContactUiModel>>) {
        val contactList = resource.data
        editableMailModel.cc.forEach { mail ->
            mail.personal = contactList?.find { contact -> mail.address == contact.mainEmail }?.name.orEmpty()
        }
        editableMailModel.bcc.forEach { mail ->
            mail.personal = contactList?.find { contact -> mail.address == contact.mainEmail }?.name.orEmpty()
        }
        binding.messageComposeHeaderView.setData(
            AccountManager.getDefaultSender().toMailAddress(),
            editableMailModel.to,
            editableMailModel.cc,
            editableMailModel.bcc,
            editableMailModel.subject
        )
    }
}
