/*
 * Keeps its own mutable item list and offers edit methods that each change it and then notify
 * RecyclerView, either precisely (single append, remove by item, removeWithAnimation) or with a
 * full notifyDataSetChanged. Subclasses create row views in getView, usually through inflate, and
 * bind rows in doBind, with a second doBind overload for payload updates. The inflater is shared
 * state created on the first onCreateViewHolder call.
 */
package com.netease.android.core.base.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.model.BaseModel
import java.util.ArrayList
import kotlin.collections.reverse

abstract class BaseRecyclerAdapter<T : BaseModel> :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Set from the first parent's context in onCreateViewHolder and null until then.
     */
    var layoutInflater: LayoutInflater? = null
    private val mutableDataList: MutableList<T> = ArrayList()
    fun appendData(data: List<T>) {
        mutableDataList.addAll(data)
        notifyDataSetChanged()
    }

    fun appendData(index: Int, data: List<T>) {
        mutableDataList.addAll(index, data)
        notifyDataSetChanged()
    }

    fun appendData(index: Int, data: T) {
        mutableDataList.add(index, data)
        notifyDataSetChanged()
    }

    fun appendData(data: T) {
        mutableDataList.add(data)
        // The new item is last, so its index is size - 1; appending to 3 items notifies position
        // 3.
        notifyItemInserted(mutableDataList.size - 1)
    }

    fun clear() {
        mutableDataList.clear()
        notifyDataSetChanged()
    }

    fun remove(data: T) {
        // indexOf and remove both act on the first equal item, so the notified index matches the
        // removed one; with [a, b, a], remove(a) drops position 0.
        val index = mutableDataList.indexOf(data)
        if (index < 0) return
        mutableDataList.remove(data)
        notifyItemRemoved(index)
    }

    fun remove(position: Int) {
        // Out-of-range positions are ignored rather than throwing.
        if (position < 0 || position >= mutableDataList.size) {
            return
        }
        mutableDataList.removeAt(position)
        notifyDataSetChanged()
    }

    fun removeWithAnimation(position: Int) {
        if (position < 0 || position >= mutableDataList.size) {
            return
        }
        mutableDataList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun remove(data: List<T>) {
        // removeAll drops every element equal to one in data, not only the first match.
        mutableDataList.removeAll(data)
        notifyDataSetChanged()
    }

    fun reverseList() {
        mutableDataList.reverse()
        notifyDataSetChanged()
    }

    fun setData(data: List<T>?) {
        mutableDataList.clear()
        if (data != null) {
            mutableDataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so edits through it are not notified.
     */
    fun getDataList(): List<T> {
        return mutableDataList
    }

    /**
     * The backing list as callers that read it as a property use it; changes made through it skip
     * notification, as with getDataList().
     */
    val dataList: MutableList<T>
        @JvmName("dataList") get() = mutableDataList

    fun getItem(position: Int): T {
        return mutableDataList[position]
    }

    override fun getItemCount(): Int {
        return mutableDataList.size
    }

    fun isEmpty(): Boolean {
        return getDataList().isEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val view = getView(parent, viewType)
        return BaseViewHolder(view)
    }

    abstract fun getView(parent: ViewGroup, viewType: Int): View
    fun inflate(@LayoutRes resId: Int, parent: ViewGroup): View {
        // Relies on the inflater created in onCreateViewHolder, so call it only from getView or
        // later; attachToRoot is false because RecyclerView adds the view.
        return layoutInflater!!.inflate(resId, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data: T = mutableDataList[position]
        doBind(holder, position, data, getItemViewType(position))
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // No payloads means a full rebind; otherwise the payload overload runs, whose default does
        // nothing, so subclasses that send payloads must override it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val data: T = mutableDataList[position]
            doBind(holder, position, data, getItemViewType(position), payloads)
        }
    }

    abstract fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: T,
        viewType: Int,
    )

    open fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: T,
        viewType: Int,
        payloads: List<Any>,
    ) {
    }

    /**
     * The caller must notify the adapter itself.
     */
    fun removeNotNotify(data: T) {
        mutableDataList.remove(data)
    }
}
