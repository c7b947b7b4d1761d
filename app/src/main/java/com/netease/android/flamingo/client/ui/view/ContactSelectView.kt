/*
 * A contact-picking panel for one client. It shows ClientContactSelectModel items through
 * ClientContactSelectAdapter and forwards every user action to a single
 * ClientContactSelectListener. Taps on the root report a dim-area click, and the reset and confirm
 * buttons report their own events. Item taps come back from the adapter through onItemClick with
 * the item id. The view keeps no selection of its own; callers show a change by passing a new list
 * to setData.
 */
package com.netease.android.flamingo.client.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.ClientContactSelectAdapter
import com.netease.android.flamingo.client.adapter.ContactSelectItemClickCallback
import com.netease.android.flamingo.client.databinding.ClientViewSelectContactBinding
import com.netease.android.flamingo.client.model.ClientContactSelectModel

class ContactSelectView(context: Context, val clientId: String) : FrameLayout(context),
    ContactSelectItemClickCallback {

    val adapter: ClientContactSelectAdapter by lazy {
        ClientContactSelectAdapter(this)
    }
    private var listener: ClientContactSelectListener? = null
    private var mBinding: ClientViewSelectContactBinding? = null
    /**
     * Public state for callers; this class neither sets nor reads it.
     */
    var hasSelected: Boolean = false

    init {
        mBinding =
            ClientViewSelectContactBinding.inflate(LayoutInflater.from(context), this, true)
        // The bottom padding leaves a strip below the content where taps reach the root click
        // listener.
        setPadding(
            0,
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.client_contact_select_dim)
        )
        setOnClickListener {
            listener?.onSelectContactDimAreaClick()
        }
        mBinding?.list?.adapter = adapter
        mBinding?.clientContactSelectReset?.setOnClickListener {
            listener?.onSelectContactResetSelect()
        }
        mBinding?.clientContactSelectConfirm?.setOnClickListener {
            listener?.onSelectContactConfirm()
        }
    }

    fun setData(list: List<ClientContactSelectModel>) {
        // Clearing with null first makes the adapter diff the new list against an empty one, so
        // every item is bound again.
        adapter.submitList(null)
        adapter.submitList(list)
    }

    /**
     * The adapter calls this back as its ContactSelectItemClickCallback.
     */
    override fun onItemClick(id: String) {
        listener?.onSelectContactItemClick(id)
    }

    interface ClientContactSelectListener {
        fun onSelectContactDimAreaClick()
        fun onSelectContactItemClick(id: String)
        fun onSelectContactConfirm()
        fun onSelectContactResetSelect()
    }

    fun setClientContactSelectListener(lis: ClientContactSelectListener) {
        listener = lis
    }
}
