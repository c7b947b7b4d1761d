/*
 * A fragment that shows a RecyclerView list backed by a ClientContactSelectAdapter, and passes
 * itself to that adapter as the item-click callback. It is built through newInstance, which stores
 * a client id in the arguments bundle under CLIENT_ID. startLoading reads that id back from the
 * arguments.
 */
package com.netease.android.flamingo.client.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.ClientContactSelectAdapter
import com.netease.android.flamingo.client.adapter.ContactSelectItemClickCallback
import com.netease.android.flamingo.client.network.bean.Contact

/**
 * 功能：选择客户联系人的fragment
 */
@Deprecated("")
class ClientContactSelectFragment : AsyncLoadFragment(),
    ContactSelectItemClickCallback {

    /**
     * Contract for receiving the chosen contacts; an owner assigns an implementation to the
     * listener field.
     */
    interface ClientContactSelectListener {
        
        fun onContactSelected(contacts: List<Contact>)
        
    }
    
    var listener: ClientContactSelectListener? = null
    
    /**
     * The adapter is created on first access and then reused, so every read returns the instance
     * given to the RecyclerView in onInflated.
     */
    val adapter by lazy { ClientContactSelectAdapter(this) }

    companion object {

        const val CLIENT_ID = "CLIENT_ID"

        /**
         * A null clientId is stored as it is, so reading CLIENT_ID later returns null.
         */
        fun newInstance(clientId: String?): ClientContactSelectFragment {
            val fragment = ClientContactSelectFragment()
            val bundle = Bundle()
            bundle.putString(CLIENT_ID, clientId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.client__view_select_contact
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)

        val list = requireView().findViewById<RecyclerView>(R.id.list)
        list.adapter = adapter

        // 重置
        requireView().findViewById<TextView>(R.id.client_contact_select_reset).setOnClickListener {
        }

        // 确定
        requireView().findViewById<TextView>(R.id.client_contact_select_confirm).setOnClickListener {
        }
    }

    override fun startLoading() {
        arguments?.getString(CLIENT_ID)
    }

    override fun onItemClick(id: String) {

    }

}
