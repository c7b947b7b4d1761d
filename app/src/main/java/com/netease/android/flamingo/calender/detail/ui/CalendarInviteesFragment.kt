/*
 * Builds a screen of three invitee tabs (all, attending, not attending) whose titles carry counts
 * read from InviteeRepository. newInstance stores an AccountInfo in the arguments, and
 * initArguments reads it back. initView then counts the invitees, builds one
 * CalendarInviteeFragment tab item per list, fills the tab strip with matching titles and hands
 * the items to the pager adapter. Tab clicks move the pager, and onPageSelected moves the strip,
 * so the two stay in step.
 */
package com.netease.android.flamingo.calender.detail.ui

import android.os.Bundle
import android.view.View

import com.netease.android.core.base.ui.TopTabFragment
import com.netease.android.flamingo.calender.model.AccountInfo

import kotlinx.android.synthetic.main.calendar_f_invitees.*
import com.netease.android.flamingo.calender.R
import lib.mail.android.app.calendar.invitee.InviteeRepository
import com.netease.android.flamingo.common.dialog.SiriusLoading
import lib.mail.android.core.page.tab.TabFragmentItem
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener

class CalendarInviteesFragment : TopTabFragment() {

    companion object {
        /**
         * This key holds a serialized AccountInfo in this fragment's arguments, but an Int list
         * type in each child tab's arguments.
         */
        const val KEY_INVITEE_TYPE = "extra|invitee_type"
        /**
         * These values are passed to CalendarInviteeFragment to choose which list a tab shows.
         */
        const val ALL_TYPE = 0
        const val ATTEND_TYPE = 1
        const val NOT_ATTEND_TYPE = 2

        fun newInstance(accountInfo: AccountInfo?): CalendarInviteesFragment {
            return CalendarInviteesFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_INVITEE_TYPE, accountInfo)
                }
            }
        }
    }

    /**
     * This is null when no account was passed; its extDesc is matched against each invitee.
     */
    private var accountInfo: AccountInfo? = null

    /**
     * Show loading dialog.
     */
    private fun showLoadingDialog() {
        val builder = SiriusLoading(requireContext())
        builder.setCancelable(false)
        loadingDialog = builder
        loadingDialog?.show()
    }

    override fun initArguments(savedInstanceState: Bundle) {
        super.initArguments(savedInstanceState)
        // The cast is nullable, so a missing entry leaves accountInfo null instead of throwing.
        accountInfo = savedInstanceState.getSerializable(KEY_INVITEE_TYPE) as AccountInfo?
    }

    override fun onPageSelected(tabIndex: Int) {
        super.onPageSelected(tabIndex)
        filter.currentTab = tabIndex
    }

    override fun getLayoutId(): Int {
        return R.layout.calendar_f_invitees
    }

    /**
     * Swiping is off, so page changes come only from tab clicks.
     */
    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun createTabItems(): List<TabFragmentItem> {
        // Returning an empty list makes the base class build no tabs; initView supplies them
        // through setTabItems.
        return emptyList()
    }

    /**
     * Dismiss loading dialog.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        showLoadingDialog()
        val tabList = arrayListOf<TabFragmentItem>()
        val attendList = InviteeRepository.getAcceptedInvitees()
        val unAttendList = InviteeRepository.getDeclinedInvitees()
        val allInviteesList = InviteeRepository.getAllInvitees()
        // For example, with 4 invitees of whom 2 accepted and one matches the account's extDesc,
        // allCount is 4 and attendCount is 3; with no match, allCount is 5 and attendCount is 2.
        var allCount = allInviteesList?.size ?: 0
        var attendCount = attendList?.size ?: 0
        var creatorExist = false
        allInviteesList?.forEach {
            // Two null extDesc values also count as a match, since null equals null here.
            if (it.invitee?.extDesc == accountInfo?.extDesc) {
                attendCount++
                creatorExist = true
            }
        }
        if (!creatorExist) {
            allCount++
        }
        val allInviteesTab = TabFragmentItem("全部($allCount)", CalendarInviteeFragment::class.java)
        allInviteesTab.setArguments(Bundle().apply {
            putInt(KEY_INVITEE_TYPE, ALL_TYPE)
            // The account goes to the all and attend tabs under "extra|creator" so those lists can
            // include it.
            putSerializable("extra|creator", accountInfo)
        })
        tabList.add(allInviteesTab)
        val attendUserTab = TabFragmentItem("参加($attendCount)", CalendarInviteeFragment::class.java)
        attendUserTab.setArguments(Bundle().apply {
            putInt(KEY_INVITEE_TYPE, ATTEND_TYPE)
            putSerializable("extra|creator", accountInfo)
        })
        tabList.add(attendUserTab)
        val unAttendUserTab = TabFragmentItem("不参加(${unAttendList?.size ?: 0})", CalendarInviteeFragment::class.java)
        unAttendUserTab.setArguments(Bundle().apply {
            // The decline tab gets only its type and no account.
            putInt(KEY_INVITEE_TYPE, NOT_ATTEND_TYPE)
        })
        tabList.add(unAttendUserTab)
        // The repository calls above return their lists directly, so all the work is done by this
        // point.
        dismissLoadingDialog()
        // The order must match tabList, because the strip position is used directly as the pager
        // index.
        val tabTitles = arrayOf("全部($allCount)", "参加($attendCount)", "不参加(${unAttendList?.size ?: 0})")
        filter.setTabData(tabTitles)
        filter.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {
                }

                override fun onTabSelect(position: Int) {
                    viewPager.currentItem = position
                }
            })
        setTabItems(tabList)
    }

    override fun setTabItems(fragmentItemList: List<TabFragmentItem>) {
        // An empty list leaves the adapter's current data untouched.
        if (fragmentItemList.isEmpty()) {
            return
        }
        tabAdapter().setData(fragmentItemList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
