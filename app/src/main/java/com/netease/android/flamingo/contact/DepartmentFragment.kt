/*
 * Shows an organization as a breadcrumb of tabs above a child container, with one ContactFragment
 * for each department level. pushFragment replaces the child fragment, adds a back-stack entry and
 * appends a tab. The child back-stack listener trims tabs so the tabs after the two leading ones
 * match the entry count. Tapping a tab pops back to its level, pops every entry, or finishes the
 * activity. The select-all box and getContactAdapter act on whichever ContactFragment is shown,
 * found by tag.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.databinding.ContactFragmentDepartmentBinding

class DepartmentFragment : BaseFragment(),
    ContactSelectedFragment {

    companion object {

        const val ROOT = "root"
        private val FAKE_TAB_ADDRESS_BOOK = AppContext.getString(R.string.core__s_address_book)
        private val FAKE_TAB_ALL = AppContext.getString(R.string.contact__s_all_department)

        fun newInstance(
            organization: Organization,
            selectMode: Boolean = false,
            singleChoice: Boolean = false,
            taskId: Int = 0
        ) = DepartmentFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("group", organization)
            bundle.putBoolean("select_mode", selectMode)
            bundle.putBoolean("single_choice", singleChoice)
            bundle.putInt("select_task_id", taskId)
            arguments = bundle
        }
    }

    private lateinit var mBinding: ContactFragmentDepartmentBinding

    private var organization: Organization? = null

    // 第一个入栈的 FragmentId，内部判断用
    private var firstBackStackId: Int? = null

    // 第一个 tab 的 name，内部判断用
    private var initTabName: String? = null

    // 虚拟的 tab
    private var fakeTab = FAKE_TAB_ALL

    // 虚拟的 tab 数量
    private val fakeTabCount = 2

    /**
     * Name of the level on screen, which is also the tag of its ContactFragment, so
     * getContactAdapter can find the visible list.
     */
    private var currentTitle: String? = null

    /**
     * The leading fake tab pops every entry in select mode and otherwise finishes the activity.
     * The root tab also pops every entry. Any other tab pops the entries above its own backStackId
     * and keeps that entry, so its department stays shown.
     */
    private fun opFragmentStack(tabName: String, backStackId: Int) {
        if (tabName == fakeTab) {
            if (isSelectMode()) {
                popAll()
            } else {
                activity?.finish()
            }
        } else {
            if (tabName == initTabName) {
                popAll()
            } else {
                childFragmentManager.popBackStack(backStackId, 0)
            }
        }
    }

    private fun selectAll(select: Boolean) {
        if (!isSelectMode()) return
        getContactAdapter()?.selectAll(select)
    }

    /**
     * Pops the first pushed entry inclusively, which also removes every entry above it and leaves
     * the root fragment. Clearing the id lets the next push record a new anchor.
     */
    private fun popAll() {
        childFragmentManager.popBackStack(firstBackStackId ?: 0, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        firstBackStackId = null
    }

    /**
     * Tabs alternate with arrow images, so a TextView sits at both ends. The previous last tab is
     * recolored to the app color, and the new tab keeps the grey of the current level.
     */
    private fun addTab(tabName: String, backStackId: Int) {
        if (mBinding.tabContainer.childCount > 0) {
            (mBinding.tabContainer.getChildAt(mBinding.tabContainer.childCount - 1) as TextView).setTextColor(
                AppContext.getColor(R.color.app_color)
            )

            val arrow = ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_department_arrow_right)
                layoutParams = LinearLayout.LayoutParams(
                    5.dp2px(),
                    9.dp2px()
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    marginStart = 9.dp2px()
                    marginEnd = 9.dp2px()
                }
            }
            mBinding.tabContainer.addView(arrow)
        }
        mBinding.tabContainer.addView(buildTabView(tabName, backStackId))
    }

    /**
     * Fake tabs get -100, which is never popped to, because opFragmentStack handles their names
     * before it uses the id.
     */
    private fun buildTabView(tabName: String, backStackId: Int) = TextView(requireContext()).apply {
        textSize = 13f
        setTextColor(AppContext.getColor(R.color.c_7D8085))
        text = tabName
        includeFontPadding = false
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        setOnClickListener {
            val index = mBinding.tabContainer.indexOfChild(this)
            if (index == mBinding.tabContainer.childCount - 1) return@setOnClickListener
            opFragmentStack(tabName, backStackId)
        }
    }

    /**
     * Pops one level and returns true if the child stack had an entry. It returns false when the
     * fragment is not added or is already at its root.
     */
    fun canPop(): Boolean {
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    /**
     * Each dropped tab takes its arrow with it, hence the factor two. Example: All, arrow, Org,
     * arrow, A, arrow, B is seven views with two counted tabs. With one entry left, reduceCount is
     * 2 and index is 5, which removes the last arrow and B. A then turns grey and becomes the
     * title.
     */
    private fun updateTab(newTabCount: Int, newBackStackEntryCount: Int) {
        val count = mBinding.tabContainer.childCount
        val reduceCount = (newTabCount - newBackStackEntryCount) * 2
        val index = count - reduceCount
        mBinding.tabContainer.removeViews(index, reduceCount)

        val last = mBinding.tabContainer.getChildAt(mBinding.tabContainer.childCount - 1)
        if (last is TextView) {
            last.setTextColor(AppContext.getColor(R.color.c_7D8085))
            updateTitle(last.text)
        }
    }

    /**
     * Handed to each ContactFragment only when pushFragment creates it, so setting it later
     * reaches only levels pushed afterwards.
     */
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    override fun getLayoutResId(): Int = R.layout.contact__fragment_department

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        organization = args.getSerializable("group") as Organization?
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentDepartmentBinding.bind(view)

        organization?.let {
            // In select mode the two tabs are the address book and all-department, and the root
            // organization gets no tab. Otherwise all-department is followed by the organization
            // name. Either way two tabs come before the pushed levels, which fakeTabCount relies
            // on.
            fakeTab = if (isSelectMode()) FAKE_TAB_ADDRESS_BOOK else FAKE_TAB_ALL
            addTab(fakeTab, -100)
            if (isSelectMode()) {
                addTab(FAKE_TAB_ALL, -100)
            }
            pushFragment(it, false, !isSelectMode())
            initTabName = if (isSelectMode()) FAKE_TAB_ALL else it.name
        }

        // Counts TextView children minus the two leading tabs and trims the tail when pops leave
        // fewer entries than tabs. Pushes add their own tab, so nothing is added here.
        childFragmentManager.addOnBackStackChangedListener {
            val newStackCount = childFragmentManager.backStackEntryCount
            val newTabCount = (0 until mBinding.tabContainer.childCount).fold(0) { accu, curr ->
                if (mBinding.tabContainer.getChildAt(curr) is TextView) accu + 1 else accu
            } - fakeTabCount
            if (newStackCount < newTabCount) {
                updateTab(newTabCount, newStackCount)
            }
            if (newStackCount == 0) firstBackStackId = null

            // Posted so the scroll runs after the changed tabs are laid out, which keeps the
            // newest tab in view.
            mBinding.scrollView.post {
                mBinding.scrollView.fullScroll(View.FOCUS_RIGHT)
            }
        }

        changeSelectAllVisibility(false)
        mBinding.selectAllCheck.isChecked = false
        // The resulting check state goes to the visible adapter; selectAll ignores it outside
        // select mode.
        mBinding.selectAllCheck.setOnClickListener {
            mBinding.selectAllCheck.toggle()
            selectAll(mBinding.selectAllCheck.isChecked)
        }
    }

    override fun getContactAdapter(): ContactSelectAdapter? {
        // At the root, the title tag matches no fragment, so the lookup falls back to the ROOT
        // fragment.
        var fragment: Fragment? = childFragmentManager.findFragmentByTag(currentTitle)
        if (fragment == null) {
            fragment = childFragmentManager.findFragmentByTag(ROOT)
        }

        if (fragment is ContactFragment) {
            return fragment.getContactAdapter()
        }

        return null
    }

    fun pushFragment(organization: Organization, useBackStack: Boolean = true, needAddTab: Boolean = true) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(
                mBinding.fragmentContainer.id,
                ContactFragment.newInstance(
                    organization,
                    isSelectMode(),
                    isSingleChoice(),
                    taskId()
                ).apply {
                    this.onRecyclerViewScrollerChangedListener = this@DepartmentFragment.onRecyclerViewScrollerChangedListener
                },
                if (useBackStack) organization.name else ROOT
            )
        if (useBackStack) {
            transaction.addToBackStack(null)
            updateTitle(organization.name ?: "")
        }
        // commit returns an entry id only after addToBackStack and a negative number otherwise, so
        // the root commit never sets firstBackStackId.
        val backStackId = transaction.commit()
        if (backStackId != -1) {
            if (firstBackStackId == null) {
                firstBackStackId = backStackId
            }
        }
        if (needAddTab) {
            addTab(organization.name ?: "", backStackId)
        }
    }

    /**
     * Sets the host's title only for a ContactActivity, but always records currentTitle for the
     * adapter lookup.
     */
    private fun updateTitle(title: CharSequence) {
        if (activity is ContactActivity) {
            (activity as ContactActivity).setTitleText(title)
        }
        currentTitle = title.toString()
    }

    fun setSelectAllState(boolean: Boolean) {
        mBinding.selectAllCheck.isChecked = boolean
        mBinding.selectAllCheck.text = if (boolean) {
            getString(R.string.core__s_cancel_all_select)
        } else {
            getString(R.string.core__s_all_select)
        }
    }

    fun changeSelectAllVisibility(boolean: Boolean) {
        mBinding.selectAllCheck.autoVisibility(boolean, invisible = true)
    }

    /**
     * 是否是选择单个联系人模式
     */
    override fun isSingleChoice(): Boolean = arguments?.getBoolean("single_choice") ?: false


    /**
     * 是否是选择模式
     */
    override fun isSelectMode(): Boolean = arguments?.getBoolean("select_mode") ?: false

    /**
     * 任务id
     */
    override fun taskId(): Int = arguments?.getInt("select_task_id") ?: 0


    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        onRecyclerViewScrollerChangedListener = listener
    }
}
