/*
 * Shows the user's contact groups in a list for a contact-picking screen. Groups load
 * asynchronously, and the page switches between loading, empty and content states. The adapter is
 * built lazily from the hosting activity, and clicking a row calls open with the group, its data
 * and that activity. startLoading fetches every group through ContactManager's view model, clears
 * each group's checked flag and submits the list. A scroll listener, attached from onStart until
 * onStop, tells an optional listener whenever the list moves.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.contact.databinding.ContactFragmentGroupSelectBinding
import com.netease.android.flamingo.contact.selector.IContactSelector
import com.netease.android.core.log.Logger
import java.util.Collections
import kotlin.LazyThreadSafetyMode

/**
 * 选择联系人的群组页面
 */
class ContactGroupSelectFragment : AsyncLoadFragment(), IContactSelectedFragment {

    /**
     * Built lazily with no locking, so it must first be touched on the main thread. The cast
     * throws if the host activity does not implement IContactSelector.
     */
    private val adapter: ContactGroupSelectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactGroupSelectAdapter(
            contactSelector = requireActivity() as IContactSelector,
            onItemClick = { contactGroup, data ->
                open(contactGroup, data, requireActivity())
            },
        )
    }

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__no_personal_group),
        )
    }

    private lateinit var mBinding: ContactFragmentGroupSelectBinding

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentGroupSelectBinding.bind(view)
        initRecycleView()
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
    }

    override fun startLoading() {
        super.startLoading()
        Logger.d("startLoading:")
        performLoad(
            liveData = {
                ContactManager.viewModel.listAllContactGroup()
            },
            onSuccess = { groupList ->
                if (groupList.isNullOrEmpty()) {
                    // Submitting an empty list clears rows from an earlier load before the empty
                    // page is shown.
                    adapter.submitList(Collections.emptyList())
                    showEmpty(emptyPageConfig)
                } else {
                    // Clearing checked on every group makes each load show all groups unchecked,
                    // even one checked during an earlier load.
                    groupList.forEach {
                        it.checked = false
                    }
                    adapter.submitList(groupList)
                    showContent()
                }
            },
            onError = { _, _ ->
                showEmpty(emptyPageConfig)
            },
            onNetError = {
                showEmpty(emptyPageConfig)
            },
            withLoadingDialog = false,
        )
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.contact__fragment_group_select
    }

    private fun initRecycleView() {
        mBinding.contactListView.adapter = adapter
    }

    /**
     * Returns a one-element list holding this page's only adapter.
     */
    override fun getContactAdapterList(): List<IContactSelectAdapter> {
        return listOf(adapter)
    }

    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        onRecyclerViewScrollerChangedListener = listener
    }

    /**
     * Stays null until the host sets it, and the ?. call in the scroll callback then does nothing.
     */
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Fires on both dragging and settling, because any state other than idle counts as
            // scrolling.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener is registered only while the fragment
        // is started and is never added twice.
        mBinding.contactListView.addOnScrollListener(onScrollStateChangedListener)
    }

    override fun onStop() {
        super.onStop()
        mBinding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
    }

    companion object {
        fun newInstance() = ContactGroupSelectFragment()
    }
}
