/*
 * Shows a list of tab delegates as ViewPager2 pages. Each page's fragment class is loaded by name
 * through FragmentFactory and given that delegate's arguments. Item ids come from delegate ids, so
 * FragmentStateAdapter can keep or drop fragments when setTabDelegateList swaps the list. Each
 * constructor records the fragment manager that holds the pages, which getFragment then searches
 * by tag.
 */
package com.netease.android.core.base.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter : FragmentStateAdapter {
    private lateinit var context: Context
    private lateinit var fragmentManager: FragmentManager
    private val tabDelegates: ArrayList<TabDelegate> = ArrayList(6)
    /**
     * The fragment class needs a public no-argument constructor, because getConstructor() throws
     * otherwise.
     */
    private fun newItem(position: Int): Fragment {
        return FragmentFactory.loadFragmentClass(
            context.classLoader,
            tabDelegates[position].tabFragmentClazz.name
        ).getConstructor().newInstance()
            .apply {
                arguments = tabDelegates[position].arguments
            }
    }

    /**
     * This pairs with getItemId: after notifyDataSetChanged, fragments whose ids are no longer
     * present are removed.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabDelegates.any {
            it.id == itemId
        }
    }

    // FragmentStateAdapter tags its fragments as "f" + item id
    fun getFragment(position: Int) =
        fragmentManager.findFragmentByTag("f" + tabDelegates[position].id)

    /**
     * Copies the given list, so later changes to the caller's list do not change the pages until
     * this is called again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTabDelegateList(delegateList: List<TabDelegate>) {
        tabDelegates.clear()
        tabDelegates.addAll(delegateList)
        notifyDataSetChanged()
    }

    constructor(context: Context, fragmentActivity: FragmentActivity) : super(fragmentActivity) {
        this.context = context
        this.fragmentManager = fragmentActivity.supportFragmentManager
    }

    /**
     * childFragmentManager is where FragmentStateAdapter(Fragment) adds its pages, so getFragment
     * finds them there.
     */
    constructor(context: Context, fragment: Fragment) : super(fragment) {
        this.context = context
        this.fragmentManager = fragment.childFragmentManager
    }

    constructor(context: Context, fragmentManager: FragmentManager, lifeCycle: Lifecycle) : super(
        fragmentManager,
        lifeCycle
    ) {
        this.context = context
        this.fragmentManager = fragmentManager
    }

    override fun createFragment(position: Int): Fragment = newItem(position)

    override fun getItemCount(): Int = tabDelegates.size

    override fun getItemId(position: Int): Long {
        return tabDelegates[position].id
    }

    fun getTabName(position: Int): String {
        return tabDelegates[position].tabName
    }

}
