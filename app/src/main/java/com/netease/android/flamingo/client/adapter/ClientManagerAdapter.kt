/*
 * Binds each client company row in a management list: the name (or a placeholder in a dimmer
 * colour when the name is empty), up to three contacts in a nested list, delete and edit buttons,
 * and a checkbox. The selection lives in checkedList, which outlives view recycling, so each bind
 * restores the checkbox from it. Every toggle and every bind reports the current selection count
 * through the listener. setEventListener must be called before the first bind because doBind uses
 * that listener unconditionally.
 */
package com.netease.android.flamingo.client.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.model.ClientCompany
import com.netease.android.flamingo.client.ui.dialog.ClientManagerDialog

class ClientManagerAdapter : BaseRecyclerAdapter<ClientCompany>() {
    /**
     * Lateinit and read on every bind, so binding before setEventListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var manageEventListener: ClientManagerDialog.ManageEventListener

    /**
     * Selected companies; matching uses contains and remove, so ClientCompany equality decides
     * which entries match, and the contains check before add keeps duplicates out.
     */
    val checkedList = ArrayList<ClientCompany>()

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.client__item_manage_recyclerview, parent)
    }

    fun setEventListener(manageEventListener: ClientManagerDialog.ManageEventListener) {
        this.manageEventListener = manageEventListener
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: ClientCompany, viewType: Int) {
        if (itemData.company_name.isNotEmpty()) {
            holder.getView<TextView>(R.id.name).setTextColor(getColor(R.color.color_text_5))
            holder.getView<TextView>(R.id.name).text = itemData.company_name
        } else {
            holder.getView<TextView>(R.id.name).setTextColor(getColor(R.color.color_text_3))
            holder.getView<TextView>(R.id.name).text = getString(R.string.client_recent_card_corp_name)
        }

        // Tapping the name performs a click on the checkbox, so the checkbox listener below
        // updates checkedList exactly as a direct tap would.
        holder.getView<TextView>(R.id.name).setOnClickListener {
            holder.getView<CheckBox>(R.id.checkBox).performClick()
        }

        val contactAdapter = ClientContactAdapter()
        holder.getView<RecyclerView>(R.id.manage_contact_list).adapter = contactAdapter
        // Touches on the nested contact list are handed to the row's itemView, so the row reacts
        // even when the contacts area is touched.
        holder.getView<RecyclerView>(R.id.manage_contact_list).setOnTouchListener { v, event ->
            holder.itemView.onTouchEvent(event)
        }
        // At most the first three contacts are shown; with 5 contacts only indices 0 to 2 are
        // taken, and nulls are dropped after slicing, so fewer than three may appear.
        if (itemData.contact_list.size <= 3) {
            contactAdapter.setData(itemData.contact_list.filterNotNull())
        } else {
            contactAdapter.setData(itemData.contact_list.subList(0, 3).filterNotNull())
        }
        holder.getView<ImageView>(R.id.delete).setOnClickListener {
            manageEventListener.onItemDelete(itemData)
        }
        holder.getView<ImageView>(R.id.edit).setOnClickListener {
            manageEventListener.onItemEdit(itemData)
        }

        // Restored from checkedList because a recycled view keeps the previous row's checkbox
        // state.
        holder.getView<CheckBox>(R.id.checkBox).isChecked = checkedList.contains(itemData)
        holder.getView<CheckBox>(R.id.checkBox).setOnClickListener {
            // By the time this runs, the click has already toggled isChecked, so the value read
            // here is the new state.
            if ((it as CheckBox).isChecked) {
                if (!checkedList.contains(itemData)) {
                    checkedList.add(itemData)
                }
            } else {
                checkedList.remove(itemData)
            }

            manageEventListener.onCheckChange(checkedList.size)
        }
        // Also reported on every bind, so the listener gets the count even when no box has been
        // clicked.
        manageEventListener.onCheckChange(checkedList.size)
    }
}
