/*
 * Shows a numbered list of FileShowData rows, each with a swipe menu, and reports taps to the
 * AttachCloudItemListener given at construction. setData replaces the backing list and appendData
 * extends it, and each then forces a full notifyDataSetChanged refresh; a null list leaves
 * everything untouched. onBindViewHolder writes the row number and then lets the holder fill the
 * icon, name and description and wire the four click targets. Each of the three menu handlers
 * first calls the listener and then closes the swipe menu that holds the tapped button.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.callback.AttachCloudItemListener
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView
import com.netease.android.flamingo.common.util.matchFileIcon

class AttachmentCloudListAdapter(val itemClickListener: AttachCloudItemListener) :
    RecyclerView.Adapter<AttachmentCloudListAdapter.AttachmentHolder>() {

    /**
     * Other code can read this list but cannot reassign it. Callers that change its contents
     * directly must notify the adapter themselves.
     */
    var data: MutableList<FileShowData> = mutableListOf()
        private set

    /**
     * Created lazily from the first parent's context in onCreateViewHolder and reused for every
     * later row.
     */
    private var layoutInflater: LayoutInflater? = null

    fun appendData(dataList: List<FileShowData>?) {
        dataList?.run {
            data.addAll(this)
            notifyDataSetChanged()
        }
    }

    fun setData(dataList: List<FileShowData>?) {
        dataList?.run {
            data.clear()
            data.addAll(this)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val view = layoutInflater!!.inflate(
            R.layout.clouddoc_attachment_cloud_list_item_with_swipe_menu,
            parent,
            false
        )
        return AttachmentHolder(view)
    }

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        // Rows are numbered from 1, so position 0 shows "1" and position 4 shows "5". The number
        // is set here because bind receives only the item data, not its position.
        holder.itemView.findViewById<TextView>(R.id.tv_number).text = position.plus(1).toString()
        holder.bind(data[position])
    }


    override fun getItemCount(): Int {
        return data.size
    }

    fun isEmpty() = data.isEmpty()

    inner class AttachmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(itemData: FileShowData) {
            itemView.findViewById<View>(R.id.list_item_content)
                .setOnClickListener { onItemClick(this@AttachmentCloudListAdapter, itemData, it) }

            itemView.findViewById<View>(R.id.menu_send_email)
                .setOnClickListener { onSendEmailClick(this@AttachmentCloudListAdapter, itemData, it) }

            // The view with id menu_view_email reports a delete to the listener through
            // onDeleteClick.
            itemView.findViewById<View>(R.id.menu_view_email).setOnClickListener {
                onDeleteClick(
                    this@AttachmentCloudListAdapter, itemData, it
                )
            }

            itemView.findViewById<View>(R.id.menu_more)
                .setOnClickListener { onMoreClick(this@AttachmentCloudListAdapter, itemData, it) }

            itemView.findViewById<ImageView>(R.id.icon)
                .setImageResource(matchFileIcon(itemData.name, itemData.fileType))
            itemView.findViewById<TextView>(R.id.name).text = itemData.name
            itemView.findViewById<EllipsizeTextView>(R.id.description).run {
                // des splits into the displayed text and an optional keyword. The ellipsis
                // position is set only when the keyword is non-null.
                val (first, second) = itemData.des
                text = first
                second?.let {
                    setEllipsisIndexByKeyword(it)
                }
            }
        }

        private fun onItemClick(
            adapter: AttachmentCloudListAdapter, itemData: FileShowData, view: View
        ) {
            adapter.itemClickListener.onItemClick(itemData)
        }

        private fun onSendEmailClick(
            adapter: AttachmentCloudListAdapter, itemData: FileShowData, view: View
        ) {
            // The listener runs before the menu closes. The cast expects the button's direct
            // parent to be a SwipeMenuLayoutAndRight and throws ClassCastException otherwise.
            adapter.itemClickListener.onSendEmailClick(itemData)
            // 获取父容器 SwipeMenuLayoutAndRight
            (view.parent as SwipeMenuLayoutAndRight).smoothClose()  // 平滑关闭侧滑菜单
        }

        private fun onDeleteClick(adapter: AttachmentCloudListAdapter, itemData: FileShowData, view: View) {
            adapter.itemClickListener.onDeleteClick(itemData)
            // 获取父容器 SwipeMenuLayoutAndRight
            (view.parent as SwipeMenuLayoutAndRight).smoothClose()  // 平滑关闭侧滑菜单
        }

        private fun onMoreClick(adapter: AttachmentCloudListAdapter, itemData: FileShowData, view: View) {
            adapter.itemClickListener.onMoreClick(itemData)
            // 获取父容器 SwipeMenuLayoutAndRight
            (view.parent as SwipeMenuLayoutAndRight).smoothClose()  // 平滑关闭侧滑菜单
        }

    }

}
