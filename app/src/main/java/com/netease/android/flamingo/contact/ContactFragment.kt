/*
 * Shows the contacts of one organization in a RecyclerView, optionally as a picker tied to a
 * selection task id. startLoading posts a delayed loading view and calls loadContact, which
 * observes department data, marks already-selected items through ContactSelectManager and fills
 * the adapter. Company sync results from ContactManager reload the list on success, or show an
 * error page when nothing is displayed yet. An adapter data observer and onResume keep the host
 * activity's select-all control in step with the list. The arguments set by newInstance drive
 * select mode, single choice and the task id.
 */
package com.netease.android.flamingo.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.data.SyncResult
import com.netease.android.flamingo.contact.databinding.ContactFragmentOrganizationBinding

/**
 * 组织架构页。
 */
class ContactFragment : AsyncLoadFragment(), ContactSelectedFragment {
    override val contentLayoutResId: Int
        get() = R.layout.contact__fragment_organization

    /**
     * 所在组织的简单信息。
     */
    private var organization: Organization? = null
    /**
     * 是否选择模式。
     */
    override fun isSelectMode(): Boolean = arguments?.getBoolean("select_mode") ?: false
    /**
     * 是否单选。
     */
    override fun isSingleChoice(): Boolean = arguments?.getBoolean("single_choice") ?: false
    /**
     * 选择任务ID
     */
    override fun taskId(): Int = arguments?.getInt("select_task_id") ?: 0

    /**
     * Built on first access, so the select-mode, single-choice and task-id flags are read from the
     * arguments at that moment. A click forwards to open with the current activity and task id.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactListAdapter(
            isSelectMode(),
            isSingleChoice(),
            isSearch = false,
            taskId = taskId(),
        ) { position, data, extra ->
            open(position, data, extra, activity, taskId())
        }
    }

    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null
    /**
     * Only non-idle states reach the listener, so each drag or fling notifies it and settling does
     * not. The listener is added in onStart and removed in onStop.
     */
    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }

    /**
     * Only full and range-changed notifications refresh the select-all control; insertions and
     * removals do not call it.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            changeSelectAllVisibility()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            changeSelectAllVisibility()
        }
    }

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(content = getString(R.string.contact__s_this_partment_no_contact))
    }

    /**
     * Does nothing unless the host is a ContactSelector. In single choice or search the select-all
     * control is hidden. Otherwise it shows only when in select mode with selectable items, and is
     * checked only when all items are selected.
     */
    private fun changeSelectAllVisibility() {
        val activity = activity
        if (activity is ContactSelector) {
            if (isSingleChoice() || isInSearch()) {
                activity.changeSelectAllVisibility(false)
            } else {
                getContactAdapter()?.let {
                    activity.changeSelectAllVisibility(isSelectMode() && it.selectAble())
                    activity.setSelectAllChecked(isSelectMode() && it.isAllSelected)
                }
            }
        }
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // Stays null if the key is absent, and loadContact then passes a null id to getDepartment.
        organization = args.getSerializable(EXTRA_GROUP) as Organization?
    }

    private fun initRecycleView() {
        // Prevents a second registration when the content view is inflated again, since the
        // adapter instance outlives the view.
        if (!adapter.hasObservers()) {
            adapter.registerAdapterDataObserver(adapterDataObserver)
        }
        mBinding.contactListView.let { rv ->
            rv.adapter = adapter
        }
    }

    /**
     * Shows the loading view. It is posted with a 300 ms delay and removed when data or an error
     * arrives or in onStop, so fast loads never flash a spinner.
     */
    private val loadTask = Runnable { showLoading() }

    fun loadContact() {
        ContactManager.viewModel.getDepartment(
            organization?.id,
            ContactSelectManager.getTask(taskId()).needFilterPublicContactAndEmailList
        ).observe(this) {
            // Cancels the pending loading view for every emitted value, including null.
            UIThreadHelper.removePendingTask(loadTask)
            if (it != null) {
                // 仅选择可 IM 的联系人时，列表全是不可 IM 的联系人则视为空
                var imSelection = false
                if (ContactSelectManager.getTask(taskId()).imSelection) {
                    // For an IM-only task, three Contacts that all have enableIm false count as
                    // empty. A single non-Contact item keeps the list visible. An empty list also
                    // passes both checks, and it goes to the empty page either way.
                    if (it.all { type -> type is Contact } && it.all { type -> !(type as Contact).enableIm }) {
                        imSelection = true
                    }
                }
                if (it.isEmpty() || imSelection) {
                    showEmpty(emptyPageConfig)
                } else {
                    if (isSelectMode()) {
                        // Restores each item's checked flag from the task's current selection
                        // before the adapter sees the list.
                        val set = it.iterator()
                        while (set.hasNext()) {
                            val item = set.next()
                            item.checked = ContactSelectManager.hasSelected(
                                item,
                                taskId()
                            )
                        }
                    }
                    adapter.setDataList(it)
                    showContent()
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentOrganizationBinding.bind(view)
        initRecycleView()
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
        ContactManager.syncContactViewModel.companySyncResult.observe(this) { resource ->
            if (resource == null) return@observe
            when (resource.status) {
                Status.SUCCESS -> {
                    // Only data that is a SyncResult reporting isEmpty shows the empty page. Any
                    // other successful data triggers a reload.
                    if ((resource.data as? SyncResult)?.isEmpty() == true) {
                        showEmpty(emptyPageConfig)
                    } else {
                        loadContact()
                    }
                }
                Status.ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    // The error page appears only when the adapter has no items, so contacts
                    // already on screen stay visible. Its retry action reruns loadContact.
                    if (adapter.isEmpty) {
                        showError(
                            PageStatusConfig(
                                content = resource.message ?: ""
                            ) {
                                loadContact()
                            }
                        )
                    }
                }
                Status.NET_ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    if (adapter.isEmpty) {
                        showNetError(
                            PageStatusConfig(
                                content = getString(R.string.core__s_net_cannot_show_contact_list)
                            ) {
                                loadContact()
                            }
                        )
                    }
                }
                else -> {}
            }
            // Resets the shared LiveData so the same result is not handled again. The null check
            // at the top of this observer skips that reset value.
            ContactManager.syncContactViewModel.companySyncResult.postValue(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initRecycleView. The adapter is lazy, so this may be its
        // first access.
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    override fun getContactAdapter(): ContactSelectAdapter? {
        return adapter
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the select-all control when the page becomes visible again.
        changeSelectAllVisibility()
    }

    override fun onStart() {
        super.onStart()
        mBinding.contactListView.addOnScrollListener(onScrollStateChangedListener)
    }

    override fun onStop() {
        super.onStop()
        UIThreadHelper.removePendingTask(loadTask)
        mBinding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
    }

    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        onRecyclerViewScrollerChangedListener = listener
    }

    override fun startLoading() {
        // The loading view appears only if no data or error arrives within 300 ms.
        UIThreadHelper.postDelayed(loadTask, 300L)
        loadContact()
    }

    /**
     * Assigned in onContentInflated. onStart and onStop use it, so they rely on the content being
     * inflated first.
     */
    private lateinit var mBinding: ContactFragmentOrganizationBinding

    companion object {
        /**
         * 传递 [Organization] 时 Bundle 中附加数据的键。
         */
        const val EXTRA_GROUP = "group"

        /**
         * 创建实例的快捷方法。
         */
        fun newInstance(
            organization: Organization,
            mode: Boolean = false,
            singleChoice: Boolean = false,
            taskId: Int = 0
        ): ContactFragment {
            // These keys must match the ones read by isSelectMode, isSingleChoice, taskId and
            // initArgs.
            val instance = ContactFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_GROUP, organization)
            args.putBoolean("select_mode", mode)
            args.putBoolean("single_choice", singleChoice)
            args.putInt("select_task_id", taskId)
            instance.arguments = args
            return instance
        }
    }
}
