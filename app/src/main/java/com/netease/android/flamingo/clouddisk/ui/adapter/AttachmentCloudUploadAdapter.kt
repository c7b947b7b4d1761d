/*
 * Lists files being uploaded to the cloud disk, showing each file's icon, name and formatted size,
 * plus a circular progress percentage while it is uploading. setData, appendData and appendLeft
 * change the backing list; each ignores null and forces a full refresh. Partial rebinds arrive
 * through the payload overload of onBindViewHolder, which can redraw a row from a
 * CloudUploadUiModel carried in the payload.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.callback.AttachCloudItemListener
import com.netease.android.flamingo.clouddisk.ui.model.CloudUploadUiModel
import com.netease.android.flamingo.common.ui.views.CirclePercentView
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView
import com.netease.android.flamingo.common.util.matchFileIcon

class AttachmentCloudUploadAdapter(val itemClickListener: AttachCloudItemListener) :
    RecyclerView.Adapter<AttachmentCloudUploadAdapter.AttachmentHolder>() {

    var data: MutableList<CloudUploadUiModel> = mutableListOf()
        private set

    private var layoutInflater: LayoutInflater? = null

    fun appendData(dataList: List<CloudUploadUiModel>?) {
        dataList?.run {
            data.addAll(this)
            notifyDataSetChanged()
        }
    }

    /**
     * Inserts the new items ahead of the existing ones and keeps their order, so a list [A, B]
     * given [C, D] becomes [C, D, A, B].
     */
    fun appendLeft(dataList: List<CloudUploadUiModel>?) {
        dataList?.run {
            data.addAll(0, this)
            notifyDataSetChanged()
        }
    }

    fun setData(dataList: List<CloudUploadUiModel>?) {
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
            com.netease.android.flamingo.clouddisk.R.layout.clouddoc_fragment_list_item,
            parent,
            false
        )
        return AttachmentHolder(view)
    }

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        val itemData = data[position]
        holder.bind(itemData)
    }

    /**
     * With no payloads, the super call falls back to the two-argument onBindViewHolder, which
     * binds fully from data. Otherwise only the first payload is used: a CloudUploadUiModel is
     * bound directly without being written into data, and any other payload leaves the row as it
     * was.
     */
    override fun onBindViewHolder(holder: AttachmentHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val payload = payloads.firstOrNull()
            if (payload is CloudUploadUiModel) {
                holder.bind(payload)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun isEmpty() = data.isEmpty()

    inner class AttachmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(itemData: CloudUploadUiModel) {
            // The uploading marker is made visible on every bind, whatever the upload state.
            itemView.findViewById<View>(R.id.ic_uploading).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.icon)
                .setImageResource(matchFileIcon(itemData.fileName, itemData.fileType))
            itemView.findViewById<TextView>(R.id.name).text = itemData.fileName
            itemView.findViewById<EllipsizeTextView>(R.id.description).run {
                text = formatFileSize(itemData.fileSize)
            }

            // Both branches set visibility explicitly because holders are recycled. A row that
            // showed progress must hide it once its state is no longer Uploading.
            if (itemData.uploadState == CloudUploadUiModel.UploadState.Uploading) {
                itemView.findViewById<View>(R.id.process_container).visibility = View.VISIBLE
                itemView.findViewById<CirclePercentView>(R.id.percent_view).run {
                    visibility = View.VISIBLE
                    setPercentage(itemData.process)
                }

            } else {
                itemView.findViewById<View>(R.id.process_container).visibility = View.GONE
                itemView.findViewById<CirclePercentView>(R.id.percent_view).visibility = View.GONE
            }
        }
    }

}
