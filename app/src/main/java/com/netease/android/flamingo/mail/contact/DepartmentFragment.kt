/*
 * Browses an organization tree as a stack of ContactFragment levels inside a child container, with
 * a row of breadcrumb tab views that mirrors the child back stack. showOrganization pushes a level
 * and adds a tab. Tab clicks and popBackStackIfPossible pop the stack, and the back stack listener
 * then trims trailing tabs until their count matches the entry count. The select and single-choice
 * flags travel in the arguments bundle and are passed to each level. Select-all requests go to
 * whichever ContactFragment is currently in the container.
 */
package com.netease.android.flamingo.mail.contact

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.Organization
import com.netease.android.flamingo.mail.selection.SelectAllHandler
import com.netease.android.flamingo.mail.selection.SelectionHost

import kotlinx.android.synthetic.main.fragment_department.*

class DepartmentFragment : BaseFragment(), SelectionHost {
    private var title: String? = null
    // Holds the id returned by the first commit that has a back-stack entry; popping inclusively
    // to this id returns to the root level. It is reset to null once the stack is empty.
    private var backStackIndex: Int? = null
    private var organization: Organization? = null
    private var currentTag: String? = null

    companion object {
        fun newInstance(
            organization: Organization,
            selectMode: Boolean = false,
            singleChoice: Boolean = false
        ): DepartmentFragment {
            return DepartmentFragment()
                .apply {
                    arguments = Bundle().apply {
                        // These keys are read back by initArguments, isSelectMode and
                        // isSingleChoice.
                        putSerializable("group", organization)
                        putBoolean("select_mode", selectMode)
                        putBoolean("single_choice", singleChoice)
                    }
                }
        }
    }

    override fun isSelectMode(): Boolean {
        return arguments?.getBoolean("select_mode") ?: false
    }

    override fun isSingleChoice(): Boolean {
        return arguments?.getBoolean("single_choice") ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_department
    }

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        organization = bundle.getSerializable("group") as Organization?
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        organization?.let {

            if (!isSelectMode()) {
                // This fixed first tab has no back-stack entry. Its -100 position is never used as
                // a pop target, because popToTab matches the tab by its name first.
                addTab("通讯录", -100)
            } else {
                addTab("全部部门", -100)
            }

            // The root level is committed without a back-stack entry. In browse mode it also gets
            // its own tab named after the organization, and popToTab matches that tab through
            // title.
            showOrganization(it, withBackStack = false, withTab = !isSelectMode())
            title = if (!isSelectMode()) it.name else "全部部门"
        }

        childFragmentManager.addOnBackStackChangedListener {
            val stackCount = childFragmentManager.backStackEntryCount
            var tabCount = 0
            repeat(tabContainer.childCount) {
                if (tabContainer.getChildAt(it) is TextView) {
                    tabCount++
                }
            }
            // Tabs created without a back stack entry are not counted
            if (isSelectMode()) {
                tabCount -= 1
            } else {
                tabCount -= 2
            }

            // Example in browse mode: after two levels are pushed there are 4 title views, so
            // tabCount is 2. After one pop, stackCount is 1, and removeTabs(2, 1) removes the last
            // arrow and the last title.
            if (stackCount < tabCount) {
                removeTabs(tabCount, stackCount)
            }
            if (stackCount == 0) {
                backStackIndex = null
            }
            // The scroll is posted so it runs after the changed tab row has been laid out, keeping
            // the newest tab in view.
            scrollView.post {
                scrollView.fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    // Pops one pushed level and returns true. It returns false when the fragment is not added or
    // only the root level remains, which leaves back handling to the caller.
    fun popBackStackIfPossible(): Boolean {
        if (isAdded) {
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
                return true
            }
        }
        return false
    }

    private fun popToTab(tabName: String, popIndex: Int) {
        if (tabName == "通讯录") {
            activity?.finish()
        } else if (tabName == title) {
            // Pops every pushed level, the first one included, which returns to the root. When no
            // id was recorded, it pops inclusively to id 0.
            childFragmentManager.popBackStack(backStackIndex ?: 0, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            backStackIndex = null
        } else {
            // Flag 0 keeps the tapped tab's own entry, so that level stays on screen and only
            // deeper levels are removed.
            childFragmentManager.popBackStack(popIndex, 0)
        }
    }

    private fun removeTabs(tabCount: Int, stackCount: Int) {
        val count = tabContainer.childCount
        // Each removed level has an arrow view and a title view
        val index = (tabCount - stackCount) * 2
        // Removes trailing views. For example, 7 children with tabCount 3 and stackCount 1 give
        // index 4, which leaves 3 children.
        tabContainer.removeViews(count - index, index)
        // The new last title gets the current-tab colour back and becomes the screen title.
        val textView = tabContainer.getChildAt(tabContainer.childCount - 1)
        if (textView is TextView) {
            textView.setTextColor(AppContext.getColor(R.color.c_7D8085))
            setCurrentTitle(textView.text)
        }
    }

    private fun createTabView(title: String, position: Int): View {
        return TextView(requireContext()).apply {
            textSize = 13f
            setTextColor(AppContext.getColor(R.color.c_7D8085))
            text = title
            includeFontPadding = false
            gravity = Gravity.CENTER
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams = params

            setOnClickListener {
                // The last tab is the level already shown, so tapping it does nothing.
                if (tabContainer.indexOfChild(this) == tabContainer.childCount - 1) {
                    return@setOnClickListener
                }
                popToTab(title, position)
            }
        }
    }

    fun showOrganization(organization: Organization, withBackStack: Boolean = true, withTab: Boolean = true) {
        val backStack = childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ContactFragment.newInstance(organization, isSelectMode(), isSingleChoice()),
                organization.name
            )
        if (withBackStack) {
            backStack.addToBackStack(null)
            setCurrentTitle(organization.name)
        }
        // commit returns a back-stack entry id only when addToBackStack was called and a negative
        // value otherwise, so the root commit never sets backStackIndex.
        val index = backStack.commit()
        if (index != -1 && backStackIndex == null) {
            backStackIndex = index
        }
        if (withTab) {
            addTab(organization.name, index)
        }
    }

    private fun setCurrentTitle(title: CharSequence) {
        if (activity is ContactActivity) {
            (activity as ContactActivity).updateTitle(title)
        }
        currentTag = title.toString()
    }

    private fun addTab(title: String, position: Int) {
        // Before the new tab is appended, the previous last tab is recoloured with app_color and
        // an arrow separator is inserted. Tabs therefore alternate title, arrow, title, and
        // removeTabs relies on this pairing.
        if (tabContainer.childCount > 0) {
            val tab =
                tabContainer.getChildAt(tabContainer.childCount - 1) as TextView
            tab.setTextColor(AppContext.getColor(R.color.app_color))
            tabContainer.addView(ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_arrow_right)
                val params = LinearLayout.LayoutParams(AdDensityUtil.dp2px(5), AdDensityUtil.dp2px(9))
                params.gravity = Gravity.CENTER_VERTICAL
                params.marginStart = AdDensityUtil.dp2px(9)
                params.marginEnd = AdDensityUtil.dp2px(9)
                layoutParams = params
            })
        }
        tabContainer.addView(createTabView(title, position))
    }

    override fun getSelectAllHandler(): SelectAllHandler? {
        // The fragment currently shown in the container is the current level, the root included.
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        return if (fragment is ContactFragment) {
            fragment.getSelectAllHandler()
        } else {
            null
        }
    }

    fun setAllSelected(isAll: Boolean) {
        // Ignored outside select mode. Otherwise the call goes to the current level's handler, if
        // it has one.
        if (!isSelectMode()) return
        getSelectAllHandler()?.setAllSelected(isAll)
    }
}
