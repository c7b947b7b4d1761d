/*
 * Lists a schedule's invitees in a RecyclerView and filters them by the type argument: all,
 * accepted or declined. The lists come from CalendarDataManager. When a creator is passed in,
 * their entry is moved out of the list and rebuilt at the top from the creator's own details.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.InviteeAdapter
import com.netease.android.flamingo.calender.model.AccountInfo
import com.netease.android.flamingo.calender.model.InviteeInfo
import com.netease.android.flamingo.calender.model.Invitees
import com.netease.android.flamingo.calender.utils.CalendarDataManager

import java.util.ArrayList

class CalendarInviteeFragment : BaseFragment() {
    companion object {
        const val EXTRA_TYPE = "extra|invitee_type"
        const val EXTRA_ALL = 0
        const val EXTRA_ACCEPT = 1
        const val EXTRA_DECLINED = 2
    }

    /**
     * Read from arguments in onInflated; getInt returns 0 when the key is absent, so the default
     * is EXTRA_ALL.
     */
    private var type = 0
    private var creator: AccountInfo? = null
    override fun getLayoutResId(): Int {
        return R.layout.calendar_f_invitee
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        arguments?.run {
            type = getInt(EXTRA_TYPE)
            creator = getSerializable("extra|creator") as AccountInfo?
        }
        // Given the creator's accountId, or 0L when there is no creator.
        val adapter = InviteeAdapter(creator?.accountId ?: 0L)
        val list = ArrayList<Invitees>()
        when (type) {
            EXTRA_ALL -> {
                list.addAll(CalendarDataManager.getAllInviteesList())
            }
            EXTRA_ACCEPT -> {
                list.addAll(CalendarDataManager.getAcceptList())
            }
            else -> {
                list.addAll(CalendarDataManager.getDeclinedList())
            }
        }
        creator?.run {
            // The creator row is built from the AccountInfo itself rather than taken from the
            // fetched list.
            val info = InviteeInfo(extNickname, extDesc, accountId, 0, extDesc)
            // Drop the creator's own entry so it is shown only once, at the top
            if(list.isNotEmpty()){
                // The scan runs from the end and stops at the first match, so only the last entry
                // with the creator's accountId is removed. For example, [A, C, B] with creator C
                // checks B, then removes C, giving [A, B] and finally [C, A, B]. Entries with a
                // null invitee are skipped.
                for(ix in list.size -1 downTo  0 ){
                    val invitee = list[ix].invitee
                    if(invitee != null && invitee.accountId == accountId){
                        list.removeAt(ix)
                        break
                    }
                }
            }
            // The creator is inserted even when the list was empty or had no matching entry. With
            // no creator, the list is shown unchanged.
            list.add(0, Invitees(invitee = info))
        }
        adapter.setData(list)
        recyclerView.adapter = adapter
    }
}
