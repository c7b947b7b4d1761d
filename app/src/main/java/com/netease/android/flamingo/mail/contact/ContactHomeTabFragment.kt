/*
 * Hosts the contact home page as two tabs, an organization address book and a personal one, inside
 * a ViewPager2 with swiping turned off. A segment tab bar and the pager are kept in step both
 * ways. Selecting a tab sets the pager's current item, and a page change sets the tab bar's
 * current tab. Most TabPageHost and DrawerMenuHost members just call those interfaces' default
 * implementations, while openSearch opens the contact search screen.
 */
package com.netease.android.flamingo.mail.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.views.tablayout.SegmentTabLayout
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener
import com.netease.android.flamingo.common.DrawerMenuFragment
import com.netease.android.flamingo.common.host.DrawerMenuHost
import com.netease.android.flamingo.common.host.MenuBinder
import com.netease.android.flamingo.common.host.TabPageHost
import com.netease.android.flamingo.mail.R

class ContactHomeTabFragment : LazyLoadFragment(), TabPageHost, DrawerMenuHost {
    override fun isLazyLoadEnabled(): Boolean {
        return super<TabPageHost>.isLazyLoadEnabled()
    }

    /**
     * Nothing is loaded here; the content comes from the child pages.
     */
    override fun onLoad() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.mail__fragment_contact_home
    }

    override fun isCacheable(): Boolean {
        return false
    }

    private fun setupTabs() {
        // Titles are set in the same order as createFragment's positions: 0 is the organization
        // tab and 1 is the personal tab.
        requireView().findViewById<SegmentTabLayout>(R.id.tab).setTabData(arrayOf(
            "企业通讯录", "个人通讯录"
        ))
        requireView().findViewById<SegmentTabLayout>(R.id.tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
                viewPager.currentItem = position
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselect(position: Int) {}
        })
    }

    override fun getTabPosition(position: Int): Int {
        return super<TabPageHost>.getTabPosition(position)
    }

    override fun bindMenu(menuBinder: MenuBinder) {
        super<DrawerMenuHost>.bindMenu(menuBinder)
    }

    override fun getMenu(): DrawerMenuFragment {
        return super<DrawerMenuHost>.getMenu()
    }

    override fun isSwipeEnabled(): Boolean {
        return super<DrawerMenuHost>.isSwipeEnabled()
    }

    override fun isTitleVisible(): Boolean {
        return super<DrawerMenuHost>.isTitleVisible()
    }

    override fun openSearch() {
        ContactSearchActivity.start(context)
    }

    override fun refreshData() {
        super<DrawerMenuHost>.refreshData()
    }

    /**
     * Any position other than 0 yields the personal page, and getItemCount limits positions to 0
     * and 1.
     */
    inner class TabPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                OrganizationFragment()
            } else {
                PersonalContactFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupTabs()
        // Pages are created with the child fragment manager and this fragment's lifecycle, so they
        // belong to this fragment.
        adapter = TabPagerAdapter(childFragmentManager, lifecycle)
        // With swiping off, pages change only when the code sets currentItem, as the tab listener
        // does.
        requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false // ban scroll
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // Moves the tab bar's highlight to whichever page became current.
        requireView().findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                requireView().findViewById<SegmentTabLayout>(R.id.tab).currentTab = position
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TabPagerAdapter
}
