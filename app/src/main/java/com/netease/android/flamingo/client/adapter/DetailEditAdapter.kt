/*
 * Drives a RecyclerView of editable client-detail rows through ListAdapter, which diffs each
 * submitted list with the model's diffCallback. Each item's itemType picks its view type, and
 * onCreateViewHolder turns that number into a holder with its own binding. Every holder shares one
 * EditCallback, which receives edits and validation requests. A full bind goes through
 * DetailEditHolder.bind, while a partial bind carries a PayloadDeleteState or PayloadErrorState
 * marker and refreshes only part of a row.
 */
package com.netease.android.flamingo.client.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.netease.android.flamingo.client.databinding.ClientItemAddContactEditDetailBinding
import com.netease.android.flamingo.client.databinding.ClientItemAddLabelEditDetailBinding
import com.netease.android.flamingo.client.databinding.ClientItemCommentEditDetailBinding
import com.netease.android.flamingo.client.databinding.ClientItemContactEditDetailBinding
import com.netease.android.flamingo.client.databinding.ClientItemNameEditDetailBinding
import com.netease.android.flamingo.client.model.ClientDetailEditModel

import java.util.ArrayList
import java.util.Collections

/**
 * The callback is handed unchanged to every holder created here, so all rows report into the same
 * EditCallback.
 */
internal class DetailEditAdapter(
    private val callback: EditCallback,
) : ListAdapter<ClientDetailEditModel, DetailEditHolder>(ClientDetailEditModel.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailEditHolder {
        // Types 0 to 4 map to NameHolder, ContactHolder, AddContactHolder, AddLabelHolder and
        // CommentHolder. Any other value falls back to a ContactHolder, so an unknown itemType
        // still gets a layout instead of throwing.
        return when (viewType) {
            0 ->
                NameHolder(
                    callback = callback,
                    binding = ClientItemNameEditDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )

            1 ->
                ContactHolder(
                    callback = callback,
                    binding = ClientItemContactEditDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )

            2 ->
                AddContactHolder(
                    callback = callback,
                    binding = ClientItemAddContactEditDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )

            3 ->
                AddLabelHolder(
                    callback = callback,
                    binding = ClientItemAddLabelEditDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )

            4 ->
                CommentHolder(
                    callback = callback,
                    mBinding = ClientItemCommentEditDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )

            else ->
                ContactHolder(
                    callback = callback,
                    binding = ClientItemContactEditDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )
        }
    }

    override fun onViewAttachedToWindow(holder: DetailEditHolder) {
        super.onViewAttachedToWindow(holder)
        // Forwards the attach event to the holder's hook, which NameHolder uses on its name field.
        holder.onViewAttachedToWindow()
    }

    override fun onBindViewHolder(holder: DetailEditHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onBindViewHolder(holder: DetailEditHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Only the first payload is inspected: a delete
        // marker refreshes a ContactHolder's delete state, and an error marker re-evaluates the
        // row's error display. Any other first payload leaves the row as it is.
        if (payloads.isNotEmpty()) {
            if (payloads[0] is PayloadDeleteState && holder is ContactHolder) {
                holder.bindDeleteState(getItem(position))
            }
            if (payloads[0] is PayloadErrorState) {
                holder.bindErrorState(getItem(position), position)
            }
        } else {
            holder.bind(getItem(position), position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the model itself, so it has to match the numbers handled in
        // onCreateViewHolder.
        return getItem(position).itemType
    }

    override fun submitList(list: List<ClientDetailEditModel>?) {
        // ListAdapter ignores a submission that is the same list instance it already holds, so
        // copying into a new ArrayList still produces a diff when a caller mutates its list and
        // resubmits it. A null list is replaced by an empty one.
        super.submitList(if (list != null) ArrayList(list) else Collections.emptyList())
    }
}
