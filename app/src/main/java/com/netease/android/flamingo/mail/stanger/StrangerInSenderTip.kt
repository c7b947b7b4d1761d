/*
 * Shows a card above a read mail when at least one sender is not on the account's refuse list, and
 * offers to add senders to contacts, refuse the first sender, or turn the reminder off. The caller
 * passes senders and an optional callback to updateSender. That call loads the black/white list,
 * and onBlackWhiteListLoaded merges the refuse entries before onStateChange decides whether to
 * show the card. Whenever the card is not shown, the stored callback runs instead. The host
 * context must be a LifecycleOwner, and the contact button's multi-sender path also needs a
 * BaseActivity.
 */
package com.netease.android.flamingo.mail.stanger

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.config.model.SwitchStatus
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.BlackWhiteRepository
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.databinding.MailReplyTopStrangerLayoutBinding
import com.netease.android.flamingo.mail.viewmodels.BlackWhiteViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

class StrangerInSenderTip @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val lifecycleOwner: LifecycleOwner
    private val mBinding: MailReplyTopStrangerLayoutBinding
    private val availability: Boolean
    // Set by the caller; when true, isAvailability is false and the card always stays hidden.
    var isEml = false
    // Makes the show event fire at most once per view instance, even across repeated updateSender
    // calls.
    private var hasTrackEvent = false
    // Run only on the paths where onStateChange keeps the card hidden; it is not run when the card
    // is shown.
    private var nextAction: (() -> Unit)? = null

    init {
        // Fails with IllegalArgumentException otherwise, because every LiveData and event bus
        // observation below is bound to this owner.
        require(context is LifecycleOwner) { "context must be lifecycleOwner" }
        lifecycleOwner = context
        mBinding = MailReplyTopStrangerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Evaluated once per instance: it needs view authority on the stranger setting page and a
        // switch status of OPEN or FORCE_OPEN, so later ConfigManager changes do not reach an
        // existing view.
        availability = if (AuthorityManager.hasAuthority("STRANGER_NOTIFY_SETTING_PAGE", AccessType.VIEW.name)) {
            ConfigManager.strangerMailSwitchStatus == SwitchStatus.OPEN.status ||
                    ConfigManager.strangerMailSwitchStatus == SwitchStatus.FORCE_OPEN.status
        } else {
            false
        }
        clipToRoundCorner(dp2px(4))
        autoVisibility(false, true)
        mBinding.removeStranger.text = getString(R.string.mail__add_stranger_black_list)
        if (ConfigManager.tagConfig.strangerMail()) mBinding.freeLimitedLabelStranger.visibility = View.VISIBLE

        // Any CloseStrangerTipEvent posted on this key hides this card while the owner's lifecycle
        // is active.
        LiveEventBus.get<CloseStrangerTipEvent>("CloseStrangerTipEventKey").observe(lifecycleOwner, this::onCloseStrangerTipEvent)
    }

    private val isAvailability: Boolean
        get() {
            return availability && !isEml
        }

    private val blackWhiteViewModel: BlackWhiteViewModel by lazy { BlackWhiteViewModel(BlackWhiteRepository()) }

    private val senderList = ArrayList<MailAddress>()
    // Refused addresses from the config, matched exactly against MailAddress.address; entries
    // accumulate across loads and are never removed.
    private val blackList = ArraySet<String>()

    private fun onCloseStrangerTipEvent(event: CloseStrangerTipEvent) {
        autoVisibility(false, true)
    }

    private fun onBlackWhiteListLoaded(listResource: Resource<*>) {
        // Null data counts as no refuse list and the state is still evaluated; data of another
        // type throws ClassCastException here.
        val blackWhiteList = listResource.data as UserMailBoxConfig?
        blackWhiteList?.refuselist?.let { refuse ->
            if (refuse.isNotEmpty()) {
                blackList.addAll(refuse.split(","))
            }
        }
        onStateChange()
    }

    private fun onStateChange() {
        if (!isAvailability) {
            autoVisibility(false, true)
            nextAction?.invoke()
            return
        }
        // Senders a and b with refuse list {a} give true, so the card is shown; an empty sender
        // list gives false and hides it here.
        val hasNotInBlackList = senderList.any { !blackList.contains(it.address) }
        if (!hasNotInBlackList) {
            autoVisibility(false, true)
            nextAction?.invoke()
            return
        }
        if (senderList.isEmpty()) {
            autoVisibility(false, true)
            nextAction?.invoke()
            return
        }
        if (!hasTrackEvent) {
            EventTracker.trackEvent("show_strangerReminderCard_readMailPage")
            hasTrackEvent = true
        }
        autoVisibility(true)
        mBinding.tips.text = getString(R.string.mail__has_stranger_in_sender)
        // Listeners are set again on every visible state change, replacing the previous ones, and
        // they read senderList at click time.
        mBinding.addToContact.setOnClickListener {
            //加入联系人
            if (senderList.size == 1) {
                val addresses = setOf(senderList.first())
                EventTracker.trackEvent("click_mailDetail_add_mailcontacts")
                createContactsIfNeed(addresses)
                toastSuccess(getString(R.string.mail__add_single_stranger_to_contact_success))
                if (addresses.isNotEmpty()) {
                    autoVisibility(false, true)
                }
                return@setOnClickListener
            }
            // The dialog reports the chosen addresses; three chosen give the count-formatted
            // toast, one gives the single-contact text.
            val dialog = ActionOnStrangerDialog(this.senderList, getString(R.string.mail__add_stranger_to_contact)) { addresses ->
                EventTracker.trackEvent("click_mailDetail_add_mailcontacts")
                createContactsIfNeed(addresses)
                toastSuccess(if (addresses.size > 1) String.format(getString(R.string.mail__add_stranger_to_contact_success), addresses.size) else getString(R.string.mail__add_single_stranger_to_contact_success))
                if (addresses.isNotEmpty()) {
                    autoVisibility(false, true)
                }
            }
            // Throws ClassCastException if the host is not a BaseActivity.
            dialog.show((context as BaseActivity).supportFragmentManager, "null")
        }
        mBinding.removeStranger.setOnClickListener {
            // Only the first sender is offered for the refuse list, even when several senders are
            // shown.
            showAddStrangerToBlackDialog(context, senderList[0]) {
                EventTracker.trackEvent("click_mailDetail_join_blacklists")
                addBlackList(senderList[0])
            }
        }
        mBinding.close.setOnClickListener {
            // The first lambda handles cancel; the second receives the chosen option, where 0
            // removes the card without changing the setting.
            showCloseStrangerTipDialog(context, {
                EventTracker.trackEvent("click_options_closeStrangerReminderConfirmation_readMailPage", mapOf("options" to "取消"))
            }, buildCheckClickIsClose@{
                if (it == 0) {
                    (parent as ViewGroup).removeView(this)
                } else {
                    // Under FORCE_OPEN the card stays in place and false is returned; the other
                    // paths return true.
                    if (ConfigManager.strangerMailSwitchStatus == SwitchStatus.FORCE_OPEN.status) {
                        toastFailure(getString(R.string.mail__manager_has_setting_force_open_un_close))
                        return@buildCheckClickIsClose false
                    }
                    EventTracker.trackEvent("click_options_closeStrangerReminderConfirmation_readMailPage", mapOf("options" to "确认"))
                    (parent as ViewGroup).removeView(this@StrangerInSenderTip)
                    // Persists CLOSE, so tips constructed afterwards compute availability as
                    // false.
                    ConfigManager.updateStrangerMailSwitchStatus(SwitchStatus.CLOSE)
                    toastSuccess(getString(R.string.mail__close_stranger_success_tip))
                }
                return@buildCheckClickIsClose true
            })
        }
    }

    // Replaces the sender list and subscribes to a fresh black/white list load; the card stays in
    // its current state until that load reports.
    fun updateSender(receiverAddress: Collection<MailAddress>, nextAction: (() -> Unit)? = null) {
        this.nextAction = nextAction
        senderList.clear()
        senderList.addAll(receiverAddress)
        blackWhiteViewModel.getBlackWhiteList().observe(lifecycleOwner, this::onBlackWhiteListLoaded)
    }

    // The outcome reaches onAddBlackListResult through the returned LiveData.
    private fun addBlackList(address: MailAddress) {
        blackWhiteViewModel.addToBlackList(
            address.address,
            {
                showAddBlackSuccessDialog(context)
            },
            {
                toastFailure(getString(R.string.mail__stranger_exist_in_white_list))
            },
            false
        ).observe(lifecycleOwner, this::onAddBlackListResult)

    }

    private fun onAddBlackListResult(resource: Resource<*>) {
        // Any status other than SUCCESS shows the failure toast and leaves the card visible.
        if (resource.status != Status.SUCCESS) {
            toastFailure(getString(R.string.app__s_black_white_add_fail))
            return
        }
        showAddBlackSuccessDialog(context)
        autoVisibility(false, true)
    }

    // Creates one contact per address, named from the personal part or else from the address's
    // local part.
    private fun createContactsIfNeed(addressSet: Collection<MailAddress>) {
        addressSet.forEach {
            ContactManager.viewModel.createContactSilent(
                emailList = listOf(it.address),
                name = it.personal ?: EmailHelper.getLocalPartFromEmailAddress(it.address) ?: ""
            )
        }
    }
}
