/*
 * A base fragment that shows a SlidingTabLayout over a ViewPager2, with pages that subclasses
 * supply through getTabDelegate. onInflated sets up the pager, attaches the adapter, registers the
 * page callback and then calls initTab. initTab loads the delegates into the adapter and binds the
 * tab strip with their names. Page events go to onPageScroll and onPageSelect, and onPageSelect
 * records currentTabPos for currentFragment. onDestroyView unregisters the callback and drops the
 * adapter.
 */
package com.netease.android.core.base.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.R
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.databinding.CoreUiFragmentTopTabBinding
import com.netease.android.core.views.tablayout.SlidingTabLayout

abstract class TopTabFragment : BaseFragment() {

    @LayoutRes
    override fun getLayoutResId(): Int = R.layout.core__ui_fragment_top_tab

    private val viewBinding: CoreUiFragmentTopTabBinding by viewBinding(CoreUiFragmentTopTabBinding::bind)

    abstract fun getTabDelegate(): List<TabDelegate>

    /**
     * Built with this fragment, so pages live in its child fragment manager. It is only read on
     * the main thread, so no locking is used. A new one is built for each view.
     */
    private var tabAdapter: TabFragmentAdapter? = null

    /**
     * The adapter is created on first read. requireContext throws if this fragment is not
     * attached.
     */
    val adapter: TabFragmentAdapter
        get() = tabAdapter ?: TabFragmentAdapter(requireContext(), this).also { tabAdapter = it }

    /**
     * Only onPageSelect updates this value. An override that skips super leaves currentFragment
     * pointing at a stale page.
     */
    var currentTabPos: Int = 0


    open fun onPageScroll(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    open fun onPageSelect(position: Int) {
        currentTabPos = position
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            onPageScroll(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onPageSelect(position)
        }
    }

    fun getFragment(position: Int): Fragment? {
        // An out-of-range position, such as -1 or itemCount, gives null instead of throwing. A
        // page that has not been created yet also gives null.
        return if (position < adapter.itemCount && position >= 0) adapter.getFragment(position) else null
    }

    @CallSuper
    open fun initTab(tabList: List<TabDelegate>) {
        // An empty list leaves the previous tabs and pages in place.
        if (tabList.isEmpty()) {
            return
        }
        // The names keep the delegate order, so tab i labels page i.
        val tabNameList = ArrayList<String>(tabList.size)
        tabList.forEach {
            tabNameList.add(it.tabName)
        }
        // The adapter is filled before the tab layout binds to the pager, so the pager already has
        // its pages.
        adapter.setTabDelegateList(tabList)
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager, tabNameList.toTypedArray())
    }

    open fun showTabDivider() = true

    /**
     * Unregistering stops the old pager from calling back into this fragment.
     */
    override fun onDestroyView() {
        viewBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        tabAdapter = null
        super.onDestroyView()
    }

    /**
     * This goes through viewBinding, so it needs a created view.
     */
    open fun setTabDelegate(tabList: List<TabDelegate>) {
        initTab(tabList)
    }

    @CallSuper
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // INVISIBLE hides the divider but keeps its space in the layout.
        if (!showTabDivider()) {
            viewBinding.tabDivider.visibility = View.INVISIBLE
        }
        // With the default of 1, one page on each side of the current page stays created.
        viewBinding.viewPager.offscreenPageLimit = offscreenPageLimit()
        viewBinding.viewPager.adapter = adapter
        viewBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        initTab(getTabDelegate())
    }

    open fun offscreenPageLimit() = 1

    fun getTabName(position: Int) = adapter.getTabName(position)

    fun currentFragment() = getFragment(currentTabPos)

    val tabLayout: SlidingTabLayout
        get() = viewBinding.tabLayout

}
