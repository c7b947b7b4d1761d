/*
 * Builds the three-tab invitee view of an event: all, joined and declined. The creator comes from
 * the fragment arguments. When the view is inflated, the counts are read from
 * CalendarDataManager's lists. Each count is formatted into a tab title and paired with a
 * CalendarInviteeFragment whose arguments carry the tab index. A SegmentTabLayout and the
 * ViewPager2 keep each other in step: a segment tap moves the pager, and a page change moves the
 * segment.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.netease.android.core.base.ui.TabDelegate
import com.netease.android.core.base.ui.TopTabFragment
import com.netease.android.core.views.tablayout.SegmentTabLayout
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.AccountInfo
import com.netease.android.flamingo.calender.utils.CalendarDataManager
import com.netease.android.flamingo.common.dialog.SiriusLoading

/**
 * @Description: 日程信息3tab 全部，参与，拒绝
 */
class CalendarInviteesFragment : TopTabFragment() {

    companion object {

        /**
         * Key under which create and initArgs keep the creator, and under which onInflated stores
         * the tab index 0, 1 or 2 in each child fragment's arguments.
         */
        const val EXTRA_TYPE = "extra|invitee_type"
        const val EXTRA_CREATOR = "extra|creator"

        /**
         * Stores the creator, which may be null, under EXTRA_TYPE; initArgs reads it back from the
         * same key, so both must keep using it.
         */
        fun create(creator: AccountInfo?): CalendarInviteesFragment {
            val fragment = CalendarInviteesFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_TYPE, creator)
            fragment.arguments = bundle
            return fragment
        }
    }

    var creator: AccountInfo? = null

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun showLoadingDialog() {
        loadingDialog = SiriusLoading.Builder(requireContext()).setCancelable(false).create()
        loadingDialog?.show()
    }


    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // A missing entry gives null, which leaves creator null.
        creator = args.getSerializable(EXTRA_TYPE) as AccountInfo?
    }

    override fun getLayoutResId(): Int {
        return R.layout.calendar_f_invitees
    }

    /**
     * Returns no tabs here; the real list is built in onInflated once the counts are known, and
     * then passed to initTab.
     */
    override fun getTabDelegate(): List<TabDelegate> {
        return emptyList()
    }

    override fun initTab(tabList: List<TabDelegate>) {
        // An empty list leaves the adapter untouched.
        if (tabList.isEmpty()) return
        adapter.setTabDelegateList(tabList)
    }

    override fun onInflated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onInflated(view, savedInstanceState)
        showLoadingDialog()
        val tabList = ArrayList<TabDelegate>()

        val acceptList = CalendarDataManager.getAcceptList()
        val declinedList = CalendarDataManager.getDeclinedList()
        val inviteeList = CalendarDataManager.getAllInviteesList()
        // The creator is matched by extDesc alone, and each invitee whose extDesc equals the
        // creator's adds one to the joined count. Example: 3 invitees, 1 accepted and no match
        // gives all 4 and joined 2; with one match it gives all 3 and joined 2.
        var totalCount = inviteeList.size
        var acceptCount = acceptList.size
        // the creator always counts as a participant who has joined
        var creatorFound = false
        inviteeList.forEach {
            if (it.invitee?.extDesc == creator?.extDesc) {
                acceptCount++
                creatorFound = true
            }
        }
        if (!creatorFound) {
            totalCount++
            acceptCount++
        }

        val allCount = String.format(
            getString(R.string.calendar__s_all_format),
            totalCount
        )
        // Each tab title is its formatted count; the all and joined tabs also pass the creator,
        // while the declined tab passes only its index.
        tabList.add(TabDelegate(allCount, CalendarInviteeFragment::class.java).apply {
            arguments = Bundle().apply {
                putInt(EXTRA_TYPE, 0)
                putSerializable(EXTRA_CREATOR, creator)
            }
        })
        val acceptCountText = String.format(
            getString(R.string.calendar__s_join_format),
            acceptCount,
        )
        tabList.add(TabDelegate(acceptCountText, CalendarInviteeFragment::class.java).apply {
            arguments = Bundle().apply {
                putInt(EXTRA_TYPE, 1)
                putSerializable(EXTRA_CREATOR, creator)

            }
        })
        val declinedCount = String.format(
            getString(R.string.calendar__s_refuse_format),
            declinedList.size,
        )
        tabList.add(TabDelegate(declinedCount, CalendarInviteeFragment::class.java).apply {
            arguments = Bundle().apply {
                putInt(EXTRA_TYPE, 2)
            }
        })
        dismissLoadingDialog()
        val inviteeTypeSwitch = requireView().findViewById<SegmentTabLayout>(R.id.filter)
        // Segment titles are the same strings as the tab titles, in the same order, so a segment
        // position equals a pager position.
        inviteeTypeSwitch.setTabData(arrayOf(allCount, acceptCountText, declinedCount))
        inviteeTypeSwitch.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val viewPager =
                    requireView().findViewById<ViewPager2>(R.id.viewPager)
                // Moves the pager to the tapped segment; onPageSelect carries page changes back to
                // the segment, so swipes and taps stay in step.
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        initTab(tabList)
    }

    override fun showTabDivider(): Boolean {
        return false
    }

    override fun onPageSelect(position: Int) {
        super.onPageSelect(position)
        val inviteeTypeSwitch =
            requireView().findViewById<SegmentTabLayout>(R.id.filter)
        inviteeTypeSwitch.currentTab = position
    }
}
