/*
 * Drives the read-status or recall banner at the top of a mail detail screen and the dialogs it
 * opens. loadReadStatus, the refresh actions and the recall flow all go through fetchReadStatus.
 * That method loads per-recipient status through the fragment, marks entries according to the
 * user's authority, then lets listContact resolve names before a callback receives the list.
 * updateTopMailStateUi chooses the recall or read layout from the message's rclStatus.
 * recallMessage checks sender, age and the cached read state before requesting a recall, and the
 * response refetches status and opens the recall dialog. The presenter keeps the open read-status
 * fragment, a lazily built recall dialog and the last loaded state across these calls.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.app.Activity
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.context
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.http.Resource
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.dateToMillis
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse
import com.netease.android.flamingo.mail.databinding.MailDetailsTopReadStatusBinding
import com.netease.android.flamingo.mail.message.detail.ReadStatusDialogFragment
import com.netease.android.flamingo.mail.message.detail.ReadStatusHelper
import com.netease.android.flamingo.mail.message.detail.RecallStateDialog
import com.netease.android.flamingo.mail.message.detail.RecallStateDialog.RecallStateModel
import com.netease.android.flamingo.mail.message.detail.recall.handleRecallMsgResponse
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * currentListMessageInfo supplies the sender, fid, rclStatus and sentDate used by the gates below.
 * When it is null, loadReadStatus does nothing and updateTopMailStateUi falls to the read layout.
 * The sendDate parameter drives the 30-day banner cut-off, while recallMessage uses the message's
 * own sentDate.
 */
class MessageReadStatusPresenter(
    private val activity: Activity,
    private val baseFragment: BaseFragment,
    private val mailInfoViewModel: MailInfoViewModel,
    private val binding: MailDetailsTopReadStatusBinding,
    private var currentListMessageInfo: MessageListModel? = null,
    private val mailId: String,
    private val tid: String?,
    private val sendDate :String?
) {
    /**
     * Set by showReadStatusDialog so a later refresh through initReadStatusLayout can push new
     * data into the fragment while it is still added.
     */
    private var readStatusFragment: ReadStatusDialogFragment? = null
    /**
     * Built on first use in showRecallStateDialog and reused afterwards; later calls only show it
     * again and replace its list.
     */
    private var recallStateDialog: RecallStateDialog? = null
    /**
     * Last list stored by loadReadStatus; recallMessage checks the resultCode of its first entry.
     * It stays null until that load succeeds, and afterRecall does not update it.
     */
    private var currentReadState: List<MailReadStatusModel>? = null

    fun initReadStatusLayout(modelList: List<MailReadStatusModel>?) {
        binding.icon.setImageResource(R.drawable.youxiang_yiyuedu_20)

        binding.freeLimitedLabel.autoVisibility(ConfigManager.tagConfig.readStatus(), true)

        // The age test comes first: a mail sent 31 days ago exceeds 30 days of milliseconds and
        // shows the 30-day text even when modelList has data. A null sendDate is passed to
        // dateToMillis as an empty string.
        if ((nowMillis() - dateToMillis(sendDate?:"")) > TimeUnit.DAYS.toMillis(30)) {
            binding.root.visibility = View.VISIBLE
            binding.tvReadStatus.text = AppContext.getString(R.string.mail_detail_read_status_30)
            binding.root.setOnClickListener {
                showIKnownRule(it)
            }
        } else if (modelList.isNullOrEmpty()) {
            binding.root.visibility = View.VISIBLE
            binding.tvReadStatus.text = AppContext.getString(R.string.mail_detail_read_status_no)
            binding.root.setOnClickListener {
                showNoReadStatusDialog(it)
            }
        } else {
            binding.root.visibility = View.VISIBLE
            binding.tvReadStatus.text = ReadStatusHelper.formatReadContent(modelList)
            // Only a fragment that is still attached gets the new list; this is how the refresh
            // action inside the dialog updates its own content.
            if(readStatusFragment?.isAdded == true){
                readStatusFragment?.setData(modelList)
            }
            binding.root.setOnClickListener {
                onReadStatusWithdrawClick(modelList, it)
            }
        }
    }


    private fun showIKnownRule(view: View) {
        showIKnownDialog(
            activity,
            AppContext.run { getString(R.string.mail_read_status_title) },
            AppContext.run { getString(R.string.mail_read_status_content) },
        )
    }

    private fun showNoReadStatusDialog(view: View) {
        showIKnownDialog(
            activity,
            AppContext.run { getString(R.string.mail_detail_read_status_no) },
            AppContext.run { getString(R.string.mail_read_status_content_no_data) },
        )
    }

    private fun onReadStatusWithdrawClick(modelList: List<MailReadStatusModel>?, view: View) {
        showReadStatusDialog(modelList)
        EventTracker.trackEvent("click_readstatus_withdraw")
    }

    /**
     * With no data, a mail older than 30 days hides the banner entirely, unlike the read layout,
     * which shows a 30-day notice; younger mails show the overdue text instead.
     */
    private fun initRecallStateLayout(modelList: List<MailReadStatusModel>?) {
        binding.root.visibility = View.VISIBLE
        binding.icon.visibility = View.VISIBLE
        binding.icon.setImageResource(R.drawable.youxiang_chehuiyoujian_20)
        if (modelList.isNullOrEmpty()) {
            if ((nowMillis() - dateToMillis(sendDate?:"")) > TimeUnit.DAYS.toMillis(30)) {
                binding.root.visibility = View.GONE
            } else {
                binding.tvReadStatus.text = getString(R.string.mail__t_status_overdue)
                binding.root.setOnClickListener {
                    showCannotWatchStatusDialog(it)
                }
            }
        } else {
            binding.tvReadStatus.text = ReadStatusHelper.formatRecallContent(modelList)
            binding.root.setOnClickListener { showRecallStateDialog(modelList) }
        }
    }

    private fun showCannotWatchStatusDialog(it: View) {
        SiriusDialog.showDialog(
            binding.context,
            getString(R.string.mail__t_can_not_watching_read_status),
            getString(R.string.mail__t_can_not_watching_read_status_tips)
        )


    }

    /**
     * Names are filled in two passes. First every model gets its address and a name parsed from
     * that address. Then contacts matching the addresses overwrite the name and build displayName
     * as the name plus the address in full-width parentheses. Null or empty input skips the
     * contact lookup and reaches dealAction at once.
     */
    private fun listContact(modelList: List<MailReadStatusModel>?, dealAction: (List<MailReadStatusModel>?) -> Unit) {
        modelList?.forEach {
            it.toAddress = it.to ?: ""
            it.toName = MailAddress.parseAddress(it.to ?: "").displayName ?: ""
        }
        if (modelList.isNullOrEmpty()) {
            dealAction(modelList)
            return
        }
        // The lookup runs without a loading dialog, and dealAction is called only from onSuccess.
        baseFragment.performLoad(liveData = {
            ContactManager.getContactListByEmailList(modelList.map { it.to ?: "" })
        }, onSuccess = {
            it?.forEach { contactUiModel ->
                modelList.find { model ->
                    contactUiModel.emailList.contains(model.to)
                }?.let {
                    // find returns the first model whose address is in the contact's email list.
                    // With duplicate recipient addresses, only one model gets the contact name;
                    // the rest are filled by the fallback pass below from the parsed address.
                    it.toAddress = it.to ?: ""
                    it.toName = contactUiModel.name
                        ?: MailAddress.parseAddress(it.to ?: "").displayName ?: ""
                    it.displayName = "${it.toName}（${it.to}）"
                }
            }

            modelList.filter { it.displayName.isNullOrBlank() }.forEach { mailReadStatusModel ->
                mailReadStatusModel.displayName =
                    "${MailAddress.parseAddress(mailReadStatusModel.to ?: "").displayName}（${mailReadStatusModel.to}）"
            }
            dealAction(modelList)
        }, withLoadingDialog = false)
    }

    /**
     * Closes the loading dialog opened by recallMessage before handing the result to
     * handleRecallMsgResponse. Its callback refetches status with a loading dialog, redraws the
     * banner and opens the recall dialog with the fresh list.
     */
    private fun onRecallMessageResponse(resource: Resource<RecallResponse>) {
        baseFragment.dismissLoadingDialog()
        handleRecallMsgResponse(activity, resource, currentListMessageInfo) {
            fetchReadStatus(true) {
                updateTopMailStateUi(it)
                showRecallStateDialog(it)
            }
        }
    }

    /**
     * create may return null; in that case nothing is shown and the stored reference becomes null.
     * The dialog's refresh callback goes through onRefreshReadStatusClick.
     */
    private fun showReadStatusDialog(modelList: List<MailReadStatusModel>?) {
        readStatusFragment = ReadStatusDialogFragment.create(modelList) {
            onRefreshReadStatusClick(it)
        }?.also {
            it.show(baseFragment.childFragmentManager, "")
        }
    }


    /**
     * Refetches with a loading dialog and redraws through initReadStatusLayout, which also updates
     * the open fragment.
     */
    private fun onRefreshReadStatusClick(view: View) {
        fetchReadStatus(true) {
            initReadStatusLayout(it)
        }
        EventTracker.trackEvent("click_refresh_readstatus")
    }


    fun showRecallStateDialog(listModel: List<MailReadStatusModel>?) {

        val listData = arrayListOf<RecallStateModel>()
        if (!listModel.isNullOrEmpty()) {
            // modifyTime is read with the format from fetchGMT8SimpleDateFormat. Each entry
            // becomes one row holding name, address, formatted time, state and reason.
            val dateFormat = TimeFormatter.fetchGMT8SimpleDateFormat()
            listModel.forEach {
                // Falls back to the current time when the modify time cannot be parsed
                val data = try {
                    dateFormat.parse(it.modifyTime) ?: Date()
                } catch (e: Exception) {
                    Date()
                }

                listData.add(
                    RecallStateModel(
                        it.toName, it.toAddress, TimeFormatter.simpleDateFormatYMDHHMM(data.time), RecallStateDialog.fetchItemState(it),
                        RecallStateDialog.fetchReason(it)
                    )
                )
            }
        }
        // The dialog's refresh action calls afterRecall, which refetches and redraws the recall
        // layout.
        if (recallStateDialog == null) {
            recallStateDialog = RecallStateDialog(activity) {
                this.afterRecall()
                EventTracker.trackEvent("click_refresh_check_result_withdraw")
            }
        }
        // show runs before setListData, so rows are set on a showing dialog; an empty list still
        // opens it.
        recallStateDialog?.show()
        recallStateDialog?.setListData(listData)
    }


    /**
     * An rclStatus of 3 or more selects the recall layout, and a null message or status counts as
     * 0. For example, 2 gives the read layout and 3 gives the recall layout.
     */
    fun updateTopMailStateUi(modelList: List<MailReadStatusModel>?) {
        if ((currentListMessageInfo?.rclStatus ?: 0) >= 3) {
            initRecallStateLayout(modelList)
        } else {
            initReadStatusLayout(modelList)
        }
    }

    /**
     * dealAction runs only after a successful load and after listContact has resolved names.
     */
    fun fetchReadStatus(showLoading: Boolean = false, dealAction: ((List<MailReadStatusModel>?) -> Unit)) {
        baseFragment.performLoad(liveData = {
            mailInfoViewModel.fetchReadStatus(mailId, tid)
        }, onSuccess = {
            it?.let {
                var readList = listOf<MailReadStatusModel>()
                // filter is used here for its side effect. With authority 0, every entry's
                // resultCode is set to -100 in place; with authority 1, only entries whose
                // recipient domain is outside the current user's domains are changed. Because the
                // same model objects go on to listContact, these changes reach dealAction. Other
                // authority values leave resultCode as loaded.
                if (ReadStatusHelper.getAuthority() == 0) {
                    readList = it.filter {
                        it.resultCode = -100
                        true
                    }
                } else if (ReadStatusHelper.getAuthority() == 1) {
                    // Only recipients outside the current user's domains are marked
                    val domainList = AccountManager.currentUser?.domainList ?: listOf()
                    // For example, with user domains [a.com], a recipient at b.com gets -100,
                    // while one at a.com keeps its loaded code.
                    readList = it.filterNot {
                        domainList.contains(EmailHelper.getDomainFromEmailAddress(it.to))
                    }
                    readList.filter {
                        it.resultCode = -100
                        true
                    }
                }
            }
            listContact(it, dealAction)
        }, withLoadingDialog = showLoading,loadingMessage = getString(R.string.mail__s_refreshing_dot))
    }

    /**
     * Loads silently and only when mail tracing is enabled, message info exists, the sender is a
     * related account of the current user and fid is 3. Any other case returns without touching
     * the banner. The result is cached in currentReadState for recallMessage.
     */
    fun loadReadStatus() {
        if (!AuthorityManager.get().enableMailTrace()) return
        val messageItem = currentListMessageInfo ?: return
        val from = MailAddress.parseAddress(messageItem.from ?: "")
        if (!AccountManager.isCurrentUserRelatedAccount(from.address) || messageItem.fid != 3) {
            return
        }
        fetchReadStatus(
            showLoading = false
        ) {
            updateTopMailStateUi(it)
            currentReadState = it
        }

    }

    /**
     * Three gates run in order, and each shows a failure dialog and returns. They reject a sender
     * who is not a related account of the current user, a message age of 15 days or more, and a
     * first cached resultCode of 601, 602 or 404. A mail sent exactly 15 days ago is refused
     * because the test is >=. When currentReadState is null or empty, the third gate passes.
     */
    fun recallMessage() {
        val from = MailAddress.parseAddress(currentListMessageInfo?.from ?: "")
        if (!AccountManager.isCurrentUserRelatedAccount(from.address)) {
            showIKnownDialog(
                activity,
                getString(R.string.core__s_revoke_fail),
                getString(R.string.mail__s_recall_failure_reason1)
            )
            return
        }
        val fifteenDays = TimeUnit.DAYS.toMillis(15)
        val age = Date().time - dateToMillis(currentListMessageInfo?.sentDate ?: "")
        if (age >= fifteenDays) {
            showIKnownDialog(
                activity,
                getString(R.string.core__s_revoke_fail),
                getString(R.string.mail__s_recall_failure_reason0)
            )
            return
        }
        val failedCodeList = listOf(601, 602, 404)
        if (failedCodeList.contains(currentReadState?.firstOrNull()?.resultCode)) {
            showIKnownDialog(
                activity,
                getString(R.string.core__s_revoke_fail),
                getString(R.string.mail__s_recall_failure_reason2),
                false
            )
            return
        }
        // The loading dialog is dismissed in onRecallMessageResponse when the observed result
        // arrives.
        baseFragment.showLoadingDialog()
        mailInfoViewModel.recallMessage(mailId).observe(baseFragment) { onRecallMessageResponse(it) }
    }

    /**
     * Called from the recall dialog's refresh. It fetches without a loading dialog and draws the
     * recall layout directly rather than choosing through updateTopMailStateUi, then reopens the
     * dialog with the new list.
     */
    fun afterRecall() {
        fetchReadStatus{
            initRecallStateLayout(it)
            showRecallStateDialog(it)
        }
    }
}
