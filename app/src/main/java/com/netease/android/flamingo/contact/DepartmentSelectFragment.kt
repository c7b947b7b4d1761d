/*
 * Shows an organization's contact picker as a stack of child ContactSelectFragment levels, with a
 * breadcrumb bar of tabs above it. onInflated adds one or two fixed tabs and a root level that is
 * not on the back stack. pushFragment then adds one back-stack entry and one tab (arrow plus
 * label) for each department opened. A back-stack listener trims tabs whenever entries are popped,
 * which keeps the tab bar and the child stack in step.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.databinding.ContactFragmentDepartmentBinding
import com.netease.android.flamingo.contact.selector.ContactSelector

class DepartmentSelectFragment : BaseFragment(), IContactSelectedFragment {

    companion object {
        private const val EXTRA_GROUP = "group"
        private const val EXTRA_HAS_MULTI_COMPANY = "has_multi_company"

        // 根组织和全部组织的tab ID标识固定为-100
        private const val FAKE_TAB_ID = -100
        private val FAKE_TAB_ADDRESS_BOOK = AppContext.getString(R.string.common__s_tab_address_book)
        private val FAKE_TAB_ALL = AppContext.getString(R.string.contact__s_all_department)
        private const val ROOT = "root"

        /**
         * A null organization gives a picker with only the address book tab.
         */
        fun newInstance(
            organization: Organization?,
            selectParams: ContactSelector.SelectParams,
            hasMultiCompany: Boolean = false
        ): DepartmentSelectFragment {
            val fragment = DepartmentSelectFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_GROUP, organization)
            bundle.putParcelable("select_params", selectParams)
            bundle.putBoolean(EXTRA_HAS_MULTI_COMPANY, hasMultiCompany)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding by viewBinding(ContactFragmentDepartmentBinding::bind)

    private var organization: Organization? = null
    private var selectParams = ContactSelector.DEFAULT_SELECT_PARAMS
    private var initTabName: String? = null

    private var fakeTab = FAKE_TAB_ALL
    /**
     * The number of fixed tabs: the address book tab, plus an organization tab when an
     * organization was given.
     */
    private val fakeTabCount get() = if (organization == null) 1 else 2
    /**
     * Tag of the child fragment for the current level, set by updateTitle.
     */
    private var currentTitle: String? = null
    private var hasMultiCompany = false

    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null
    override fun getLayoutResId(): Int {
        return R.layout.contact__fragment_department
    }

    override fun isSingleChoice(): Boolean {
        return selectParams.singleChoice
    }

    /**
     * Falls back to the root level, tagged ROOT, when no child fragment carries currentTitle, as
     * after popping back to a fixed tab.
     */
    override fun getContactAdapterList(): List<IContactSelectAdapter>? {
        val currentF = childFragmentManager.findFragmentByTag(currentTitle)
            ?: childFragmentManager.findFragmentByTag(ROOT)
        if (currentF is IContactSelectedFragment) {
            return (currentF as IContactSelectedFragment).getContactAdapterList()
        }

        return null
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // A missing select_params entry keeps DEFAULT_SELECT_PARAMS.
        organization = (args.getSerializable(EXTRA_GROUP) as Organization?)
        (args.getParcelable<ContactSelector.SelectParams>("select_params"))?.let {
            selectParams = it
        }
        hasMultiCompany = args.getBoolean(EXTRA_HAS_MULTI_COMPANY)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        organization?.let { group ->
            // show tab header
            fakeTab = FAKE_TAB_ADDRESS_BOOK
            addTab(fakeTab, FAKE_TAB_ID)
            // The second tab shows the organization's name only with several companies.
            // initTabName lets a click on that name pop everything, like the all tab.
            var orgTab = FAKE_TAB_ALL
            if (hasMultiCompany) {
                orgTab = group.name ?: FAKE_TAB_ALL
            }
            addTab(orgTab, FAKE_TAB_ID)
            // The root level gets no back-stack entry and no tab, because the fixed tabs stand for
            // it.
            pushFragment(group, false, false)
            initTabName = group.name
        } ?: run {
            fakeTab = FAKE_TAB_ADDRESS_BOOK
            addTab(fakeTab, FAKE_TAB_ID)
            pushFragment(null, false, false)
        }

        // tabSize counts only pushed labels. Example: two fixed tabs and three pushed levels give
        // 5 labels and 4 arrows. Popping to one entry gives size 1 < tabSize 3, so updateTab drops
        // the last 4 views.
        childFragmentManager.addOnBackStackChangedListener {
            var size = childFragmentManager.backStackEntryCount
            val count = binding.tabContainer.childCount
            val tabSize = (0 until count).count { index ->
                binding.tabContainer.getChildAt(index) is TextView
            } - fakeTabCount
            if (size < tabSize) {
                updateTab(tabSize, size)
            }
            if (size == 0) {
                firstBackStackId = null
            }
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    /**
     * Id of the earliest pushed commit. popAll pops through it inclusively, which leaves only the
     * root level.
     */
    private var firstBackStackId: Int? = null

    /**
     * With the back stack, the level is tagged with the department name so getContactAdapterList
     * can find it. Without it, the level is tagged ROOT.
     */
    fun pushFragment(
        organization: Organization?, addToBackStack: Boolean = true,
        needAddTab: Boolean = true
    ) {
        val transaction = childFragmentManager.beginTransaction()
        if (addToBackStack) {
            transaction.replace(
                binding.fContainer.id,
                ContactSelectFragment.newInstance(organization, selectParams).apply {
                    setOnRecyclerViewScrollerChangedListener(
                        this@DepartmentSelectFragment.onRecyclerViewScrollerChangedListener
                    )
                },
                organization?.name
            )
            transaction.addToBackStack(null)
            updateTitle(organization?.name ?: "")
        } else {
            transaction.replace(
                binding.fContainer.id,
                ContactSelectFragment.newInstance(organization, selectParams).apply {
                    setOnRecyclerViewScrollerChangedListener(
                        this@DepartmentSelectFragment.onRecyclerViewScrollerChangedListener
                    )
                }, ROOT
            )
        }
        // commit returns -1 for a transaction that is not on the back stack, so only pushed levels
        // are recorded. The tab keeps this id so a click can pop back to it.
        val id = transaction.commit()
        if (id != -1 && firstBackStackId == null) {
            firstBackStackId = id
        }
        if (needAddTab) {
            addTab(organization?.name ?: "", id)
        }
    }

    private fun updateTitle(title: CharSequence) {
        (activity as? ContactSelectActivity)?.setTitleText(title)
        currentTitle = title.toString()
    }

    /**
     * Each pushed level owns an arrow and a label, so (tabSize - size) * 2 views are removed from
     * the end. The new last label turns grey again and becomes the title.
     */
    private fun updateTab(tabSize: Int, size: Int) {
        val firstChildCount = binding.tabContainer.childCount
        val count = (tabSize - size) * 2
        binding.tabContainer.removeViews(firstChildCount - count, count)
        val lastChild = binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1)
        if (lastChild is TextView) {
            lastChild.setTextColor(AppContext.getColor(R.color.c_7D8085))
            updateTitle(lastChild.text)
        }
    }

    /**
     * Before a new tab is appended, the previous last label turns app_color and an arrow is
     * inserted; the first tab gets no arrow.
     */
    private fun addTab(name: String, backStackId: Int) {
        if (binding.tabContainer.childCount > 0) {
            val endView = binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1)
            (endView as TextView).setTextColor(AppContext.getColor(R.color.app_color))

            binding.tabContainer.addView(
                ImageView(requireContext()).apply {
                    setImageResource(R.drawable.ic_department_arrow_right)
                    layoutParams = LinearLayout.LayoutParams(dp2px(5), dp2px(9)).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        marginStart = dp2px(9)
                        marginEnd = dp2px(9)
                    }
                }
            )
        }
        binding.tabContainer.addView(buildTabView(name, backStackId))
    }

    private fun buildTabView(name: String, backStackId: Int): View {
        return TextView(requireContext()).apply {
            textSize = 13f
            setTextColor(AppContext.getColor(R.color.c_7D8085))
            text = name
            includeFontPadding = false
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            setOnClickListener {
                // the last tab is the current one, nothing to pop
                if (binding.tabContainer.indexOfChild(this) == binding.tabContainer.childCount - 1) {
                    return@setOnClickListener
                }
                opFragmentStack(name, backStackId)
            }
        }
    }

    /**
     * The all tab and the initial organization tab pop everything. The address book tab also pops
     * everything and then triggers the activity's back press. Any other tab pops down to its own
     * commit without the inclusive flag, so its level stays on top.
     */
    private fun opFragmentStack(name: String, backStackId: Int) {
        if (name == FAKE_TAB_ALL) {
            popAll()
        } else if (name == fakeTab) {
            popAll()
            activity?.onBackPressed()
        } else if (name == initTabName) {
            popAll()
        } else {
            childFragmentManager.popBackStack(backStackId, 0)
        }
    }

    private fun popAll() {
        childFragmentManager.popBackStack(firstBackStackId ?: 0, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        firstBackStackId = null
    }

    /**
     * Returns true only when a pushed level was popped; the root level is never popped here.
     */
    fun canPop(): Boolean {
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun open(type: ContactItemType, data: Any?, activity: Activity) {
        super<IContactSelectedFragment>.open(type, data, activity)
    }

    /**
     * Stored and handed to each child level that pushFragment creates later; levels already
     * created keep their listener.
     */
    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        this.onRecyclerViewScrollerChangedListener = listener
    }
}
