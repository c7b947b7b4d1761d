/*
 * Shows one company's contacts as a paged list. newInstance stores the company id in the
 * arguments, and initArgs reads it back and builds the adapter. initArgs must therefore run before
 * onInflated, which attaches that lateinit adapter and feeds it the view model's paging flow.
 */
package com.netease.android.flamingo.customer.business.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.customer.business.CustomerBusinessViewModel
import com.netease.android.flamingo.customer.business.databinding.CusbFragmentCustomerContactsBinding
import com.alibaba.android.arouter.launcher.ARouter

class CustomerContactListFragment : BaseViewBindingFragment<CusbFragmentCustomerContactsBinding>() {
    companion object {
        const val EXTRA_COMPANY_ID = "EXTRA_COMPANY_ID"

        fun newInstance(companyId: String): CustomerContactListFragment {
            val args = Bundle()
            args.putString(EXTRA_COMPANY_ID, companyId)

            val fragment = CustomerContactListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var adapter: CustomerContactAdapter
    private val viewModel: CustomerBusinessViewModel by viewModels()
    private var companyId: String = ""

    override fun initArgs(args: Bundle) {
        super.initArgs(args)

        // A missing argument leaves an empty id, which still goes to both the adapter and the
        // fetch.
        companyId = args.getString(EXTRA_COMPANY_ID, "")
        // The callback routes to "/mail/compose" with a one-entry mail_list made from the
        // contact's name and email, using an empty email when it is null.
        adapter = CustomerContactAdapter(companyId) { item ->
            ARouter.getInstance()
            ARouter.getInstance().build("/mail/compose").withParcelableArray(
                "mail_list",
                arrayOf(MailAddress(item.contactName, item.email ?: ""))
            ).navigation()
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)

        viewBinding.rvContactList.apply {
            // Inside apply, a bare adapter means the RecyclerView's own property, so reaching the
            // fragment's field needs the qualified this.
            adapter = this@CustomerContactListFragment.adapter
        }
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed, and each emitted PagingData replaces the previous one in the adapter.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.fetchCustomerContacts(companyId).collect {
                adapter.submitData(it)
            }
        }
    }

    override fun initViewBinding(): CusbFragmentCustomerContactsBinding {
        return CusbFragmentCustomerContactsBinding.inflate(layoutInflater)
    }
}
