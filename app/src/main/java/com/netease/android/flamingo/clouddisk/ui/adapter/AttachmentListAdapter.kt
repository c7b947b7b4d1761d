/*
 * Displays FileShowData attachments in rows with a swipe menu and forwards taps to the
 * CloudDocAttachmentItemListener passed in. The list is private, so it changes only through
 * setData, which replaces it, and appendData, which extends it; both skip a null argument and
 * trigger notifyDataSetChanged. Each bind wires the content tap and three menu buttons, then fills
 * the icon, name and description. Every menu handler calls the listener before smoothly closing
 * the swipe menu that contains the button.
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
import com.netease.android.flamingo.clouddisk.ui.callback.CloudDocAttachmentItemListener
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView
import com.netease.android.flamingo.common.util.matchFileIcon

class AttachmentListAdapter(val itemClickListener: CloudDocAttachmentItemListener) :
    RecyclerView.Adapter<AttachmentListAdapter.AttachmentHolder>() {

    /**
     * Private, so every change goes through setData or appendData and is followed by a full
     * refresh.
     */
    private var data: MutableList<FileShowData> = mutableListOf()

    /**
     * Built once from the first parent's context and reused for all holders.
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
            R.layout.clouddoc_attachment_list_item_with_swipe_menu,
            parent,
            false
        )
        return AttachmentHolder(view)
    }

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        val itemData = data[position]
        holder.bind(itemData)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    fun isEmpty() = data.isEmpty()

    inner class AttachmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Listeners are set again on every bind because the holder is reused for different items.
        // Each lambda captures this row's itemData.
        fun bind(itemData: FileShowData) {
            itemView.findViewById<View>(R.id.list_item_content)
                .setOnClickListener { onItemClick(this@AttachmentListAdapter, itemData, it) }

            itemView.findViewById<View>(R.id.menu_send_email)
                .setOnClickListener { onSendEmailClick(this@AttachmentListAdapter, itemData, it) }

            itemView.findViewById<View>(R.id.menu_view_email)
                .setOnClickListener { onViewEmailClick(this@AttachmentListAdapter, itemData, it) }

            itemView.findViewById<View>(R.id.menu_more)
                .setOnClickListener { onMoreClick(this@AttachmentListAdapter, itemData, it) }

            // The icon is chosen by matchFileIcon from both the file name and its type.
            itemView.findViewById<ImageView>(R.id.icon)
                .setImageResource(matchFileIcon(itemData.name, itemData.fileType))
            itemView.findViewById<TextView>(R.id.name).text = itemData.name
            // des destructures into display text and an optional keyword. Only a non-null keyword
            // sets the ellipsis position through setEllipsisIndexByKeyword.
            itemView.findViewById<EllipsizeTextView>(R.id.description).run {
                val (first, second) = itemData.des
                text = first
                second?.let {
                    setEllipsisIndexByKeyword(it)
                }
            }
        }

        private fun onItemClick(
            adapter: AttachmentListAdapter, itemData: FileShowData, view: View
        ) {
            adapter.itemClickListener.onItemClick(itemData)
        }

        private fun onSendEmailClick(
            adapter: AttachmentListAdapter, itemData: FileShowData, view: View
        ) {
            adapter.itemClickListener.onSendEmailClick(itemData)
            // 获取父容器 SwipeMenuLayoutAndRight
            (view.parent as SwipeMenuLayoutAndRight).smoothClose()  // 平滑关闭侧滑菜单
        }

        // Reports a view-email request for the row. The cast after the call requires the button's
        // direct parent to be a SwipeMenuLayoutAndRight and throws ClassCastException otherwise.
        private fun onViewEmailClick(
            adapter: AttachmentListAdapter, itemData: FileShowData, view: View
        ) {
            adapter.itemClickListener.onViewEmailClick(itemData)
            // 获取父容器 SwipeMenuLayoutAndRight
            (view.parent as SwipeMenuLayoutAndRight).smoothClose()  // 平滑关闭侧滑菜单
        }

        private fun onMoreClick(
            adapter: AttachmentListAdapter, itemData: FileShowData, view: View
        ) {
            adapter.itemClickListener.onMoreClick(itemData)
            // 获取父容器 SwipeMenuLayoutAndRight
            (view.parent as SwipeMenuLayoutAndRight).smoothClose()  // 平滑关闭侧滑菜单
        }

    }

}
