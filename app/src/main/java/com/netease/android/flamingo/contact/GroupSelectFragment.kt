/*
 * Hosts a drill-down through contact groups inside a child fragment container, with a breadcrumb
 * bar of tabs above it. The bar starts with a fixed personal-group tab. pushFragment adds a tab
 * for each opened group and puts a ContactSelectFragment on the child back stack. A back stack
 * listener trims tabs whenever the stack shrinks, and it assumes one group tab per back stack
 * entry. Tapping an earlier tab pops the stack back to that tab's entry, and getContactAdapterList
 * forwards to whichever child fragment is showing.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.databinding.ContactFragmentDepartmentBinding
import com.netease.android.flamingo.contact.selector.ContactSelector

class GroupSelectFragment : BaseFragment(), IContactSelectedFragment {

    companion object {
        /**
         * Tag of the base group list, and also of a pushed group that replaces it without a back
         * stack entry; getContactAdapterList falls back to it.
         */
        private const val ROOT = "root"
        private val FAKE_TAB_ADDRESS_BOOK: String = AppContext.getString(R.string.contact__my_personal_group)
        /**
         * Back stack id given to the fixed first tab; it never reaches popBackStack because a tap
         * on that tab always goes through popAll.
         */
        private const val FAKE_TAB_ID = -100

        fun newInstance(selectParams: ContactSelector.SelectParams) = GroupSelectFragment().apply {
            arguments = Bundle().apply {
                putParcelable("select_params", selectParams)
            }
        }
    }

    private var fakeTab = FAKE_TAB_ADDRESS_BOOK
    /**
     * Number of leading tabs that have no back stack entry, subtracted when matching tabs to
     * entries.
     */
    private val fakeTabCount = 1
    private var initTabName: String? = null

    private val binding: ContactFragmentDepartmentBinding by viewBinding(ContactFragmentDepartmentBinding::bind)
    private var currentTitle: String? = null
    /**
     * Id of the first entry pushed onto the child back stack; popAll pops inclusively to it to
     * return to the root list, and it is cleared once the stack is empty.
     */
    private var firstBackStackId: Int? = null

    private var selectParams = ContactSelector.DEFAULT_SELECT_PARAMS

    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.contact__fragment_department
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        args.getParcelable<ContactSelector.SelectParams>("select_params")?.let {
            selectParams = it
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        addTab(fakeTab, FAKE_TAB_ID)
        initTabName = FAKE_TAB_ADDRESS_BOOK
        childFragmentManager.addOnBackStackChangedListener {
            val count = childFragmentManager.backStackEntryCount
            // Only TextViews are tabs; the arrows between them are ImageViews and must be left out
            // of the count.
            val tabCount = binding.tabContainer.children.count { it is TextView } - fakeTabCount
            // Example: the fake tab plus three group tabs gives tabCount 3, and popping to count 1
            // trims two tabs. Growth is ignored because pushFragment adds its own tab.
            if (count < tabCount) {
                updateTab(tabCount, count)
            }
            if (count == 0) {
                firstBackStackId = null
            }
            // Posted so the scroll runs after the changed tabs are laid out, keeping the newest
            // one visible.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_RIGHT)
            }
        }
        // The root list is added without a back stack entry, so popping every entry returns to it.
        childFragmentManager.beginTransaction()
            .add(R.id.fContainer, ContactGroupSelectFragment.newInstance(), ROOT)
            .commit()
    }

    override fun isSingleChoice(): Boolean {
        return selectParams.singleChoice
    }

    override fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?) {
        this.onRecyclerViewScrollerChangedListener = onRecyclerViewScrollerChangedListener
    }

    fun pushFragment(
        group: ContactGroup,
        addToBackStack: Boolean = true,
        addTabView: Boolean = true
    ) {
        // commit() returns the new back stack id only when addToBackStack was called, otherwise
        // -1, which the check below skips.
        val backStackId = childFragmentManager.beginTransaction()
            .replace(
                binding.fContainer.id,
                ContactSelectFragment.newInstance(group, selectParams).apply {
                    setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener)
                },
                if (addToBackStack) {
                    // The group name doubles as the fragment tag, which getContactAdapterList
                    // looks up through currentTitle.
                    group.groupName
                } else {
                    // Without a back stack entry the group takes the root's place, so it reuses
                    // the ROOT tag.
                    ROOT
                }
            ).let {
                if (addToBackStack) {
                    it.addToBackStack(null)
                    updateTitle(group.groupName ?: "")
                }
                it.commit()
            }
        // Only the first pushed id is kept, so popAll can unwind every group at once.
        if (backStackId != -1 && firstBackStackId == null) {
            firstBackStackId = backStackId
        }

        if (addTabView) {
            // The tab keeps the back stack id so that a later tap can pop back to this entry.
            addTab(group.groupName ?: "", backStackId)
        }
    }

    private fun addTab(tag: String, backStackId: Int) {
        // The previous last tab turns app_color to mark it as tappable, and an arrow goes between
        // it and the new tab; the first tab gets neither.
        if (binding.tabContainer.childCount > 0) {
            val lastView = binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1)
            (lastView as TextView).setTextColor(AppContext.getColor(R.color.app_color))
            binding.tabContainer.addView(
                ImageView(requireContext()).apply {
                    setImageResource(R.drawable.ic_department_arrow_right)
                    layoutParams = LinearLayout.LayoutParams(5.dp2px(), 9.dp2px()).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        marginStart = 9.dp2px()
                        marginEnd = 9.dp2px()
                    }
                }
            )
        }
        binding.tabContainer.addView(buildTabView(tag, backStackId))
    }

    private fun buildTabView(tag: String, id: Int): View {
        return TextView(requireContext()).apply {
            textSize = 13f
            setTextColor(AppContext.getColor(R.color.c_7D8085))
            text = tag
            includeFontPadding = false
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setOnClickListener {
                // clicking the current (last) tab does nothing
                if (binding.tabContainer.indexOfChild(this) == binding.tabContainer.childCount - 1) {
                    return@setOnClickListener
                }
                opFragmentStack(tag, id)
            }
        }
    }

    private fun opFragmentStack(tag: String, tabCount: Int) {
        // The fixed first tab has no entry of its own, so it clears the whole stack to show the
        // root list.
        if (tag == fakeTab) {
            popAll()
            return
        }
        if (tag == initTabName) {
            popAll()
        } else {
            // Flag 0 pops only the entries above the given id, leaving that tab's group on top;
            // tabCount holds the back stack id stored with the tab.
            childFragmentManager.popBackStack(tabCount, 0)
        }
    }

    private fun popAll() {
        // The inclusive pop removes the first group entry too, so the root list shows again.
        childFragmentManager.popBackStack(
            firstBackStackId ?: 0,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        firstBackStackId = null
    }

    private fun updateTab(tabCount: Int, count: Int) {
        val tabViewCount = binding.tabContainer.childCount
        // every removed tab also takes the arrow view in front of it
        val removeCount = (tabCount - count) * 2
        // Example: seven children (four tabs, three arrows) with tabCount 3 and count 1 remove
        // four views from index 3, leaving the fake tab, an arrow and the first group.
        binding.tabContainer.removeViews(tabViewCount - removeCount, removeCount)
        val lastView = binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1)
        // The new last tab is the current level again, so it goes back to grey and its name
        // becomes the title.
        if (lastView is TextView) {
            lastView.setTextColor(AppContext.getColor(R.color.c_7D8085))
            updateTitle(lastView.text)
        }
    }

    private fun updateTitle(title: CharSequence) {
        activity is ContactSelectActivity

        // currentTitle is what getContactAdapterList uses as the fragment tag.
        currentTitle = title.toString()
    }

    /**
     * Pops one child entry and returns true so the caller treats back as handled; returns false
     * when detached or already at the root list.
     */
    fun canPop(): Boolean {
        if (isAdded) {
            val backStackCount = childFragmentManager.backStackEntryCount
            if (backStackCount > 0) {
                childFragmentManager.popBackStack()
                return true
            }
        }
        return false
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter>? {
        // Returns null while the fragment has no host.
        if (host == null) return null
        var currentFragment = childFragmentManager.findFragmentByTag(currentTitle)
        if (currentFragment == null) {
            // Falls back to the root list, for example before any group is pushed or when the
            // title matches no fragment tag.
            currentFragment = childFragmentManager.findFragmentByTag(ROOT)
        }
        return (currentFragment as? IContactSelectedFragment)?.getContactAdapterList()
    }
}
