/*
 * Abstract fragment pairing a CommonTabLayout with a ViewPager2 whose swiping is disabled, so
 * pages change only through tab taps. onInflated sets up the pager, then builds tab entities from
 * the subclass's tabDelegate list and gives the same list to the adapter. Page callbacks store the
 * position in currentTabPos and forward to open hooks. The adapter is cached per view and dropped
 * in onDestroyView.
 */
package com.netease.android.core.base.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.R
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.databinding.CoreUiFragmentBottomTabBinding
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.views.tablayout.CommonTabLayout
import com.netease.android.core.views.tablayout.listener.CustomTabEntity
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener

/**
 * 底部tab的Fragment
 */
abstract class BottomTabFragment : BaseFragment() {
    val viewBinding: CoreUiFragmentBottomTabBinding by viewBinding(CoreUiFragmentBottomTabBinding::bind)
    lateinit var tabLayout: CommonTabLayout
    /**
     * Set by onPageSelected and setCurrentTabPos; not reset when the view is destroyed.
     */
    private var currentTabPos = 0

    open fun onTabReselected(position: Int) {

    }

    open fun onTabDoubleClick(position: Int) {

    }

    /**
     * Created on first use, which must come after attach because it calls requireContext(). A new
     * one is built for each view.
     */
    private var tabAdapter: TabFragmentAdapter? = null

    private val adapter: TabFragmentAdapter
        get() = tabAdapter ?: TabFragmentAdapter(requireContext(), this).also { tabAdapter = it }

    /**
     * 用于调用其他地方的切换页面
     */
    interface TabSelectChangeListener {
        fun onTabChange(position: Int)

        /**
         * 双击当前页面
         */
        fun onTabDoubleClick(position: Int) {}
    }

    /**
     * 返回tab下的子fragment
     */
    fun getFragment(position: Int): Fragment? {
        // With 3 tabs, positions 0 to 2 reach the adapter; 3 or -1 give null.
        return if (position < adapter.itemCount && position >= 0) {
            adapter.getFragment(position)
        } else {
            null
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Stored before the hook runs, so onPageSelect overrides read the new index through
            // getCurrentTabIndex.
            currentTabPos = position
            onPageSelect(position)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            onPageScroll(position, positionOffset, positionOffsetPixels)
        }
    }

    open fun onPageScroll(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    open fun onPageSelect(position: Int) {

    }

    override fun onDestroyView() {
        // The callback is a fragment field that initPage registers again for each new view, so it
        // is removed from the old pager here; clearing tabAdapter makes the next view build a
        // fresh adapter.
        viewBinding.tabPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        tabAdapter = null
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = R.layout.core__ui_fragment_bottom_tab

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // tabLayout is lateinit, so singleClick or the getCurrentTab methods throw if called
        // before onInflated.
        tabLayout = view.findViewById(R.id.tabLayout)
        // Pager and adapter are set up first, so initTab's setTabDelegateList updates the adapter
        // already attached to the pager.
        initPage()
        initTab(tabDelegate)
    }

    /**
     * Replacing tabs goes through the initial setup path again; an empty list is ignored.
     */
    open fun setTabDelegate(tabList: List<TabDelegate>) {
        initTab(tabList)
    }

    abstract val tabDelegate: List<TabDelegate>

    open fun offscreenPageLimit(): Int = 1

    private fun initPage() {
        viewBinding.tabPager.isUserInputEnabled = false
        // Defaults to keeping one page on each side of the current one.
        viewBinding.tabPager.offscreenPageLimit = offscreenPageLimit()
        viewBinding.tabPager.adapter = adapter
        viewBinding.tabPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private fun initTab(tabList: List<TabDelegate>) {
        // An empty list leaves the current tabs and adapter untouched.
        if (tabList.isEmpty()) {
            return
        }
        val tabEntities = ArrayList<CustomTabEntity?>(tabList.size)
        tabList.forEach { tabDelegate ->
            tabEntities.add(tabDelegate.tabEntity)
        }
        // tabEntity is nullable, so the list is cast to the non-null type setTabData takes; the
        // cast checks no elements.
        @Suppress("UNCHECKED_CAST")
        tabLayout.setTabData(tabEntities as ArrayList<CustomTabEntity>)
        if (LanguageUtils.isEnglishLocal()) {
            tabLayout.setTextSize(10f)
        }
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // false jumps straight to the page without animating through the pages between.
                viewBinding.tabPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
                onTabReselected(position)
            }

            override fun onTabDoubleClick(position: Int) {
                this@BottomTabFragment.onTabDoubleClick(position)
            }
        })
        adapter.setTabDelegateList(tabList)
    }

    fun getCurrentTabIndex() = currentTabPos

    fun singleClick(position: Int) {
        tabLayout.singleClick(position)
    }

    fun getCurrentTabCover(): TextView {
        return tabLayout.getCoverTextView(currentTabPos)
    }

    fun getCurrentTabIcon(): ImageView {
        return tabLayout.getIconView(currentTabPos)
    }

    fun currentFragment(): Fragment? {
        return getFragment(currentTabPos)
    }

    fun getCurrentTabPos(): Int {
        return currentTabPos
    }

    /**
     * Changes only the stored index; neither the pager nor the tab layout moves.
     */
    fun setCurrentTabPos(currentTabPos: Int) {
        this.currentTabPos = currentTabPos
    }

    open fun getTabName(position: Int): String {
        // Inside run the adapter is the innermost receiver, so this calls the adapter's getTabName
        // instead of recursing into this method.
        adapter.run {
            return getTabName(position)
        }
    }

    fun currentTabName(): String {
        return getTabName(currentTabPos)
    }
}
