package com.netease.android.flamingo.clouddisk.ui.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.DensityUtils
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.clouddisk.ui.callback.CloudErrorListener
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.util.matchFileIcon

class CloudDocErrorDialog: BaseDialogFragment(), CloudErrorListener {

    private lateinit var retryView: TextView
    private lateinit var cancelView: TextView
    private lateinit var iKnowView: TextView
    private lateinit var currentSizeView: TextView
    private lateinit var volumeLimitView: TextView
    private lateinit var twoButtonContainer: ConstraintLayout

    /**
     * These are read only in onCreateView, so changing them after the view exists has no effect on
     * the display.
     */
    var dirVolumeLimit: DirVolumeLimit? = null
    var fileList: List<LocalFileInfo>? = null
    var onRetryListener: CloudErrorListener? = null

    override fun getLayoutResId(): Int  = R.layout.cloud__customer_error_dialog

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        retryView = view.findViewById(R.id.retry)
        cancelView = view.findViewById(R.id.cancel)
        volumeLimitView = view.findViewById(R.id.volume)
        currentSizeView = view.findViewById(R.id.size)
        iKnowView = view.findViewById(R.id.iknow)
        twoButtonContainer = view.findViewById(R.id.twoButtonContainer)

        // When fileList is null, neither button area's visibility is set here, so the layout's
        // defaults apply.
        if (fileList != null) {
            if (fileList!!.size > 1) {
                val recyclerView = view.findViewById<RecyclerView>(R.id.uploading_list)
                val dialogAdapter = DialogAdapter()
                dialogAdapter.setData(fileList)
                dialogAdapter.setListener(this)
                recyclerView.adapter = dialogAdapter
                recyclerView.addItemDecoration(
                    SpaceItemDecoration(DensityUtils.dip2px(requireContext(), 12f), false)
                )
                twoButtonContainer.isVisible = true
                iKnowView.isVisible = false
            } else {
                twoButtonContainer.isVisible = false
                iKnowView.isVisible = true
            }
        }

        // A null limit shows both sizes as a formatted 0.
        volumeLimitView.text = formatFileSize(dirVolumeLimit?.availableVolume ?: 0L)
        currentSizeView.text = formatFileSize(dirVolumeLimit?.currentSize ?: 0L)

        currentSizeView.setTextColor(getColor(R.color.color_error_6))
        retryView.setTextColor(getColor(R.color.color_brand_3))

        retryView.setOnClickListener { onRetry() }
        cancelView.setOnClickListener { dismiss() }
        iKnowView.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(false)
    }

    class DialogAdapter : BaseRecyclerAdapter<LocalFileInfo>() {

        private var deleteListener: CloudErrorListener? = null

        /**
         * Each row shows the file's icon, name and formatted size, plus a delete button.
         */
        override fun getView(parent: ViewGroup, viewType: Int): View =
            inflate(R.layout.clouddoc_customer_error_dialog_item, parent)

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: LocalFileInfo,
            viewType: Int
        ) {
            (holder.getView(R.id.icon) as ImageView).setImageResource(
                matchFileIcon(
                    itemData.fileName,
                    itemData.mimeType
                )
            )
            (holder.getView(R.id.name) as TextView).text = itemData.fileName

            (holder.getView(R.id.size) as TextView).text = formatFileSize(itemData.fileSize)

            (holder.getView(R.id.delete) as ImageView).setOnClickListener {
                // Delete does nothing until setListener has been called, which onCreateView does
                // before attaching the adapter.
                if (deleteListener != null) {
                    remove(itemData)
                    notifyDataSetChanged()
                    // total size of the files that remain in the list
                    var currentSize = 0L
                    // For example, with files of 3, 5 and 2 MB, deleting the 5 MB one leaves 3 + 2
                    // = 5 MB to report.
                    getDataList().forEach {
                        currentSize += it.fileSize
                    }
                    deleteListener?.onDelete(itemData, currentSize)
                }
            }
        }

        fun setListener(listener: CloudErrorListener) {
            deleteListener = listener
        }
    }

    /**
     * Called by the adapter with the size that remains after a delete.
     */
    override fun onDelete(item: LocalFileInfo, currentSize: Long) {
        onRetryListener?.onDelete(item, currentSize)
        currentSizeView.text = formatFileSize(currentSize)
        // The elvis binds tighter than the comparison, so with a null limit the threshold is 0 and
        // the colors never change for non-negative sizes. Once the total drops below the limit,
        // the three texts turn brand_6, and they are not changed back here.
        if (currentSize < dirVolumeLimit?.availableVolume ?: 0L) {
            volumeLimitView.setTextColor(getColor(R.color.color_brand_6))
            currentSizeView.setTextColor(getColor(R.color.color_brand_6))
            retryView.setTextColor(getColor(R.color.color_brand_6))
        }

        // An emptied list greys retry back to brand_3 and turns off its clickability.
        if (currentSize <= 0L) {
            retryView.setTextColor(getColor(R.color.color_brand_3))
            retryView.isClickable = false
        }

    }

    override fun onRetry() {
        // With no outer listener, retry neither calls anything nor dismisses the dialog.
        onRetryListener?.let {
            it.onRetry()
            dismiss()
        }
    }

    companion object {
        const val TAG = "CloudDocErrorDialog"
        /**
         * All three properties are assigned before show() so that onCreateView finds them set.
         */
        fun show(manager: FragmentManager, fileList: List<LocalFileInfo>, dirVolumeLimit: DirVolumeLimit, onRetryListener: CloudErrorListener) {
            val dialog = CloudDocErrorDialog()
            dialog.onRetryListener = onRetryListener
            dialog.fileList = fileList
            dialog.dirVolumeLimit = dirVolumeLimit
            dialog.show(manager, TAG)
        }
    }
}
