/*
 * Shows a "recently used" folder list with a fixed header row at position 0 and a fixed bottom row
 * at the last position. Because of these two rows, the item count is always the data size plus
 * two. Callers fill the list through setData or appendData, and both redraw every row; data rows
 * read dataSource at position minus one. getItemViewType picks type 0, 1 or 2 from the position,
 * onCreateViewHolder inflates the matching layout and stores that type in the holder, and
 * onBindViewHolder fills only the header and data rows. Clicks on data rows go to itemListener,
 * which is read at bind time.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyUseDir
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView

class CloudMoveHomeListAdapter : RecyclerView.Adapter<CloudMoveHomeListAdapter.RecentDirViewHolder>() {

    /**
     * The backing list owned by the adapter; the header row shifts each entry's adapter position
     * one past its index here.
     */
    private val dataSource = mutableListOf<RecentlyUseDir>()
    /**
     * Created from the parent's context on the first onCreateViewHolder call and reused for every
     * later row.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Read only while a data row is bound, so rows already on screen keep whatever listener was
     * present when they were bound.
     */
    var itemListener: ItemClickListener? = null

    /**
     * Returns the backing list itself rather than a copy, so it reflects later setData and
     * appendData calls.
     */
    fun getData(): List<RecentlyUseDir> {
        return dataSource
    }

    /**
     * New entries go after the existing ones; the full refresh also rebinds the old last data row,
     * so the rounded background moves to the new last row.
     */
    fun appendData(dirList: List<RecentlyUseDir>) {
        dataSource.addAll(dirList)
        notifyDataSetChanged()
    }

    /**
     * With an empty list the adapter still shows the header and bottom rows, giving an item count
     * of 2.
     */
    fun setData(dirList: List<RecentlyUseDir>) {
        dataSource.clear()
        dataSource.addAll(dirList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecentDirViewHolder, position: Int) {
        // Branches on the type stored when the holder was created; the bottom row (type 2) has no
        // branch and is left as inflated.
        when (holder.viewType) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.div_text).text =
                    getString(R.string.cloud__t_move_recent_use)
            }

            1 -> {
                // position 0 is the header row
                val data = dataSource[position - 1]
                holder.itemView.findViewById<TextView>(R.id.name).text = data.resourceName
                // The description is the creator phrase, added only when creatorName is not blank,
                // followed by the relative update-time text.
                val des = StringBuilder()
                if (!data.creatorName.isNullOrBlank()) {
                    val createDes = String.format(
                        getString(R.string.cloud__t_cloud_item_des_create),
                        data.creatorName
                    )
                    des.append(createDes)
                }
                des.append(TimeFormatter.timeDescriptionFromNowForCloudDoc(data.updateTime))
                val text = des.toString()
                val tv = holder.itemView.findViewById<EllipsizeTextView>(R.id.description)
                tv.text = text
                // The ellipsis is keyed on the creator name, or on an empty string when the name
                // is null.
                tv.setEllipsisIndexByKeyword(data.creatorName ?: "")
                holder.itemView.findViewById<TextView>(R.id.path).text = data.resourcePathName

                // With 3 data items itemCount is 5: positions 1 to 3 are data and 4 is the bottom
                // row, so position 3 (itemCount - 2) is the last data row.
                if (position == itemCount - 2) {// last data row gets the bottom-rounded background
                    holder.itemView.setBackgroundResource(R.drawable.common_bg_bottom_round_white_12)
                } else {
                    // Recycled holders are reset here; without this, a holder that once had the
                    // rounded background would keep it on a middle row.
                    holder.itemView.setBackgroundColor(getColor(R.color.white))
                }

                itemListener?.let {
                    holder.itemView.setOnClickListener { _ -> it.onItemClick(data) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentDirViewHolder {
        layoutInflater = layoutInflater ?: LayoutInflater.from(parent.context)
        val view = when (viewType) {
            0 -> layoutInflater!!.inflate(
                R.layout.clouddoc_move_home_divider_item,
                parent,
                false
            )

            1 -> layoutInflater!!.inflate(
                R.layout.move_recent_dir_item,
                parent,
                false
            )

            else -> layoutInflater!!.inflate(R.layout.move_recent_dir_item_bottom, parent, false)
        }
        return RecentDirViewHolder(view, viewType)
    }

    // header row + data rows + bottom row
    override fun getItemCount() = dataSource.size + 2

    /**
     * The branches are checked in order, and itemCount is at least 2, so 0 and itemCount - 1 never
     * coincide; with 2 data items, position 0 gives 0, 3 gives 2, and 1 and 2 give 1.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> 0
        itemCount - 1 -> 2
        else -> 1
    }

    /**
     * Has the same effect as assigning itemListener directly.
     */
    fun setItemClickListener(listener: ItemClickListener) {
        itemListener = listener
    }

    /**
     * Keeps the view type from creation, so binding can branch on it without looking the position
     * up again.
     */
    inner class RecentDirViewHolder(view: View, val viewType: Int) :
        RecyclerView.ViewHolder(view)

    interface ItemClickListener {
        fun onItemClick(item: RecentlyUseDir)
    }

}
