/*
 * Lists domains with their exchange counts and a checkbox each; checking changes the model's
 * checked flag in place and notifies the ItemCheckListener, which is lateinit and must be set
 * through setItemCheckListener before any check or select-all.
 */
package com.netease.android.flamingo.client.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.contact.MixedContactSelectAdapter
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.model.ClientInitModel

class ClientInitAdapter : BaseRecyclerAdapter<ClientInitModel>() {

    interface ItemCheckListener {
        fun onItemCheckChange()
    }

    fun setSelectAll(selectAll: Boolean) {
        // Does nothing while dataList is null; otherwise marks every item, redraws all rows and
        // notifies the listener once.
        dataList?.let { list ->
            list.forEach {
                (it as ClientInitModel).checked = selectAll
            }
            notifyDataSetChanged()
            listener.onItemCheckChange()
        }
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: ClientInitModel, viewType: Int) {

        holder.getView<TextView>(R.id.host).text = itemData.domain
        holder.getView<TextView>(R.id.mailCount).text = MixedContactSelectAdapter.formatNumber(itemData.exchange_cnt)
        // 设置CheckBox状态
        holder.getView<CheckBox>(R.id.checkBox).setOnCheckedChangeListener(null)
        holder.getView<CheckBox>(R.id.checkBox).isChecked = itemData.checked
        // A click listener fires only on user taps, after the box has toggled, so isChecked
        // already holds the new state.
        holder.getView<CheckBox>(R.id.checkBox).setOnClickListener {
            itemData.checked = (it as CheckBox).isChecked
            listener.onItemCheckChange()
        }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.client__brief_recyclerview_item, parent)
    }

    lateinit var listener: ItemCheckListener

    fun setItemCheckListener(ls: ItemCheckListener) {
        this.listener = ls
    }

}
