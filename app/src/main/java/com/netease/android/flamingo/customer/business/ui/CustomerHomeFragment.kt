/*
 * The customer home screen: an optional toolbar with avatar, search and more-menu, above a pager
 * of CustomerFragment tabs. initArgs reads the starting tab and toolbar flag, and onInflated then
 * builds the UI from them. The pager gets two tabs, "my customers" then "all customers", only when
 * AuthorityManager reports full customer authority; otherwise only the first tab is shown. A tab
 * argument of 0 moves the pager to the second page. Search and card-case taps also send tracking
 * events.
 */
package com.netease.android.flamingo.customer.business.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.TabDelegate
import com.netease.android.core.base.ui.TabFragmentAdapter
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.views.ViewPager2Delegate
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.cardcase.MyCardCaseActivity
import com.netease.android.flamingo.customer.business.databinding.CusbFragmentHomeBinding

@Route(path = "/customer/home_fragment")
class CustomerHomeFragment : BaseViewBindingFragment<CusbFragmentHomeBinding>(), FakeStatusBar {
    /**
     * The tab value 1 means "my customers" and 0 means "all customers". The same key is passed on
     * to each page's arguments.
     */
    private var tab = 1
    private var hideToolBar: Boolean = false

    /**
     * The delegates are built in pager order, and each page gets a different EXTRA_TAB value. The
     * fallback branch hides the all-customer tab view, so this function touches viewBinding and
     * must run after inflation.
     */
    private fun getFragments(): List<TabDelegate> {
        if (AuthorityManager.hasAllCustomerAuthority()) {
            return listOf(
                TabDelegate("0", CustomerFragment::class.java).apply {
                    arguments = Bundle().apply {
                        putInt(EXTRA_TAB, 1) // 我的客户
                    }
                },
                TabDelegate("1", CustomerFragment::class.java).apply {
                    arguments = Bundle().apply {
                        putInt(EXTRA_TAB, 0) // 全部客户
                    }
                }
            )
        } else {
            viewBinding.tabAllCustomer.visibility = View.GONE
            return listOf(
                TabDelegate("0", CustomerFragment::class.java).apply {
                    arguments = Bundle().apply {
                        putInt(EXTRA_TAB, 1) // 我的客户
                    }
                }
            )
        }
    }

    private var fragmentAdapter: TabFragmentAdapter? = null

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        tab = args.getInt(EXTRA_TAB, 1)
        hideToolBar = args.getBoolean(EXTRA_HIDE_TOOLBAR, false)
    }

    override fun initViewBinding(): CusbFragmentHomeBinding {
        return CusbFragmentHomeBinding.inflate(layoutInflater)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        if (hideToolBar) {
            viewBinding.toolbar.root.visibility = View.GONE
        } else {
            // Child fragments are restored after recreation, so the check stops a second
            // AvatarFragment from being stacked in the container.
            if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
                childFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.avatar_container,
                        AvatarFragment.newInstance(TabEnum.Customer.tag),
                    )
                    .commit()
            }
            viewBinding.toolbar.btnSearch.setOnClickListener {
                CustomerSearchActivity.start(context)
                // Searching is tracked under the shared list-action event, with action "search".
                EventTracker.trackEvent(
                    "app_waimao_customer_listAction",
                    mapOf("action" to "search")
                )
            }

            viewBinding.toolbar.btnMore.setOnClickListener {
                viewBinding.toolbar.btnMore.showMenu(
                    "customer",
                    CustomerTitleMenuView.newView(requireContext())
                )
            }
        }
        // ViewPager2Delegate ties the tab strip and pager together, so selecting a tab and swiping
        // stay in sync.
        viewBinding.topTab.setupViewPager(
            ViewPager2Delegate(
                viewBinding.customerViewPager,
                viewBinding.topTab,
            )
        )
        // The adapter is attached to the pager before it gets its delegate list. The delegates are
        // installed afterwards through setTabDelegateList.
        fragmentAdapter = TabFragmentAdapter(requireContext(), this)
        viewBinding.customerViewPager.setAdapter(fragmentAdapter)

        fragmentAdapter?.setTabDelegateList(getFragments())
        // An initial tab of 0 selects pager index 1, the "all customers" delegate. Any other value
        // stays on index 0.
        if (tab == 0) {
            viewBinding.customerViewPager.setCurrentItem(1)
        }

        viewBinding.myCardCase.setOnClickListener {
            MyCardCaseActivity.start(context)
            EventTracker.trackEvent("app_waimao_customer_listAction", mapOf("action" to "myCard"))
        }

        // This listener is set even when hideToolBar is true. Because a view keeps only its latest
        // click listener, it replaces the one set in the toolbar branch.
        viewBinding.toolbar.btnMore.setOnClickListener {
            // 创建弹出视图并显示
            viewBinding.toolbar.btnMore.showMenu(
                "customer",
                CustomerTitleMenuView.newView(requireContext())
            )
        }

        // The more-menu is hidden unless the user has CONTACT OP permission, whatever the toolbar
        // flag.
        if (!AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.OP.name, false)) {
            viewBinding.toolbar.btnMore.visibility = View.GONE
        }
    }

    companion object {
        private const val EXTRA_TAB = "EXTRA_TAB"
        private const val EXTRA_HIDE_TOOLBAR = "EXTRA_HIDE_TOOLBAR"

        /**
         * The fragment is created with its arguments bundle, so initArgs can read both values when
         * the fragment is set up.
         */
        fun newInstance(tab: Int, hideToolBar: Boolean): CustomerHomeFragment {
            return CustomerHomeFragment().apply {
                val args = Bundle()
                args.putInt(EXTRA_TAB, tab) // 使用常量作为键名
                args.putBoolean(EXTRA_HIDE_TOOLBAR, hideToolBar) // 使用常量作为键名
                arguments = args
            }
        }
    }
}
