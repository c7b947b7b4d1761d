package com.netease.android.flamingo

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.base.ui.HomeTab
import com.netease.android.core.base.ui.Tab
import com.netease.android.core.base.ui.TabFragment
import com.netease.android.core.base.ui.TabOrder
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.views.tablayout.listener.CustomTabEntity
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener
import com.netease.android.flamingo.calender.event.BackToToadyEvent
import com.netease.android.flamingo.common.DrawerAction
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.databinding.AppDialogTabMoreBinding
import com.netease.android.flamingo.databinding.AppDialogTabMoreEditBinding
import com.netease.android.flamingo.databinding.FragmentBottomTabWithNavigationBinding

/**
 * Holds the bottom tabs of MainActivity. The tab bar shows the tabs that are not in More, plus a
 * More tab when some are; the pager holds one page per routed tab, bar tabs first, then the tabs
 * under More, each created from its ARouter path. Tab pages find this fragment as their parent: it
 * is their TabFragment, and the DrawerAction of the pages' own children.
 */
class MainFragment : BaseFragment(), TabFragment, DrawerAction {

    companion object {
        private const val KEY_CALENDAR_BACK_TODAY_TIP = "CALENDAR_SHOW_BACK_TODAY_TIP"

        fun newInstance() = MainFragment()
    }

    private var binding: FragmentBottomTabWithNavigationBinding? = null

    /** Tabs shown on the bar, in order, More included. */
    private var barTabs: List<Tab> = emptyList()

    /** Every tab with a page: bar tabs first, then the tabs under More. */
    private var pageTabs: List<Tab> = emptyList()

    /** All tabs as the provider gave them, More included; the More dialogs list from these. */
    private var allTabs: List<Tab> = emptyList()

    private var currentPage = 0
    private var drawerShowListener: OnDrawerMenuShowListener? = null
    private var moreDialog: Dialog? = null
    private var moreEditPresenter: MoreEditPresenter? = null

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { PageAdapter() }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            val tab = pageTabs.getOrNull(position) ?: return
            syncBarSelection()
            (currentFragment() as? HomeTab)?.onTabChanged(tab.tag, this@MainFragment)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_bottom_tab_with_navigation

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = FragmentBottomTabWithNavigationBinding.bind(view)
        binding = viewBinding
        // Pages change only through the tab bar and the More dialog.
        viewBinding.tabPager.isUserInputEnabled = false
        viewBinding.tabPager.adapter = adapter
        viewBinding.tabPager.registerOnPageChangeCallback(onPageChangeCallback)
        viewBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                onBarTabClick(position)
            }

            override fun onTabReselect(position: Int) {
                // More stays a button: a second tap opens the dialog again.
                if (barTabs.getOrNull(position)?.tag == TabEnum.More.tag) {
                    showMoreDialog()
                }
            }

            override fun onTabDoubleClick(position: Int) {
                val tag = barTabs.getOrNull(position)?.tag ?: return
                (currentFragment() as? HomeTab)?.onTabDoubleClicked(tag, this@MainFragment)
            }
        })
        reloadTabData()
        LiveEventBus.get(KEY_CALENDAR_BACK_TODAY_TIP, BackToToadyEvent::class.java)
            .observe(viewLifecycleOwner) { handleBackToTodayEvent(it) }
    }

    override fun onDestroyView() {
        binding?.tabPager?.unregisterOnPageChangeCallback(onPageChangeCallback)
        moreDialog?.dismiss()
        moreDialog = null
        moreEditPresenter?.clean()
        moreEditPresenter = null
        binding = null
        super.onDestroyView()
    }

    fun setOnDrawerShowListener(listener: OnDrawerMenuShowListener) {
        drawerShowListener = listener
    }

    override fun showDrawer() {
        drawerShowListener?.showDrawer()
    }

    /**
     * Reads the tab order again (it depends on the user and on authority) and rebuilds the bar and
     * the pages. The current tab is kept when it is still there, else the first page is shown.
     */
    fun reloadTabData() {
        val viewBinding = binding ?: return
        val currentTag = pageTabs.getOrNull(currentPage)?.tag
        allTabs = BottomTabProvider.getAllTabs()
        barTabs = allTabs.filter { !it.inMore }
        pageTabs = barTabs.filter { it.fragmentRouter != null } +
                allTabs.filter { it.inMore && it.fragmentRouter != null }
        val entities = ArrayList<CustomTabEntity>(barTabs.size)
        barTabs.forEach { tab -> tab.tabEntity?.let { entities.add(it) } }
        viewBinding.tabLayout.setTabData(entities)
        adapter.setTabs(pageTabs)
        // Rebinding the pages that are attached trips FragmentStateAdapter ("Design assumption
        // violated"); set the adapter again so the pager lays its pages out afresh.
        viewBinding.tabPager.adapter = adapter
        val index = pageTabs.indexOfFirst { it.tag == currentTag }.coerceAtLeast(0)
        viewBinding.tabPager.setCurrentItem(index, false)
        currentPage = index
        syncBarSelection()
    }

    /**
     * Selects the tab with this tag, whether on the bar or under More. An unknown tag is ignored.
     */
    fun setCurrentTab(tag: String) {
        val index = pageTabs.indexOfFirst { it.tag == tag }
        if (index >= 0) {
            selectPage(index)
        }
    }

    /**
     * The back key first closes the More dialog; returns true when it did.
     */
    fun interceptBackAction(): Boolean {
        val dialog = moreDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            return true
        }
        return false
    }

    fun currentFragment(): Fragment? {
        val tab = pageTabs.getOrNull(currentPage) ?: return null
        // FragmentStateAdapter tags its fragments as "f" + item id
        return childFragmentManager.findFragmentByTag("f" + itemId(tab))
    }

    /**
     * The back-to-today tip is a dot on the calendar tab. It shows only when asked for and the
     * calendar page is the current one; MainActivity passes false while the drawer is open and
     * the calendar's last request when it closes.
     */
    fun showOrHideCalendarTipIfNeeded(show: Boolean) {
        val viewBinding = binding ?: return
        val position = barTabs.indexOfFirst { it.tag == TabEnum.Calendar.tag }
        if (position < 0) return
        if (show && tabTag == TabEnum.Calendar.tag) {
            viewBinding.tabLayout.showDot(position)
        } else {
            viewBinding.tabLayout.hideMsg(position)
        }
    }

    /** The calendar's last back-to-today request. */
    var calendarTipRequested = false
        private set

    private fun handleBackToTodayEvent(event: BackToToadyEvent) {
        calendarTipRequested = event.show
        showOrHideCalendarTipIfNeeded(event.show)
    }

    override fun singleClick(tag: String) {
        setCurrentTab(tag)
    }

    override fun selectTab(position: Int) {
        if (position in pageTabs.indices) {
            selectPage(position)
        }
    }

    override val tabTag: String
        get() = pageTabs.getOrNull(currentPage)?.tag ?: ""

    /**
     * The cover of the bar tab that stands for the current page: its own, or More's when the page
     * is under More.
     */
    override val coverTextView: TextView
        get() = binding!!.tabLayout.getCoverTextView(barPositionOfCurrentPage())

    private fun onBarTabClick(position: Int) {
        val tab = barTabs.getOrNull(position) ?: return
        if (tab.tag == TabEnum.More.tag) {
            // More has no page: the bar goes back to the current page and the dialog opens.
            syncBarSelection()
            showMoreDialog()
            return
        }
        setCurrentTab(tab.tag)
    }

    private fun selectPage(index: Int) {
        binding?.tabPager?.setCurrentItem(index, false)
        currentPage = index
        syncBarSelection()
    }

    private fun barPositionOfCurrentPage(): Int {
        val tab = pageTabs.getOrNull(currentPage) ?: return 0
        val tag = if (tab.inMore) TabEnum.More.tag else tab.tag
        return barTabs.indexOfFirst { it.tag == tag }.coerceAtLeast(0)
    }

    private fun syncBarSelection() {
        val viewBinding = binding ?: return
        if (barTabs.isNotEmpty()) {
            viewBinding.tabLayout.currentTab = barPositionOfCurrentPage()
        }
    }

    private fun showMoreDialog() {
        val context = context ?: return
        moreDialog?.dismiss()
        val dialog = BottomSheetDialog(context)
        val moreBinding = AppDialogTabMoreBinding.inflate(layoutInflater)
        MorePresenter(
            moreBinding,
            allTabs,
            onCancelClick = { dialog.dismiss() },
            onEditClick = {
                dialog.dismiss()
                showMoreEditDialog()
            },
            onItemClick = { item ->
                dialog.dismiss()
                setCurrentTab(item.tag)
            }
        )
        dialog.setContentView(moreBinding.root)
        moreDialog = dialog
        dialog.show()
    }

    /**
     * Edits which tabs sit on the bar and which under More. On OK the order is saved for the user
     * and the tabs are rebuilt from it.
     */
    private fun showMoreEditDialog() {
        val context = context ?: return
        moreDialog?.dismiss()
        val dialog = BottomSheetDialog(context)
        val editBinding = AppDialogTabMoreEditBinding.inflate(layoutInflater)
        val presenter = MoreEditPresenter(
            editBinding,
            allTabs,
            onCancelClick = { dialog.dismiss() },
            onOkClick = { items ->
                dialog.dismiss()
                // The title and More header rows have an empty tag and are not tabs.
                val orders = items.filter { it.tag.isNotEmpty() }
                    .mapIndexed { index, item -> TabOrder(item.tag, index, item.inMore) }
                BottomTabProvider.saveUserTabOrder(orders)
                reloadTabData()
            }
        )
        presenter.setDataList(allTabs)
        dialog.setOnDismissListener {
            presenter.clean()
            if (moreEditPresenter === presenter) {
                moreEditPresenter = null
            }
        }
        dialog.setContentView(editBinding.root)
        moreDialog = dialog
        moreEditPresenter = presenter
        dialog.show()
    }

    private fun itemId(tab: Tab): Long = tab.tag.hashCode().toLong()

    /**
     * One page per routed tab, created from the tab's ARouter path with the tab's arguments. Item
     * ids follow the tag, so a page keeps its fragment when the order changes.
     */
    private inner class PageAdapter : FragmentStateAdapter(this@MainFragment) {
        private val tabs = ArrayList<Tab>()

        @android.annotation.SuppressLint("NotifyDataSetChanged")
        fun setTabs(list: List<Tab>) {
            tabs.clear()
            tabs.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = tabs.size

        override fun getItemId(position: Int): Long = itemId(tabs[position])

        override fun containsItem(id: Long): Boolean = tabs.any { itemId(it) == id }

        override fun createFragment(position: Int): Fragment {
            val tab = tabs[position]
            val fragment = ARouter.getInstance().build(tab.fragmentRouter).navigation() as Fragment
            tab.arguments?.let { fragment.arguments = it }
            return fragment
        }
    }
}
