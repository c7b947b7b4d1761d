/*
 * Builds the RecyclerView's invitee list from the fragment arguments and InviteeRepository. A null
 * repository list counts as empty. The items are copied into a new ArrayList, so inserting or
 * removing the creator leaves the repository's own list as it is. The adapter also receives the
 * creator's accountId, or 0 when there is no creator.
 */
package com.netease.android.flamingo.calender.detail.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.InviteeAdapter
import lib.mail.android.app.calendar.invitee.InviteeRepository
import com.netease.android.flamingo.calender.model.AccountInfo
import com.netease.android.flamingo.calender.model.InviteeInfo
import com.netease.android.flamingo.calender.model.Invitees

/**
 * Lists one kind of invitee chosen by "extra|invitee_type": 0 is all, 1 is accepted, and any other
 * value is declined. A given creator is always placed first.
 */
class CalendarInviteeFragment : BaseFragment() {

    companion object {}

    private var inviteeType: Int = 0
    private var creator: AccountInfo? = null

    override fun getLayoutResId(): Int {
        return R.layout.calendar_f_invitee
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val inviteeRecyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        inviteeRecyclerView.layoutManager = LinearLayoutManager(context)

        arguments?.let {
            // A missing invitee_type reads as 0, which selects the full list.
            inviteeType = it.getInt("extra|invitee_type")
            creator = it.getSerializable("extra|creator") as AccountInfo?
        }

        val adapter = InviteeAdapter(creator?.accountId ?: 0)
        adapter.setData(ArrayList<Invitees>().apply {
            addAll(
                when (inviteeType) {
                    0 -> InviteeRepository.getAllInvitees()
                    1 -> InviteeRepository.getAcceptedInvitees()
                    else -> InviteeRepository.getDeclinedInvitees()
                } ?: mutableListOf()
            )
            // Without a creator the list is shown unchanged.
            creator?.run {
                // put creator into first position
                val createInfo = InviteeInfo(
                    extNickname,
                    extDesc,
                    accountId,
                    0,
                    extDesc
                )
                // remove the creator's existing entry first
                if (this@apply.isNotEmpty()) {
                    // The loop scans from the end and removes only one entry whose invitee has the
                    // creator's accountId, so the creator does not appear twice. Entries without
                    // an invitee are skipped.
                    for (i in this@apply.size - 1 downTo 0) {
                        if (this@apply[i].invitee == null) continue
                        if (this@apply[i].invitee?.accountId == accountId) {
                            this@apply.removeAt(i)
                            break
                        }
                    }
                }
                add(0, Invitees(invitee = createInfo))
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }
}
