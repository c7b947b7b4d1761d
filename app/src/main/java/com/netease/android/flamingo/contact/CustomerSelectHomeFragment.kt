/*
 * Hosts the customer branch of the contact picker as a breadcrumb tab bar above a child fragment
 * container. onInflated adds a fixed first tab and the root CustomerSelectFragment. pushFragment
 * replaces the container with a customer's contact page, may add it to the child back stack, and
 * appends a tab that carries the commit id. A back-stack listener trims trailing tabs after pops,
 * so the tabs other than the fixed one follow backStackEntryCount. Clicking a breadcrumb pops to
 * that entry or back to the root, and currentTitle picks which child fragment supplies the
 * adapters.
 */
package com.netease.android.flamingo.contact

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
import com.netease.android.flamingo.contact.databinding.ContactFragmentDepartmentBinding
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class CustomerSelectHomeFragment : BaseFragment(), IContactSelectedFragment {

    companion object {
        private const val ROOT = "root"
        private val FAKE_TAB_CUSTOMER = AppContext.getString(R.string.contact__customer_contact)
        /**
         * Used as the fixed tab's back-stack id; it is never popped to, because clicking that tab
         * goes through popAll.
         */
        private const val FAKE_TAB_ID = -100
        fun newInstance(selectParams: ContactSelector.SelectParams): CustomerSelectHomeFragment {
            val fragment = CustomerSelectHomeFragment()
            val args = Bundle()
            args.putParcelable("select_params", selectParams)
            fragment.arguments = args
            return fragment
        }
    }

    private val binding: ContactFragmentDepartmentBinding by viewBinding(ContactFragmentDepartmentBinding::bind)
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? =
        null

    private var selectParams = ContactSelector.DEFAULT_SELECT_PARAMS
    private var initTabName: String? = null
    private var currentTitle: String? = null
    /**
     * Id of the first commit that went onto the back stack; popAll pops inclusively to it, which
     * clears every pushed entry.
     */
    private var firstBackStackId: Int? = null
    private var fakeTab: String = FAKE_TAB_CUSTOMER
    private val fakeTabCount = 1

    override fun isSingleChoice(): Boolean = selectParams.singleChoice

    override fun getLayoutResId() = R.layout.contact__fragment_department

    private fun buildTabView(tabName: String, backStackId: Int): View {
        val tabView = TextView(requireContext())
        tabView.textSize = 13f
        tabView.setTextColor(AppContext.getColor(R.color.c_7D8085))
        tabView.text = tabName
        tabView.includeFontPadding = false
        tabView.gravity = Gravity.CENTER
        tabView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        tabView.setOnClickListener {
            // The last tab is the page on screen, so clicking it does nothing.
            if (binding.tabContainer.indexOfChild(tabView) == binding.tabContainer.childCount - 1) {
                // the last tab is the current page
                return@setOnClickListener
            }
            opFragmentStack(tabName, backStackId)
        }
        return tabView
    }

    private fun opFragmentStack(tabName: String, backStackId: Int) {
        // Both the fixed tab and initTabName hold FAKE_TAB_CUSTOMER, so they return to the root.
        // Any other tab pops with flags 0, which keeps its own entry and shows its page.
        if (tabName == fakeTab) {
            popAll()
        } else if (tabName == initTabName) {
            popAll()
        } else {
            childFragmentManager.popBackStack(backStackId, 0)
        }
    }

    private fun popAll() {
        // Falls back to id 0 when no push has been recorded.
        childFragmentManager.popBackStack(firstBackStackId ?: 0, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        firstBackStackId = null
    }

    /**
     * Each tab after the first is preceded by an arrow, and the previous last tab is recolored as
     * a clickable ancestor. That is why updateTab removes two views per dropped tab.
     */
    private fun addTab(tabName: String, backStackId: Int) {
        // setLastTabSelected
        if (binding.tabContainer.childCount > 0) {
            (binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1) as TextView)
                .setTextColor(AppContext.getColor(R.color.app_color))

            binding.tabContainer.addView(ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_department_arrow_right)
                val layoutParams = LinearLayout.LayoutParams(
                    5.dp2px(),
                    9.dp2px()
                )
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                layoutParams.marginStart = 9.dp2px()
                layoutParams.marginEnd = 9.dp2px()
                this.layoutParams = layoutParams
            })
        }
        binding.tabContainer.addView(buildTabView(tabName, backStackId))
    }

    private fun updateTab(tabCount: Int, stackCount: Int) {
        val lastChildIndex = binding.tabContainer.childCount
        // Example: the fixed tab plus three pushed tabs is seven children. With tabCount 3 and
        // stackCount 1, four views are removed from index 3, which leaves the fixed tab, an arrow
        // and the first pushed tab.
        val removeCount = (tabCount - stackCount) * 2
        binding.tabContainer.removeViews(lastChildIndex - removeCount, removeCount)
        // The surviving last tab is turned back to the grey current color, and its text becomes
        // currentTitle.
        val lastView = binding.tabContainer.getChildAt(binding.tabContainer.childCount - 1)
        (lastView as? TextView)?.let {
            it.setTextColor(AppContext.getColor(R.color.c_7D8085))
            it.text.let { text ->
                updateTitle(text)
            }
        }
    }

    fun canPop(): Boolean {
        // Returns true after popping one entry so the caller can consume the back press; returns
        // false when detached or the stack is empty.
        return if (!isAdded || childFragmentManager.backStackEntryCount <= 0) {
            false
        } else {
            childFragmentManager.popBackStack()
            true
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        addTab(fakeTab, FAKE_TAB_ID)
        initTabName = FAKE_TAB_CUSTOMER
        // Keep the tab bar in step with the back stack after a pop
        childFragmentManager.addOnBackStackChangedListener {
            val backStackEntryCount = childFragmentManager.backStackEntryCount
            // Only TextViews are tabs; the arrow ImageViews are excluded before the fixed tab is
            // subtracted.
            val tabCount = (0 until binding.tabContainer.childCount).count {
                binding.tabContainer.getChildAt(it) is TextView
            } - fakeTabCount
            // Only shrinking is handled here, because pushFragment adds its own tab.
            if (backStackEntryCount < tabCount) {
                updateTab(tabCount, backStackEntryCount)
            }
            if (backStackEntryCount == 0) {
                firstBackStackId = null
            }
            // Posted so the scroll runs after the tab row has been laid out again, which keeps the
            // newest tab visible.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_RIGHT)
            }
        }
        // The root is added without a back-stack entry, so it stays beneath all pushes and can be
        // found by its ROOT tag.
        childFragmentManager.beginTransaction()
            .add(
                R.id.fContainer,
                CustomerSelectFragment.newInstance(),
                ROOT
            )
            .commit()
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter>? {
        // Returns null while the fragment has no host.
        if (host == null) {
            return null
        }
        // Pushed pages are tagged with their company name, which currentTitle mirrors. After
        // popping to the root, no fragment matches that tag, so the ROOT lookup serves.
        val fragment = childFragmentManager.findFragmentByTag(currentTitle)
            ?: childFragmentManager.findFragmentByTag(
                ROOT
            )
        if (fragment is IContactSelectedFragment) {
            return fragment.getContactAdapterList()
        }
        return null
    }

    override fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?) {
        this.onRecyclerViewScrollerChangedListener = onRecyclerViewScrollerChangedListener
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        val params = args.getParcelable<ContactSelector.SelectParams>("select_params")
        // Without arguments, DEFAULT_SELECT_PARAMS stays in effect.
        if (params != null) {
            selectParams = params
        }
    }

    fun pushFragment(
        customer: CustomerUiModel,
        addToBackStack: Boolean = true,
        addTab: Boolean = true
    ) {
        // A push without a back-stack entry reuses the ROOT tag, so getContactAdapterList still
        // finds the page that replaced the root.
        childFragmentManager
            .beginTransaction()
            .replace(
                binding.fContainer.id,
                CustomerContactSelectFragment.newInstance(customer, selectParams).also {
                    // The host's scroll listener is passed on before commit so the new page
                    // reports scrolling like the root page does.
                    it.setOnRecyclerViewScrollerChangedListener(
                        onRecyclerViewScrollerChangedListener
                    )
                },
                if (addToBackStack) {
                    customer.companyName
                } else {
                    ROOT
                }
            ).apply {
                if (addToBackStack) {
                    this.addToBackStack(null)
                    updateTitle(customer.companyName)
                }
            }.commit().let { id ->
                if (id != -1 && firstBackStackId == null) {
                    firstBackStackId = id
                }
                if (addTab) {
                    addTab(customer.companyName, id)
                }
            }
    }

    private fun updateTitle(title: CharSequence) {
        val isSelectActivity = activity is ContactSelectActivity
        // currentTitle serves as the tag that getContactAdapterList looks up.
        currentTitle = title.toString()
    }
}
