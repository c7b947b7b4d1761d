/*
 * Pairs a contact Item with a checked flag, which defaults to true. The copy methods build a new
 * Item, so changes to a copy's mutable fields never reach the original. diffCallback lets DiffUtil
 * match items by contact and refresh them when checked changes.
 */
package com.netease.android.flamingo.client.model

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.model.BaseModel

data class ClientContactSelectModel(val contact: Item, var checked: Boolean = true) : BaseModel {

    data class Item(var contact_name: String, var email: String, var avatar: String?, var contact_id: String) {

        fun copy(): Item {
            return Item(contact_name, email, avatar, contact_id)
        }
    }

    /**
     * Copies contact too, rather than sharing the Item reference between the two models.
     */
    fun copy(): ClientContactSelectModel {
        return ClientContactSelectModel(contact.copy(), checked)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ClientContactSelectModel>() {
            override fun areItemsTheSame(oldItem: ClientContactSelectModel, newItem: ClientContactSelectModel): Boolean {
                // Data-class equality compares all four Item fields, so editing any of them makes
                // DiffUtil treat the row as a different item.
                return oldItem.contact == newItem.contact
            }

            override fun areContentsTheSame(oldItem: ClientContactSelectModel, newItem: ClientContactSelectModel): Boolean {
                // Only checked counts as content, so changing a field inside the same contact is
                // not reported as a content change.
                return oldItem.checked == newItem.checked
            }

            override fun getChangePayload(oldItem: ClientContactSelectModel, newItem: ClientContactSelectModel): Any? {
                // The payload is the whole new model, which a binder can use to rebind just the
                // checked state.
                return newItem
            }
        }

    }
}
