/*
 * Lists task followers, with each ContactUiModel bound by a FollowerHolder. Every holder receives
 * the adapter's fixed editMode and click callback. List updates are diffed with diffCallback,
 * which keys rows by account id.
 */
package com.netease.android.flamingo.todo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.flamingo.common.ui.ListAdapter
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.databinding.TaskFollowerItemBinding

/**
 * 联系人item列表适配器
 */
class FollowerAdapter constructor(
    private val editMode: Boolean,
    private val callback: (ContactUiModel) -> Unit
) :
    ListAdapter<ContactUiModel, FollowerHolder>(diffCallback) {

    companion object {
        /**
         * Rows are matched by account id. Contents compare the email list (equality) and the
         * fields the row shows, so a kept follower is rebound when any of them changes.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ContactUiModel>() {
            // An equal account id marks the same follower, so DiffUtil updates or moves the row
            // instead of removing and re-inserting it.
            override fun areItemsTheSame(
                oldItem: ContactUiModel,
                newItem: ContactUiModel
            ): Boolean =
                oldItem.qiyeAccountId == newItem.qiyeAccountId

            override fun areContentsTheSame(
                oldItem: ContactUiModel,
                newItem: ContactUiModel
            ): Boolean {
                return oldItem == newItem && oldItem.name == newItem.name
                        && oldItem.displayEmail == newItem.displayEmail
                        && oldItem.mainEmail == newItem.mainEmail && oldItem.avatar == newItem.avatar
            }
        }
    }

    /**
     * editMode and callback are fixed when the adapter is built, so switching modes needs a new
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowerHolder {
        return FollowerHolder(
            parent.context,
            editMode,
            callback,
            TaskFollowerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: FollowerHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
