/*
 * Runs the contacts home screen: a tab strip over a ViewPager2 that shows an organization page and
 * a personal page, or only the personal page when company contacts are not enabled. onInflated
 * wires the account and contact-sync listeners, builds the adapter from getFragments, and keeps
 * the tab selection and pager position in step in both directions. It also sets up the toolbar
 * search, menu and manual refresh buttons. refreshAnim is one spinning animator shared by the sync
 * start, cancel and complete callbacks, playSyncAnim and onDestroyView. A bus message leads to
 * addStarContact, which loads the current star contacts before opening selection.
 */
package com.netease.android.flamingo.contact.business

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.base.ui.TabDelegate
import com.netease.android.core.base.ui.TabFragmentAdapter
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.event.StarContactEvent
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.AddStarContactHelper
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.business.databinding.CbFragmentContactHomeBinding
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.viewmodels.StarContactViewModel

@Route(path = "/contact/home_fragment")
class ContactHomeTabFragment : BaseFragment(), FakeStatusBar {

    private val binding: CbFragmentContactHomeBinding by viewBinding(CbFragmentContactHomeBinding::bind)

    /**
     * Stays null until onInflated builds it, so the account listener reaches it only through a
     * safe call.
     */
    private var adapter: TabFragmentAdapter? = null

    /**
     * Holds at most one animator, because every new spin ends the previous one first.
     */
    private var refreshAnim: ObjectAnimator? = null

    private val starContactViewModel by viewModels<StarContactViewModel>()

    private val accountListener = object : AccountListener {


        // Changes tab visibility only when the core mail flag differs between the old and new
        // user, then rebuilds the page list through getFragments. That page list follows the
        // authority check, not the core mail flag.
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            // Core mail users have no company contacts tab
            if (oldUser.isCoreMail) {
                if (!currentUser.isCoreMail) {
                    binding.tabCompanyContacts.isVisible = true
                }
            } else {
                if (currentUser.isCoreMail) {
                    binding.tabCompanyContacts.isVisible = false
                }
            }
            adapter?.setTabDelegateList(getFragments())
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.cb__fragment_contact_home
    }

    /**
     * The animator repeats forever and targets the refresh button, so it is ended and dropped
     * before the view goes away.
     */
    override fun onDestroyView() {
        refreshAnim?.end()
        refreshAnim = null
        super.onDestroyView()
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // This listener is registered with the activity as owner, while the contact listener below
        // uses this fragment.
        activity?.let {
            AccountManager.addAccountListener(it, accountListener)
        }
        ContactManager.addOnContactChangeListener(this,
            object : ContactManager.OnContactChangeListener {
                override fun onContactSyncStart() {
                    playSyncAnim()
                }

                override fun onContactSyncCancel() {
                    refreshAnim?.end()
                }

                override fun onContactSyncComplete() {
                    super.onContactSyncComplete()
                    refreshAnim?.end()
                }
            })

        // initTab runs before the adapter is attached, and its selection callback drives
        // viewPager.currentItem.
        initTab()
        adapter = TabFragmentAdapter(requireContext(), childFragmentManager, lifecycle).apply {
            this.setTabDelegateList(getFragments())
        }
        // Swiping is off, so pages change only when a tab is selected in the strip.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the strip in step when the pager moves. Position 0 is tracked as the
                // enterprise event, and any other position as personal.
                binding.tab.setCurrentItem(position)
                if (position == 0) {
                    EventTracker.trackEvent("click_enterprise_contacts")
                } else {
                    EventTracker.trackEvent("click_personal_contacts")
                }
            }
        })
        // The avatar fragment is added into avatar_container each time the view is inflated.
        childFragmentManager.beginTransaction()
            .add(R.id.avatar_container, AvatarFragment.newInstance("contact"))
            .commit()
        binding.toolBar.btnSearchContact.setOnClickListener {
            ContactSearchActivity.start(context)
            EventTracker.trackEvent("click_search_contacts")
            EventTracker.trackEvent(
                "click_search_titleBar", mapOf(
                    "module" to "contact",
                ),
            )
        }
        binding.toolBar.btnMenu.setOnClickListener {
            binding.toolBar.btnMenu.showMenu(
                "contact",
                ContactTitleMenuView.newView(requireContext()),
            )
        }
        binding.toolBar.btnRefresh.setOnClickListener {
            // Only asks for an incremental sync. The spin starts through onContactSyncStart, not
            // here.
            ContactManager.syncContactForLoginUserIncrement()
            EventTracker.trackEvent("click_contacts_manualUpdate")
        }

        // Covers a sync that was already running before this view existed, since its start
        // callback fired earlier.
        if (ContactManager.syncContactViewModel.isCompanyContactSyncing()) {
            playSyncAnim()
        }

        LiveEventBus.get<Any>("MENU_KEY_ADD_STAR_CONTACT").observe(this) {
            addStarContact()
        }

    }

    private fun addStarContact() {
        // The dialog is dismissed on the first result. On failure or null data nothing more
        // happens.
        showLoadingDialog()
        starContactViewModel.listAllStarContact().observe(this) { result ->
            dismissLoadingDialog()
            if (result.isSuccess) {
                // Existing items are split by type into contact ids and group ids. maxMarked is
                // the highest order, with null counted as 0. For example, orders 3, null and 7
                // give 7, and an empty list gives 0.
                result.data?.let {
                    val helper = AddStarContactHelper()
                    helper.startContactSelectActivity(
                        context = requireContext(),
                        viewModel = starContactViewModel,
                        lifecycleOwner = this,
                        alreadySelectedIds = it.filterIsInstance<ContactUiModel>()
                            .map { user -> user.qiyeAccountId },
                        alreadySelectedGroupIds = it.filterIsInstance<ContactGroup>()
                            .map { group -> group.groupId },
                        maxMarked = it.map { item -> item.order ?: 0 }
                            .maxOrNull()
                            ?: 0,
                        trackSourceName = "通讯录首页-添加星标联系人",
                        onSuccess = {
                            LiveEventBus.get<StarContactEvent>("EVENT_ON_STAR_CONTACT_CHANGED")
                                .post(StarContactEvent())
                        },
                    )
                }
            }
        }
    }

    private fun initTab() {
        // When the feature is off, the company tab header is hidden and getFragments returns only
        // the personal page, so tab index and page index still match.
        if (!AuthorityManager.get().enableCompanyContacts()) {
            binding.tabCompanyContacts.isGone = true
        }
        binding.tab.configTabLayoutConfig {
            // Only the first selected index moves the pager, so the selection list must not be
            // empty.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                binding.viewPager.currentItem = selectIndexList.first()
            }
        }
    }

    private fun getFragments(): List<TabDelegate> {
        // Order matters: index 0 is the organization page and index 1 is the personal page,
        // matching the tab strip and the tracking in onPageSelected.
        return if (AuthorityManager.get().enableCompanyContacts()) {
            listOf(
                TabDelegate("", OrganizationFragment::class.java),
                TabDelegate("", PersonalContactFragment::class.java),
            )
        } else {
            listOf(
                TabDelegate("", PersonalContactFragment::class.java),
            )
        }
    }

    private fun playSyncAnim() {
        // Ending the old animator first stops repeated sync starts from stacking spins on the same
        // button.
        refreshAnim?.end()
        val anim =
            ObjectAnimator.ofFloat(binding.toolBar.btnRefresh, "rotation", 0f, 359f).apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 2000L
                interpolator = LinearInterpolator()
            }
        anim.start()
        refreshAnim = anim
    }

}
