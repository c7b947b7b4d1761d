/*
 * Shows one organization unit as a single list, with its sub-departments first and its paged
 * contacts after them, and picks between loading, content, empty and error pages. startLoading
 * posts a delayed loading task and starts both queries in loadContact. Each outcome that settles
 * the page removes that task first. Two things decide the page state: the contact adapter's
 * load-state listener and the shared company-sync result. A handled sync result is reset to null
 * so it is acted on only once. Tapping a department pushes it onto the hosting DepartmentStack,
 * and tapping a contact opens the details route.
 */
package com.netease.android.flamingo.contact.business

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.DepartmentStack
import com.netease.android.flamingo.contact.business.databinding.CbFragmentOrganizationBinding
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.data.SyncResult
import kotlin.LazyThreadSafetyMode

/**
 * Needs an Organization under EXTRA_GROUP, so build it through newInstance.
 */
class ContactFragment : AsyncLoadFragment() {

    companion object {
        const val EXTRA_GROUP = "group"

        fun newInstance(organization: Organization): ContactFragment {
            val fragment = ContactFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_GROUP, organization)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null when the argument is missing; loadContact then queries with a null or "" id.
     */
    private var organization: Organization? = null

    private lateinit var binding: CbFragmentOrganizationBinding

    /**
     * Created on first access from the main thread only, so the lazy init skips locking.
     */
    private val contactAdapter: ContactPagingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactPagingAdapter(onItemClickListener = { contact ->
            ARouter.getInstance()
                .build("/contact/details")
                .withString("contact_extra_id", contact.qiyeAccountId)
                .navigation()
        }).also { adapter ->
            adapter.addLoadStateListener { loadStates ->
                // 状态不在 Loading 下处理，状态变化频繁
                if (loadStates.refresh !is LoadState.Loading) {
                    // While more pages can still be appended the list has data to show, so only a
                    // finished, empty result needs the extra checks below.
                    if (loadStates.append.endOfPaginationReached) {
                        // 判断是否加载过
                        if (adapter.isEmpty() && departmentAdapter.isEmpty()) {
                            // An empty list during a contact or organization sync may just mean
                            // nothing is stored yet, so loading stays up. The empty page is shown
                            // only once no sync is running.
                            if (ContactManager.syncContactViewModel.isCompanyContactSyncing() || ContactManager.syncContactViewModel.isOrganizationSyncing()) {
                                // 根据是否加载过, 区分显示loading 还是 显示空页面
                                showLoading()
                            } else {
                                UIThreadHelper.removePendingTask(loadTask)
                                showEmpty(emptyPageConfig)
                            }
                        } else {
                            UIThreadHelper.removePendingTask(loadTask)
                            showContent()
                        }
                    } else {
                        UIThreadHelper.removePendingTask(loadTask)
                        showContent()
                    }
                }
            }
        }
    }

    /**
     * Tapping a department does nothing unless the hosting activity implements DepartmentStack.
     */
    internal val departmentAdapter: DepartmentAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DepartmentAdapter { d ->
            val activity = activity
            if (activity is DepartmentStack) {
                (activity as DepartmentStack).pushFragment(d.organization)
            }
        }
    }

    internal val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__s_this_partment_no_contact)
        )
    }

    /**
     * Posted 300 ms ahead in startLoading, so a fast load never flashes the loading view. Every
     * path that settles the page removes it first.
     */
    internal val loadTask = Runnable {
        showLoading()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.cb__fragment_organization
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        organization = args.getSerializable(EXTRA_GROUP) as Organization?
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = CbFragmentOrganizationBinding.bind(view)
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
        // Departments come before contacts because of the order given to ConcatAdapter.
        binding.contactListView.adapter = ConcatAdapter(departmentAdapter, contactAdapter)
        // The result comes from a shared view model. It is consumed below by posting null, which
        // is why null values are skipped here.
        ContactManager.syncContactViewModel.companySyncResult.observe(this@ContactFragment, Observer { resource ->
            if (resource == null) {
                return@Observer
            }
            when (resource.status) {
                Status.SUCCESS -> {
                    val info = resource.data as SyncResult?
                    if (info != null && info.isEmpty) {
                        UIThreadHelper.removePendingTask(loadTask)
                        showEmpty(emptyPageConfig)
                    } else {
                        loadContact()
                    }
                }
                Status.ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    // 如果已经已经展示过联系人，则不在展示错误
                    if (contactAdapter.isEmpty()) {
                        showError(
                            PageStatusConfig(
                                tipsMsg = resource.message ?: "",
                                action = {
                                    loadContact()
                                }
                            )
                        )
                    }
                }
                Status.NET_ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    if (contactAdapter.isEmpty()) {
                        showNetError(
                            PageStatusConfig(
                                tipsMsg = getString(R.string.core__s_net_cannot_show_contact_list),
                                action = {
                                    loadContact()
                                }
                            )
                        )
                    }
                }
                else -> {
                }
            }

            // Clearing the value stops this result from being replayed to later observers, such as
            // a recreated fragment.
            ContactManager.syncContactViewModel.companySyncResult.postValue(null)
        })
    }

    /**
     * The loading view is delayed while the query starts at once; the load-state listener or the
     * sync observer later cancels it.
     */
    override fun startLoading() {
        UIThreadHelper.postDelayed(loadTask, 300L)
        loadContact()
    }

    /**
     * Cancels the delayed loading view so it cannot be shown while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        UIThreadHelper.removePendingTask(loadTask)
    }

    internal fun loadContact() {
        // Department ids fall back to null and "" when no organization was passed in.
        ContactManager.viewModel.listDepartment(
            organization?.id,
            organization?.orgId ?: ""
        ).observe(this) { list ->
            departmentAdapter.submitList(list)
        }

        // submitData is tied to the fragment lifecycle, so paging stops with it.
        ContactManager.viewModel.listContactByUnitIdPaging(organization?.id ?: "").observe(this) { contacts ->
            contactAdapter.submitData(lifecycle, contacts)
        }
    }
}
