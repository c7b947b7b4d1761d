/*
 * Shows a list of DirForOperation folders, each row with a folder icon, the folder's name and a
 * description built from its creator and update time. Both the list and the click listener come in
 * through the constructor, and the adapter has no method of its own to replace the list.
 * onCreateViewHolder inflates the same layout for every row, and CloudDocHolder.bindView fills it
 * and sends clicks back to listener with the matching entry.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.DirForOperation
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView

class CloudMoveListAdapter(
    val data: List<DirForOperation>,
    val listener: ItemClickListener,
) : RecyclerView.Adapter<CloudMoveListAdapter.CloudDocHolder>() {
    /**
     * Created on the first onCreateViewHolder call from the parent's context and reused
     * afterwards.
     */
    private var layoutInflater: LayoutInflater? = null

    override fun onBindViewHolder(holder: CloudDocHolder, position: Int) {
        // The position is passed along so the click handler can look the entry up again.
        holder.bindView(data[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudDocHolder {
        layoutInflater = layoutInflater ?: LayoutInflater.from(parent.context)
        val view = layoutInflater!!.inflate(R.layout.clouddoc_fragment_list_item, parent, false)
        return CloudDocHolder(view)
    }

    override fun getItemCount() = data.size

    inner class CloudDocHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: DirForOperation, position: Int) {
            // Every row shows the same folder icon, whatever the entry holds.
            itemView.findViewById<ImageView>(R.id.icon)
                .setImageResource(R.drawable.fujian_wenjianjia_dianji)
            itemView.findViewById<TextView>(R.id.name).text = item.name

            // item 描述, 拼接“由xx和n天前更新”
            val view = itemView.findViewById<EllipsizeTextView>(R.id.description)
            val des = StringBuilder()
            // The creator part is added only when the name is not blank, and the time part only
            // when updateTime is not null; if both are missing, the description is empty.
            if (!item.createUserName.isNullOrBlank()) {
                val createDes = String.format(
                    getString(R.string.cloud__t_cloud_item_des_create),
                    item.createUserName
                )
                des.append(createDes)
            }
            item.updateTime?.let {
                val timeText = TimeFormatter.timeDescriptionFromNowForCloudDoc(it)
                des.append(timeText)
            }
            view.text = des.toString()
            // The ellipsis is keyed on the creator name, or on an empty string when it is null.
            view.setEllipsisIndexByKeyword(item.createUserName ?: "")

            // The handler reads data[position] as captured at bind time rather than using item;
            // the two match while the list is unchanged since the last bind.
            itemView.setOnClickListener {
                listener.onItemClick(data[position])
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: DirForOperation)
    }
}
