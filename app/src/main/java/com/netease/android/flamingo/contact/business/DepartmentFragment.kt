/*
 * Shows a department breadcrumb above a container holding one ContactFragment per organization
 * level. Each pushFragment call replaces the container, records the transaction's back stack id on
 * a new tab, and appends an arrow plus that tab to tabContainer. Tapping an earlier tab pops the
 * child back stack to that id, and the back stack listener then trims the tabs to match. The first
 * tab is a fixed "all departments" label that finishes the activity; the second is the root
 * organization, which is never on the back stack.
 */
package com.netease.android.flamingo.contact.business

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.contact.business.databinding.CbFragmentDepartmentBinding
import com.netease.android.flamingo.contact.data.Organization

class DepartmentFragment : BaseFragment() {

    private val binding by viewBinding(CbFragmentDepartmentBinding::bind)

    /**
     * Label of the leading tab; tapping a tab with this text finishes the host activity.
     */
    private var fakeTab: String
    private var organization: Organization? = null
    /**
     * Root organization's name; a tapped tab with this name pops the whole child back stack
     * instead of popping to its own id.
     */
    private var initTabName: String? = null
    /**
     * Back stack id of the first transaction put on the back stack; popAll pops inclusively from
     * here, and it is reset once the stack empties so the next push records a fresh one.
     */
    private var firstBackStackId: Int? = null
    /**
     * The two are the "all" tab and the root tab, which have no back stack entries.
     */
    private val fakeTabCount = 2 //需要减去的伪item数量

    private var currentTitle: String? = null

    init {
        fakeTab = FAKE_TAB_ALL
    }

    /**
     * Pops one child level and returns true; false means the fragment is not attached or no child
     * level is left to pop.
     */
    fun canPop(): Boolean {
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.cb__fragment_department
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // A missing argument yields null, and then onInflated adds no tabs and no list.
        organization = args.getSerializable(EXTRA_ORGANIZATION) as Organization?
    }

    override fun onInflated(view: android.view.View, savedInstanceState: Bundle?) {
        organization?.let {
            fakeTab = FAKE_TAB_ALL
            // -100 is only stored on the fake tab; its click path finishes the activity without
            // using the id.
            addTab(fakeTab, -100)
            // The root is not put on the back stack, so commit returns a negative id for the root
            // tab; its taps go through popAll because its name equals initTabName.
            pushFragment(it, false)
            initTabName = it.name
        }
        childFragmentManager.addOnBackStackChangedListener {
            val fragmentCount = childFragmentManager.backStackEntryCount
            // Counts only TextView tabs, skipping the arrow images, then subtracts the two tabs
            // that have no back stack entry.
            val tabCount = (0 until binding.tabContainer.childCount)
                .fold(initial = 0) { total, i ->
                    if (binding.tabContainer.getChildAt(i) !is TextView) {
                        total
                    } else {
                        total + 1
                    }
                } - fakeTabCount
            if (fragmentCount < tabCount) {//回退
                updateTab(tabCount, fragmentCount)
            }
            if (fragmentCount == 0) {
                firstBackStackId = null
            }

            // Posted so the scroll runs after the tab changes are laid out, keeping the newest tab
            // in view.
            binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_RIGHT) }
        }
    }

    private fun addTab(tabName: String, id: Int) {
        // The current last child is always a tab, because an arrow is only added right before a
        // tab; it is recoloured as a clickable ancestor.
        if (binding.tabContainer.childCount > 0) {
            (binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1) as TextView).setTextColor(
                AppContext.getColor(
                    R.color.app_color
                )
            )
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
        binding.tabContainer.addView(buildTabView(tabName, id))
    }

    private fun buildTabView(tabName: String, id: Int): android.view.View {
        return TextView(requireContext()).apply {
            textSize = 14f
            setTextColor(AppContext.getColor(R.color.color_text_3))
            text = tabName
            includeFontPadding = false
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            setOnClickListener {
                // The last tab is the level already shown, so tapping it does nothing.
                if (binding.tabContainer.indexOfChild(this) != binding.tabContainer.childCount - 1) {
                    opFragmentStack(tabName, id)
                }
            }
        }
    }

    private fun opFragmentStack(tabName: String, id: Int) {
        if (tabName == fakeTab) {
            activity?.finish()
        } else {
            if (tabName == initTabName) {
                popAll()
            } else {
                // Flag 0 keeps the entry with this id, leaving that tab's level on screen.
                childFragmentManager.popBackStack(id, 0)
            }
        }
    }

    private fun popAll() {
        // Falls back to 0 when no id was recorded.
        childFragmentManager.popBackStack(firstBackStackId ?: 0, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        firstBackStackId = null
    }

    private fun updateTab(tabCount: Int, fragmentCount: Int) {
        val childCount = binding.tabContainer.childCount
        // Every tab after the first comes with one arrow, so dropping n tabs removes 2n views;
        // e.g. tabs all, root, A, B give tabCount 2, and with one entry left removeCount is 2,
        // dropping B and its arrow.
        val removeCount = 2 * (tabCount - fragmentCount)
        binding.tabContainer.removeViews(childCount - removeCount, removeCount)
        val lastView = binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1)
        if (lastView is TextView) {
            // The new last tab marks the level now shown.
            lastView.setTextColor(AppContext.getColor(R.color.c_7D8085))
            val text = lastView.text
            updateTitle(text)
        }
    }

    private fun updateTitle(text: CharSequence) {
        val isDepartmentActivity = activity is DepartmentActivity
        currentTitle = text.toString()
    }

    fun pushFragment(organization: Organization, addToBackStack: Boolean = true, addTab: Boolean = true) {
        // commit returns the back stack entry id when addToBackStack was called, otherwise a
        // negative value.
        val commitId = childFragmentManager.beginTransaction()
            .replace(
                binding.fContainer.id,
                ContactFragment.newInstance(organization),
                if (addToBackStack) organization.name else ROOT
            ).apply {
                if (addToBackStack) {
                    addToBackStack(null)
                    updateTitle(organization.name ?: "")
                }
            }.commit()
        // Only the first back-stacked push is kept, so popAll can unwind every pushed level at
        // once.
        if (commitId != -1 && firstBackStackId == null) {
            firstBackStackId = commitId
        }
        if (addTab) {
            // The tab keeps commitId so a later tap can pop back to exactly this level.
            addTab(organization.name ?: "", commitId)
        }
    }

    companion object {
        private const val EXTRA_ORGANIZATION = "EXTRA_ORGANIZATION"
        const val ROOT = "root"
        /**
         * Read from resources once, when the companion is set up.
         */
        private val FAKE_TAB_ALL = AppContext.getString(R.string.contact__s_all_department)

        fun newInstance(organization: Organization?): DepartmentFragment {
            return DepartmentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_ORGANIZATION, organization)
                }
            }
        }
    }
}
