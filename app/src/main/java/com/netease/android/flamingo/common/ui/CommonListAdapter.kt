/*
 * Shows mixed ListItem rows where each item supplies its own view type and holder factory.
 * submitList registers factories by view type before ListAdapter diffs the list,
 * onCreateViewHolder looks them up, and the bind calls pass items, positions and payloads to the
 * holder.
 */
package com.netease.android.flamingo.common.ui

import android.util.ArrayMap
import android.view.ViewGroup

/**
 * 一款通用的 mutable list adapter
 */
open class CommonListAdapter(
    private val action: ((model: ListItem, extras: Map<String, Any?>) -> Any)? = null
) : ListAdapter<ListItem, ListHolder<out ListItem>>(diffCallback) {

    /**
     * Keyed by view type. The first item of a type seen in any submitted list supplies the
     * factory, later items of that type don't replace it, and entries are never removed.
     */
    private val viewTypeMap =
        ArrayMap<Int, ((ViewGroup, (model: ListItem, extras: Map<String, Any?>) -> Any?) -> ListHolder<ListItem>)?>()

    override fun submitList(list: List<ListItem>?, commitCallback: Runnable?) {
        list?.forEach {
            if (!viewTypeMap.containsKey(it.viewType())) {
                viewTypeMap.put(it.viewType(), it.viewHolderCreator())
            }
        }
        super.submitList(list, commitCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder<ListItem> {
        // Throws if this view type never appeared in any submitted list.
        // Without an action, holders get one that does nothing.
        return viewTypeMap[viewType]!!.invoke(parent, action ?: { _, _ -> null })
    }

    override fun onBindViewHolder(holder: ListHolder<out ListItem>, position: Int) {
        (holder as ListHolder<ListItem>).bind(getItem(position), position)
    }

    override fun onBindViewHolder(
        holder: ListHolder<out ListItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, following RecyclerView's partial-update
        // contract.
        if (payloads.isNotEmpty()) {
            (holder as ListHolder<ListItem>).bind(getItem(position), position, payloads)
        } else {
            (holder as ListHolder<ListItem>).bind(getItem(position), position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType()
    }
}
