/*
 * Shows a card in the mail list header that flags unfamiliar senders. With one sender it shows
 * that sender's details plus buttons that rank the sender. With several, it shows an avatar row
 * that opens a list. setStrangerData copies the senders into listMails. The click handlers set in
 * init read listMails at click time, so every action uses the first stored sender, or does nothing
 * while the list is empty. Priority clicks report the chosen code through clickPriorityAct and log
 * a tracking event.
 */
package com.netease.android.flamingo.mail.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.export.mail.LowPriorityDialog
import com.netease.android.flamingo.common.export.mail.LowPriorityListener
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.export.mail.matchPriorityText
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.MailStyleHandler
import com.netease.android.flamingo.mail.databinding.MailListHeaderStrangerBlockBinding
import com.netease.android.flamingo.mail.message.contacmessage.ContactMailListActivity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 列表页陌生人提醒卡片
 */
class StrangerMarkView(
    context: Context,
    jumpStrangerListAct: (List<MailAddress>) -> Unit,
    clickPriorityAct: (PriorityInfo) -> Unit
) : FrameLayout(context) {

    val binding =
        MailListHeaderStrangerBlockBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A private copy refilled by setStrangerData; the handlers read it at click time, not at the
     * time they were set up.
     */
    private val listMails = mutableListOf<MailAddress>()

    init {
        // The multi-sender panel hands the whole current list to the caller, even if that list is
        // empty.
        binding.notOnlyView.setOnClickListener {
            jumpStrangerListAct(listMails)
        }

        binding.history.setOnClickListener {
            if (listMails.isNotEmpty()) {
                // A null display name is replaced with "" before opening the sender's mail
                // history.
                ContactMailListActivity.start(context, listMails[0].displayName?:"", listMails[0].address)
            }
        }

        binding.low.setOnClickListener {
            if (listMails.isNotEmpty()) {
                // The cast requires AppContext.currentActivity to be a FragmentActivity; Kotlin
                // throws ClassCastException otherwise.
                LowPriorityDialog.show(
                    (AppContext.currentActivity as FragmentActivity).supportFragmentManager,
                    "2",
                    arrayListOf(listMails[0]),
                    "邮件列表",
                    object : LowPriorityListener {
                        override fun onMarkLowPriority(originPriority: String, emailList: ArrayList<MailAddress>) {
                            // Unlike the "1" and "0" buttons, the callback for "2" fires only when
                            // the dialog's listener reports the mark, and it reads listMails[0] at
                            // that moment.
                            clickPriorityAct(PriorityInfo(listMails[0].address, "2"))
                        }
                    })
                // Tracking runs as soon as the dialog opens, before the user confirms anything in
                // it.
                handleTracker("2")
            }
        }

        binding.common.setOnClickListener {
            if (listMails.isNotEmpty()) {
                clickPriorityAct(PriorityInfo(listMails[0].address, "1"))
                handleTracker("1")
            }
        }

        binding.high.setOnClickListener {
            if (listMails.isNotEmpty()) {
                clickPriorityAct(PriorityInfo(listMails[0].address, "0"))
                handleTracker("0")
            }
        }
    }

    private fun handleTracker(priority: String) {
        // The location label depends on the list style: smart style versus the plain list.
        val locationName = if (MailStyleHandler.isSmartStyle()) {
            "优先分类列表"
        } else {
            "全部邮件列表"
        }

        EventTracker.trackEvent(
            "importance_of_sender", mapOf(
                "mark_location" to locationName,
                "important" to  matchPriorityText(priority)
            )
        )
    }

    /**
     * Sets visibility from aggregated mode alone and ignores whether any senders are stored.
     */
    fun initVisibleView() {
        if (!SettingHelper.isAggregated()) {
            binding.root.visibility = VISIBLE
        } else {
            binding.root.visibility = GONE
        }
    }

    /**
     * Example: three addresses show notOnlyView with an avatar row; one address shows onlyView
     * with name, email and a 40dp letter avatar; none hides the root.
     */
    fun setStrangerData(list: List<MailAddress>) {
        listMails.clear()
        listMails.addAll(list)

        if (list.isEmpty()) {
            binding.root.visibility = GONE
        } else {
            binding.root.visibility = VISIBLE
            if (list.size > 1) {
                binding.notOnlyView.visibility = View.VISIBLE
                binding.onlyView.visibility = View.GONE
                binding.avatarViews.setData(list)
            } else {
                binding.notOnlyView.visibility = View.GONE
                binding.onlyView.visibility = View.VISIBLE
                binding.name.text = list[0].displayName
                binding.email.text = list[0].address
                LetterBitmap.setLetterBitmap(
                    binding.avatar,
                    list[0],
                    40.dp2px(),
                    40.dp2px(),
                    false
                )
                // The listener captures the parameter list, not listMails, and is replaced on each
                // single-sender call.
                binding.avatar.setOnClickListener {
                    ARouter.getInstance().build("/contact/details")
                        .withString("contact_extra_email", list[0].address)
                        .navigation(context)
                }
            }
        }
    }
}
