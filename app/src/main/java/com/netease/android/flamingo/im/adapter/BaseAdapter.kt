/*
 * Keeps the item list behind a RecyclerView adapter and maps data indices to adapter positions,
 * where an adapter position is getHeaderCount() plus the data index and getItemCount adds the
 * header, footer and data counts. Each mutator changes listData, sends the matching notify call at
 * the shifted position and then calls afterDataChanged, and most of them first pass the incoming
 * items to beforeAddData. Subclasses override getHeaderCount, getFooterCount (both 0 here) and the
 * two hooks to add extra rows or react to changes.
 */
package com.netease.android.flamingo.im.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.contact.im.CommonUtil

/**
 * base data adapter
 */
abstract class BaseAdapter<T>(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 数据集合
     */
    val listData: MutableList<T> = ArrayList()

    /**
     * A null item is ignored and neither hook runs; otherwise the item goes to data index 0, just
     * after any headers, so the insert is reported at getHeaderCount().
     */
    open fun addFrontData(data: T?) {
        if (data == null) {
            return
        }
        beforeAddData(listOf(data))
        listData.add(0, data)
        notifyItemRangeInserted(getHeaderCount(), 1)
        afterDataChanged()
    }

    open fun appendData(data: T) {
        beforeAddData(listOf(data))
        listData.add(data)
        val size = listData.size
        // The new item is the last data row: with 1 header and 3 items after adding, the insert is
        // reported at 1 + 3 - 1 = 3.
        notifyItemInserted(getHeaderCount() + size - 1)
        afterDataChanged()
    }

    open fun clearData() {
        listData.clear()
        notifyDataSetChanged()
        afterDataChanged()
    }

    /**
     * Out-of-range indices, including negative ones, return null instead of throwing.
     */
    open fun getData(dataPosition: Int): T? {
        return if (dataPosition in listData.indices) listData[dataPosition] else null
    }

    open fun insertData(dataPosition: Int, data: T) {
        beforeAddData(listOf(data))
        // dataPosition must lie in 0..size or add throws; the notify position adds the header
        // offset.
        listData.add(dataPosition, data)
        notifyItemInserted(getTotalPosition(dataPosition))
        afterDataChanged()
    }

    /**
     * remove data by position
     */
    open fun removeData(dataPosition: Int) {
        // Indices outside the list, such as the -1 that removeData(T) gets for an absent item, are
        // ignored and no hook runs.
        if (dataPosition in listData.indices) {
            listData.removeAt(dataPosition)
            notifyItemRemoved(getTotalPosition(dataPosition))
            afterDataChanged()
        }
    }

    /**
     * set all data
     */
    open fun setData(data: List<T>, notify: Boolean = true) {
        // With notify = false the list is replaced without a redraw, but afterDataChanged still
        // runs.
        beforeAddData(data)
        listData.clear()
        listData.addAll(data)
        if (notify) {
            notifyDataSetChanged()
        }
        afterDataChanged()
    }

    open fun addFrontData(data: List<T>) {
        if (CommonUtil.isEmpty(data)) {
            return
        }
        beforeAddData(data)
        listData.addAll(0, data)
        // The whole block is reported as inserted starting right after the headers.
        notifyItemRangeInserted(getHeaderCount(), data.size)
        afterDataChanged()
    }

    open fun appendData(list: List<T>) {
        beforeAddData(list)
        if (CommonUtil.isEmpty(list)) {
            return
        }
        // A single item goes through appendData(T) for a precise insert notification; larger
        // batches trigger a full refresh.
        if (list.size == 1) {
            appendData(list[0])
        } else {
            listData.addAll(list)
            notifyDataSetChanged()
        }
        afterDataChanged()
    }

    /**
     * remove data by object
     */
    open fun removeData(data: T) {
        // indexOf matches by equals, so the first equal item is removed.
        removeData(listData.indexOf(data))
    }

    open fun setData(dataPosition: Int, data: T) {
        beforeAddData(listOf(data))
        // Out-of-range positions and null values leave the list untouched and send no
        // notification, though both hooks still run.
        if (dataPosition in listData.indices && data != null) {
            listData[dataPosition] = data
            notifyItemChanged(getTotalPosition(dataPosition))
        }
        afterDataChanged()
    }

    open fun getHeaderCount(): Int {
        return 0
    }

    open fun getFooterCount(): Int {
        return 0
    }

    /**
     * With 2 headers, data index 0 is adapter position 2.
     */
    open fun getTotalPosition(dataPosition: Int): Int {
        return getHeaderCount() + dataPosition
    }

    open fun isFirstData(position: Int): Boolean {
        return position == getHeaderCount()
    }

    open fun isLastData(position: Int): Boolean {
        // With 1 header and 4 items, only adapter position 4 passes, since 4 - 1 == 4 - 1.
        return position - getHeaderCount() == getDataCount() - 1
    }

    open fun getDataCount(): Int {
        return listData.size
    }

    open val dataList: List<T>
        get() = listData

    /**
     * translate the position from RecyclerView's position to this`s data`s position
     */
    open fun getDataPosition(totalPos: Int): Int {
        return totalPos - getHeaderCount()
    }

    open fun getDataByTotalPos(totalPos: Int): T? {
        val dataPosition = getDataPosition(totalPos)
        return getData(dataPosition)
    }

    open fun beforeAddData(newData: List<T>) {}
    open fun afterDataChanged() {}

    /**
     * Compares by reference (===), unlike removeData(T), so an equal but distinct object does not
     * count as first.
     */
    fun isFirst(item: T): Boolean {
        return listData.size > 0 && listData[0] === item
    }

    fun isLast(item: T): Boolean {
        val size = listData.size
        if (size > 0) {
            if (listData[size - 1] === item) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        return getHeaderCount() + getFooterCount() + listData.size
    }


}
