/*
 * Hosts the contacts home screen: a tab strip paired with a ViewPager2 whose pages come from
 * getFragments. With company contacts enabled in AuthorityManager it shows an organization page
 * and a personal page; otherwise it shows only the personal page. Tab and pager mirror each
 * other's selection, and swiping is turned off. An account listener registered in onCreate updates
 * the company tab's visibility and rebuilds the page list when the user changes. The two title-bar
 * actions open contact creation and contact search.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.netease.android.core.base.ui.TabDelegate
import com.netease.android.core.base.ui.TabFragmentAdapter
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.flamingo.common.DrawerMenuProvider
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AuthorityManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.databinding.ContactFragmentContactHomeBinding

class ContactHomeTabFragment : LazyLoadFragment(), DrawerMenuProvider, FakeStatusBar {

    private lateinit var mBinding: ContactFragmentContactHomeBinding
    private lateinit var adapter: TabFragmentAdapter

    /**
     * Reads mBinding and adapter, so a user change is only handled after onInflated has assigned
     * both lateinit fields.
     */
    private val accountListener: AccountListener = object : AccountListener {
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            // Visibility flips only when the user's CoreMail status changes: moving off CoreMail
            // shows the company tab and moving onto it hides the tab. A switch between two users
            // of the same kind leaves the tab as it was.
            if (oldUser.isCoreMail && !currentUser.isCoreMail) {
                mBinding.tab.findViewById<View>(R.id.tab_company_contacts)?.apply {
                    visibility = View.VISIBLE
                }
            }
            if (!oldUser.isCoreMail && currentUser.isCoreMail) {
                mBinding.tab.findViewById<View>(R.id.tab_company_contacts)?.apply {
                    visibility = View.GONE
                }
            }
            // The page list is rebuilt on every user change, whatever happened to the tab's
            // visibility above.
            adapter.setTabDelegateList(getFragments())
        }
    }

    /**
     * Page order matters because indices are shared with the tab strip. With company contacts on,
     * the organization page is index 0 and the personal page is index 1; otherwise the personal
     * page is alone at index 0.
     */
    private fun getFragments(): List<TabDelegate> {
        return if (AuthorityManager.get().enableCompanyContacts()) {
            listOf(
                TabDelegate("", OrganizationFragment::class.java),
                TabDelegate("", PersonalContactFragment::class.java)
            )
        } else {
            listOf(
                TabDelegate("", PersonalContactFragment::class.java)
            )
        }
    }

    /**
     * Runs before the adapter exists; the selection callback only reaches the pager later, when
     * the user picks a tab.
     */
    private fun initTab() {
        val canSeeCompanyContacts = AuthorityManager.get().enableCompanyContacts()
        if (!canSeeCompanyContacts) {
            mBinding.tab.findViewById<View>(R.id.tab_company_contacts)?.apply {
                visibility = View.GONE
            }
        }
        // Takes the first selected index as the page to show, so the list is expected to hold at
        // least one entry.
        mBinding.tab.configTabLayoutConfig {
            //响应选中事件
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                mBinding.viewPager.setCurrentItem(selectIndexList.first())
            }
        }
    }

    override fun action1ImageResource() = R.drawable.icon_person_create

    override fun action2ImageResource() = R.drawable.ic_src_search

    override fun getLayoutResId() = R.layout.contact__fragment_contact_home

    override fun navigationAction1() {
        EventTracker.trackEvent("click_addContacts_titleBar_contact")
        CreateContactActivity.start(requireContext(), null, false, true)
    }

    override fun navigationAction2() {
        ContactSearchActivity.start(context)
        EventTracker.trackEvent("click_search_contacts")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountManager.addAccountListener(this, accountListener)
    }

    override fun onInflated(rootView: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentContactHomeBinding.bind(rootView)
        initTab()
        adapter = TabFragmentAdapter(requireContext(), childFragmentManager, lifecycle)
        adapter.setTabDelegateList(getFragments())
        // Pages therefore change only through the tab strip or through setCurrentItem calls.
        mBinding.viewPager.isUserInputEnabled = false // 不允许左右滑动
        mBinding.viewPager.adapter = adapter
        // Pushes the pager's page back into the tab strip so both show the same index. Position 0
        // is tracked as the enterprise event and any other position as the personal event.
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mBinding.tab.setCurrentItem(position)
                if (position == 0) {
                    EventTracker.trackEvent("click_enterprise_contacts")
                } else {
                    EventTracker.trackEvent("click_personal_contacts")
                }
            }
        })
    }

    override fun startLoading() {

    }

    override fun supportDrawer() = true

}
