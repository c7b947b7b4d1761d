/*
 * Holds a client's details, and its Item type is a contact row whose name and email can be changed
 * in place.
 */
package com.netease.android.flamingo.client.model

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.model.BaseModel

/**
 * 客户详情
 */
data class ClientDetailModel(
    val id: String,
    val name: String,
    val labels: List<ClientLabelModel>,
    val contacts: List<Item>,
    val comment: String,
    val emailCount: Int,
    val date: String,
) : BaseModel {

    data class Item(
        var name: String,
        var email: String,
        val id: String?,
    ) : BaseModel {

        companion object {

            /**
             * diff比较, 不判断id是否相等
             */
            val diffCallback: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
                // Any old item matches any new item, so DiffUtil treats differing entries as
                // changed in place rather than removed and inserted.
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return true
                }

                // Only email and name are compared, so a change in id alone counts as unchanged.
                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem.email == newItem.email &&
                            oldItem.name == newItem.name
                }
            }
        }
    }
}
