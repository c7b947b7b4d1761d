/*
 * Warns that some receivers are strangers and lets the user add them as contacts, remove them, or
 * dismiss the warning. The view starts hidden, and each updateReceiver call sets the tip text and
 * rebinds the three buttons to the receivers it is given. Add and remove both open
 * ActionOnStrangerDialog over those receivers. The subset the user picks goes either to silent
 * contact creation or to the callback registered with setRemoveAddressAction. Close asks for a
 * choice and then either removes this view from its parent or also switches the stranger feature
 * off, unless an admin has forced it on. Adding contacts and switching off both post
 * CloseStrangerTipEvent on the same LiveEventBus key.
 */
package com.netease.android.flamingo.mail.stanger

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.config.model.SwitchStatus
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailReplyTopStrangerLayoutBinding
import com.jeremyliao.liveeventbus.LiveEventBus

class StrangerInReceiverTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding: MailReplyTopStrangerLayoutBinding

    /**
     * Stays null until setRemoveAddressAction is called; while it is null, confirming a removal
     * changes nothing but still tracks the event and shows a toast.
     */
    private var actionRemove: ((Set<MailAddress>) -> Unit)? = null

    init {
        val binding = MailReplyTopStrangerLayoutBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        mBinding = binding
        clipToRoundCorner(4.dp2px())
        // Nothing in this class makes the view visible again, so the host has to show it.
        autoVisibility(false, true)

        // When the tag config flag is false, the label keeps whatever visibility the layout gives
        // it.
        if (ConfigManager.tagConfig.strangerMail()) {
            binding.freeLimitedLabelStranger.visibility = VISIBLE
        }
    }

    fun updateReceiver(
        receiverAddress: Collection<MailAddress>,
        actionOnAddContact: (Set<MailAddress>) -> Unit
    ) {
        // For example, one receiver shows its displayName, while three receivers fill the
        // people-count format with 3.
        val strangerInfo = if (receiverAddress.size == 1) {
            receiverAddress.first().displayName
        } else {
            getString(R.string.core__s_format_people_count).format(receiverAddress.size)
        }
        mBinding.tips.text = getString(R.string.mail__has_stranger_in_receiver).format(strangerInfo)
        // The listeners are replaced on every call so that they capture the newest receiverAddress
        // collection.
        mBinding.addToContact.setOnClickListener {
            val dialog = ActionOnStrangerDialog(
                receiverAddress,
                getString(R.string.mail__add_stranger_to_contact)
            ) {
                // An empty selection ends the lambda early: no contacts are created, no toast is
                // shown and no event is posted.
                if (it.isEmpty()) return@ActionOnStrangerDialog
                createContactsIfNeed(it)
                EventTracker.trackEvent("click_mailReply_add_mailcontacts")
                // For example, two picks format the plural message with 2, and exactly one pick
                // uses the single-contact string.
                val toastMessage = if (it.size > 1) {
                    getString(R.string.mail__add_stranger_to_contact_success).format(it.size)
                } else {
                    getString(R.string.mail__add_single_stranger_to_contact_success)
                }
                toastSuccess(toastMessage)
                LiveEventBus.get<Any>("CloseStrangerTipEventKey").post(CloseStrangerTipEvent)
                // The caller's callback runs last, after the contacts are requested, the toast is
                // shown and the event is posted.
                actionOnAddContact(it)
            }
            // The cast needs the context to be a BaseActivity so the dialog can get a
            // FragmentManager.
            dialog.show((context as BaseActivity).supportFragmentManager, "null")
        }
        mBinding.removeStranger.setOnClickListener {
            val dialog = ActionOnStrangerDialog(
                receiverAddress,
                getString(R.string.mail__remove_stranger_receiver)
            ) {
                if (it.isEmpty()) return@ActionOnStrangerDialog
                actionRemove?.invoke(it)
                EventTracker.trackEvent("click_mailReply_remove_mailaddress")
                val toastMessage = if (it.size == 1) {
                    getString(R.string.mail__remove_stranger_receiver_success)
                } else {
                    String.format(getString(R.string.mail__remove_stranger_receiver_more_success), it.size)
                }
                toastSuccess(toastMessage)
            }
            dialog.show((context as BaseActivity).supportFragmentManager, "null")
        }
        mBinding.close.setOnClickListener {
            showCloseStrangerTipDialog(context) {
                // Choice 0 only removes this view and returns true; any other choice tries to
                // switch the stranger feature off as well. The parent cast assumes the view is
                // attached to a ViewGroup.
                if (it == 0) {
                    (parent as ViewGroup).removeView(this)
                    return@showCloseStrangerTipDialog true
                } else {
                    // When the status is FORCE_OPEN, the user gets a failure toast, false is
                    // returned and the tip stays attached.
                    return@showCloseStrangerTipDialog if (
                        ConfigManager.strangerMailSwitchStatus == SwitchStatus.FORCE_OPEN.status
                    ) {
                        toastFailure(getString(R.string.mail__manager_has_setting_force_open_un_close))
                        false
                    } else {
                        (parent as ViewGroup).removeView(this)
                        // The view is removed first, then the switch status is stored and other
                        // listeners are told through the bus.
                        ConfigManager.updateStrangerMailSwitchStatus(SwitchStatus.from(1))
                        LiveEventBus.get<Any>("CloseStrangerTipEventKey").post(CloseStrangerTipEvent)
                        toastSuccess(getString(R.string.mail__close_stranger_success_tip))
                        true
                    }
                }
            }
        }
    }

    private fun createContactsIfNeed(addressSet: Collection<MailAddress>) {
        // Creates one contact per address, each request silent. The name is personal if present,
        // otherwise the address's local part, otherwise an empty string.
        addressSet.map { item ->
            ContactManager.viewModel.createContactSilent(
                emailList = listOf(item.address),
                name = item.personal ?: EmailHelper.getLocalPartFromEmailAddress(item.address) ?: ""
            )
        }
    }

    /**
     * Has to be registered before the user confirms a removal, because the dialog callback reads
     * actionRemove when it runs.
     */
    fun setRemoveAddressAction(action: (Set<MailAddress>) -> Unit) {
        actionRemove = action
    }

}
