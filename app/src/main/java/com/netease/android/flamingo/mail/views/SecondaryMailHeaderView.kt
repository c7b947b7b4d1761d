package com.netease.android.flamingo.mail.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.model.MailCountResponse
import com.netease.android.flamingo.mail.databinding.LayoutSecondaryHeaderBinding

/**
 * Header of SecondaryMailActivity's list: the unread count of the filtered mails with "mark all read",
 * then the stranger card (as MailHeaderView's).
 * isMainList (the adapter passes false) and filterState are kept as given; no member here reads them.
 */
class SecondaryMailHeaderView(
    context: Context,
    val isMainList: Boolean,
    val filterState: Int,
    markAllReadAction: () -> Unit,
    jumpStrangerListAct: (MutableList<MailAddress>) -> Unit,
    clickPriorityAct: (PriorityInfo) -> Unit
) : LinearLayout(context) {

    private val binding = LayoutSecondaryHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    private val strangerMarkView = StrangerMarkView(context, { jumpStrangerListAct(it.toMutableList()) }, clickPriorityAct)

    init {
        orientation = VERTICAL
        addView(strangerMarkView)
        strangerMarkView.visibility = GONE
        binding.unReadView.visibility = GONE
        binding.makeAllRead.setOnClickListener { markAllReadAction() }
    }

    /**
     * haveNotReaded: the unread count of the filtered mails; the row shows while any is unread.
     */
    fun setMailCountData(mailCountResponse: MailCountResponse, canClickStranger: Boolean, newStrangerNum: Int, haveNotReaded: Int) {
        binding.unReadCount.text = haveNotReaded.toString()
        binding.unReadView.isVisible = haveNotReaded > 0
    }

    /**
     * As MailHeaderView.setStrangerData: the card shows for a non-empty list when allowed and not aggregated.
     */
    fun setStrangerData(listData: MutableList<MailAddress>, isClick: Boolean) {
        strangerMarkView.isVisible = listData.isNotEmpty() && isClick && !SettingHelper.isAggregated()
        strangerMarkView.setStrangerData(listData)
    }

    fun showReadView(show: Boolean, activeFilter: Int) {
        binding.unReadView.isVisible = show
    }
}
