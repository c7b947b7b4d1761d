package com.netease.android.flamingo.calender.ui.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.InviteeAdapter
import com.netease.android.flamingo.calender.databinding.ScheduleFInviteeBinding
import com.netease.android.flamingo.calender.model.AccountInfo
import com.netease.android.flamingo.calender.model.InviteeInfo
import com.netease.android.flamingo.calender.model.Invitees
import com.netease.android.flamingo.calender.utils.CalendarDataManager
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel

/**
 * Lists the invitees of one schedule: the full list, accepted only or declined only, chosen by the
 * EXTRA_TYPE argument, with the creator always shown first.
 */
class InviteeFragment : BaseFragment() {
    companion object {
        const val EXTRA_ALL = 0
        const val EXTRA_ACCEPT = 1
        const val EXTRA_DECLINED = 2
        const val EXTRA_TYPE = "extra|invitee_type"

        @JvmStatic
        fun onContactResolved(
            data: List<Invitees>,
            index: Int,
            emails: List<String?>,
            adapter: InviteeAdapter,
            resource: Resource<ContactUiModel>
        ) {
            // Failed or empty lookups leave the entry unchanged and redraw nothing.
            if (resource.status == Status.SUCCESS && resource.data != null) {
                data[index].invitee?.avatar = resource.data?.avatar
                data[index].invitee?.decorateUrl = resource.data?.decorateUrl
                data[index].invitee?.extDesc = resource.data?.displayEmailIfNullMailEmail
                // Entries are filled in place as lookups return, and the list is redrawn after
                // each one.
                adapter.setData(data)
            }
        }
    }

    private val binding by viewBinding(ScheduleFInviteeBinding::bind)

    private var type: Int = EXTRA_ALL

    private var creator: AccountInfo? = null

    override fun getLayoutResId(): Int {
        return R.layout.schedule_f_invitee
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        arguments?.apply {
            // A missing argument reads as 0, so it falls back to EXTRA_ALL.
            type = getInt(EXTRA_TYPE)
            creator = getSerializable("extra|creator") as AccountInfo?
        }
        // With no creator the adapter receives 0L as the creator id.
        val adapter = InviteeAdapter(creator?.accountId ?: 0L)
        val data = mutableListOf<Invitees>()
        when (type) {
            EXTRA_ALL -> {
                data.addAll(CalendarDataManager.getAllInviteesList())
            }
            EXTRA_ACCEPT -> {
                data.addAll(CalendarDataManager.getAcceptList())
            }
            else -> {
                data.addAll(CalendarDataManager.getDeclinedList())
            }
        }
        creator?.apply {
            val invitee = InviteeInfo(extNickname, extDesc, accountId, extDesc = extDesc)
            if (data.isNotEmpty()) {
                // Scans from the end and removes only one entry matching the creator's account, so
                // the creator is not listed twice.
                for (i in data.indices.reversed()) {
                    val temp = data[i]
                    if (temp.invitee?.accountId == accountId) {
                        data.removeAt(i)
                        break
                    }
                }
            }
            data.add(0, Invitees(invitee = invitee))
        }
        adapter.setData(data)
        // Taken after the creator is inserted, so each index matches the same position in data.
        val emails = data.map { it.invitee?.extDesc }.toList()
        for (index in emails.indices) {
            if (emails[index].isNullOrBlank()) {
                continue
            }
            ContactManager.getContactByEmail(emails[index] ?: "")
                .observe(this) {
                    onContactResolved(data, index, emails, adapter, it)
                }
        }
        binding.recyclerView.adapter = adapter
    }
}
