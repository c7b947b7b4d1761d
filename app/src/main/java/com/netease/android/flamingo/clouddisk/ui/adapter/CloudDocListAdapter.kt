/*
 * Shows one list built from two backing lists: rows for uploads in progress come first, then
 * normal cloud-doc entries, so an adapter position below uploadingDataSet.size maps to an upload
 * and any later position is shifted into normalDataSet. The set, append and remove methods each
 * change one list and redraw everything. updateUploadingData instead sends a payload, so only the
 * progress ring and status icons of one upload row are redrawn. CloudDocHolder binds a row either
 * as an upload, with progress and a cancel button and no swipe actions, or as a normal entry whose
 * swipe actions call CloudDocItemListener.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.setTopDrawable
import com.netease.android.core.util.nowMillis
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.callback.CloudDocItemListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.ui.span.ImageSpanAlignCenter
import com.netease.android.flamingo.common.ui.views.CirclePercentView
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView

class CloudDocListAdapter(private val itemListener: CloudDocItemListener) :
    RecyclerView.Adapter<CloudDocListAdapter.CloudDocHolder>() {
    //正常数据
    var normalDataSet: MutableList<ListShowItem> = mutableListOf()
    //上传中的数据
    var uploadingDataSet: MutableList<ListShowItem> = mutableListOf()

    /**
     * Created from the parent's context on the first onCreateViewHolder call and reused for every
     * later row.
     */
    private var layoutInflater: LayoutInflater? = null

    /**
     * Bound to the main looper so the delayed notifyItemChanged that ends a highlight runs on the
     * UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Added entries go after existing normal rows, and so after all upload rows.
     */
    fun appendNormalData(data: List<ListShowItem>) {
        normalDataSet.addAll(data)
        notifyDataSetChanged()
    }

    fun appendUploadingData(data: List<ListShowItem>) {
        uploadingDataSet.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Entries are matched by equality, and ones not in the list are ignored.
     */
    fun removeUploadingData(data: List<ListShowItem>) {
        uploadingDataSet.removeAll(data)
        notifyDataSetChanged()
    }

    /**
     * A null list leaves the normal section empty.
     */
    fun setNormalData(data: List<ListShowItem>?) {
        normalDataSet.clear()
        data?.let {
            normalDataSet.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun setUploadingData(data: List<ListShowItem>) {
        uploadingDataSet.clear()
        uploadingDataSet.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Only data[0] is used, and its index in uploadingDataSet serves as the adapter position
     * because uploads sit at the front; the item travels as the payload to the three-argument
     * onBindViewHolder.
     */
    fun updateUploadingData(data: List<ListShowItem>) {
        notifyItemChanged(uploadingDataSet.indexOf(data[0]), data[0])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudDocHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val view =
            layoutInflater!!.inflate(R.layout.clouddoc_list_item_with_swipe_menu, parent, false)
        return CloudDocHolder(view)
    }

    override fun onBindViewHolder(holder: CloudDocHolder, position: Int) {
        // Example with 2 uploads and 3 normal entries: positions 0 and 1 bind uploads, and
        // position 3 binds normalDataSet[3 - 2] = normalDataSet[1].
        if (uploadingDataSet.size > 0 && position < uploadingDataSet.size) {
            holder.bindView(uploadingDataSet[position], position)
        } else {
            holder.bindView(normalDataSet[position - uploadingDataSet.size], position)
        }
    }

    override fun onBindViewHolder(holder: CloudDocHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {//payload有progress时
            // Only the first payload is read, so when several progress updates are merged, only
            // the first one is drawn.
            val item = payloads[0] as ListShowItem
            // The stored entry is replaced by the payload item, so a later full rebind shows the
            // latest progress; this relies on the position also being the index into
            // uploadingDataSet.
            uploadingDataSet[position] = item
            item.file?.let { file ->
                holder.run {
                    if (item.uploadError) {
                        uploadIcon?.setImageResource(R.drawable.clouddoc_icon_upload_error)
                        uploadDeleteIcon?.setImageResource(R.drawable.clouddoc_icon_upload_error_delete)
                        circlePercentView?.visibility = View.GONE
                    } else {
                        // Percent of bytes sent, e.g. 512 of 2048 gives 512 / 2048 * 100 = 25f.
                        val process = item.uploadProgress.toFloat() / file.size * 100
                        circlePercentView?.setPercentage(process)
                        // When uploadProgress equals file.size the ratio is exactly 1, giving
                        // exactly 100f, so the success icon replaces the uploading one.
                        if (process == 100f) {
                            uploadIcon?.setImageResource(R.drawable.clouddoc_icon_upload_success)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return uploadingDataSet.size + normalDataSet.size
    }

    fun hasNoData(): Boolean {
        return normalDataSet.isEmpty() && uploadingDataSet.isEmpty()
    }

    /**
     * Inner, so the click handlers can reach the adapter's lists, handler, listener and notify
     * methods.
     */
    inner class CloudDocHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set while an upload row is bound and later reused by the payload path without another
         * lookup; they stay null until this holder has bound an upload row.
         */
        var uploadIcon: ImageView? = null
        var uploadDeleteIcon: ImageView? = null
        var circlePercentView: CirclePercentView? = null

        fun bindView(item: ListShowItem, position: Int) {
            val menuShareText = itemView.findViewById<View>(R.id.menu_share)
            val menuMore = itemView.findViewById<View>(R.id.menu_more)
            val menuNoAuth = itemView.findViewById<View>(R.id.menu_no_auth)
            val menuCollect = itemView.findViewById<View>(R.id.menu_star)
            val menuDelete = itemView.findViewById<View>(R.id.menu_delete)
            if (item.isUpload) {//上传的item
                itemView.setBackgroundColor(getColor(R.color.white))
                itemView.findViewById<TextView>(R.id.name).text = item.name
                itemView.findViewById<ImageView>(R.id.icon).setImageResource(item.icon)
                itemView.findViewById<EllipsizeTextView>(R.id.description)
                    .apply {
                        text = item.description
                        setEllipsisIndexByKeyword(item.creator)
                    }

                // The progress area is shown and every swipe action is hidden, so an upload row
                // offers no menu actions.
                itemView.findViewById<View>(R.id.process_container).visibility = View.VISIBLE
                menuShareText.autoVisibility(visible = false, gone = true)
                menuMore.autoVisibility(visible = false, gone = true)
                menuNoAuth.autoVisibility(visible = false, gone = true)
                menuCollect.autoVisibility(visible = false, gone = true)
                menuDelete.autoVisibility(visible = false, gone = true)
                uploadIcon = itemView.findViewById(R.id.ic_uploading)
                uploadIcon?.visibility = View.VISIBLE
                circlePercentView = itemView.findViewById(R.id.percent_view)
                uploadDeleteIcon = itemView.findViewById(R.id.deleteUploadingFile)
                uploadDeleteIcon?.setOnClickListener {
                    // The row's current upload entry is read before the listener runs, then that
                    // entry is removed if it is still in the list.
                    val current = uploadingDataSet.getOrNull(adapterPosition)
                    // The listener receives the item captured when this row was bound.
                    itemListener.onCancelUploading(item)
                    if (current != null) uploadingDataSet.remove(current)
                    // A full redraw is needed because removing an upload moves every later row up
                    // one position.
                    notifyDataSetChanged()
                }
                // The empty listener replaces any onItemClick listener this recycled view kept
                // from being bound as a normal row.
                itemView.findViewById<View>(R.id.list_item_content).isClickable = false
                //上传中的item点击不做处理
                itemView.findViewById<View>(R.id.list_item_content)
                    .setOnClickListener { }
                // On error the ring is hidden and both icons switch to their error drawables, the
                // same as in the payload path.
                if (item.uploadError) {
                    uploadIcon?.setImageResource(R.drawable.clouddoc_icon_upload_error)
                    circlePercentView?.visibility = View.GONE
                    uploadDeleteIcon?.setImageResource(R.drawable.clouddoc_icon_upload_error_delete)
                } else {
                    uploadIcon?.setImageResource(R.drawable.clouddoc_icon_uploading)
                    circlePercentView?.visibility = View.VISIBLE
                    uploadDeleteIcon?.setImageResource(R.drawable.clouddoc_icon_uploading_cancel)
                    // Without a file the percentage is not set, so the ring keeps whatever it
                    // showed before.
                    item.file?.let {
                        val process = item.uploadProgress.toFloat() / it.size * 100
                        circlePercentView?.setPercentage(process)
                    }
                }
            } else {//非上传的item
                val now = nowMillis()
                // An entry created less than 1500 ms ago is tinted once; setting hasHighlight on
                // the item makes every later bind, including the delayed one below, draw it white.
                // Example: created 400 ms ago, tinted now and redrawn white 1000 ms later.
                if (now - item.createTime < 1500 && !item.hasHighlight) {//新建的文件短暂高亮一次
                    itemView.setBackgroundColor(getColor(R.color.c_386EE7_5))
                    item.hasHighlight = true
                    // The position captured at bind time is the one refreshed after the delay.
                    handler.postDelayed({
                        notifyItemChanged(position)
                    }, 1000L)

                } else {
                    itemView.setBackgroundColor(getColor(R.color.white))
                }
                // A recycled view may come from an upload row, so its upload widgets are hidden
                // again.
                itemView.findViewById<ImageView>(R.id.ic_uploading).visibility = View.GONE
                itemView.findViewById<View>(R.id.process_container).visibility = View.GONE
                itemView.findViewById<CirclePercentView>(R.id.percent_view).visibility = View.GONE

                // Two spaces are appended and the star image covers only the last one, e.g.
                // "a.doc" becomes 7 characters with the span on [6, 7), which leaves one visible
                // space before the icon.
                if (item.star && !item.isCollection) {//文件名后加收藏icon
                    val builder =
                        SpannableString(item.name + "  ")
                    val length = builder.length
                    val imageDrawable = ContextCompat.getDrawable(
                        itemView.context, R.drawable.gonggong_shouzang_16
                    )
                    // If the drawable cannot be loaded, the name is shown with its trailing spaces
                    // and no icon.
                    if (imageDrawable != null) {
                        builder.setSpan(
                            ImageSpanAlignCenter(imageDrawable),
                            length - 1, length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    itemView.findViewById<TextView>(R.id.name).text = builder
                } else {
                    itemView.findViewById<TextView>(R.id.name).text = item.name
                }
                itemView.findViewById<ImageView>(R.id.icon).setImageResource(item.icon)
                itemView.findViewById<EllipsizeTextView>(R.id.description)
                    .apply {
                        text = item.description
                        setEllipsisIndexByKeyword(item.creator)
                    }

                itemView.findViewById<View>(R.id.list_item_content).setOnClickListener {
                    itemListener.onItemClick(item)
                }

                menuNoAuth.autoVisibility(visible = false, gone = true)

                // A starred item offers unstar with its matching icon, and an unstarred one offers
                // star; the collect action is shown in both cases.
                if (item.star) {
                    menuCollect.findViewById<TextView>(R.id.star_text).run {
                        text = getString(R.string.cloud__t_unstar)
                        setTopDrawable(getDrawable(R.drawable.yunwendang_quxiaoshouzang_20))
                    }
                } else {
                    menuCollect.findViewById<TextView>(R.id.star_text).run {
                        setTopDrawable(getDrawable(R.drawable.yunwendang_shouzang_20))
                        text = getString(R.string.cloud__t_star)
                    }
                }
                menuCollect.autoVisibility(visible = true)
                // The listener runs first, and then the swipe menu that holds the action closes;
                // each action assumes its parent is a SwipeMenuLayoutAndRight.
                menuCollect.setOnClickListener {
                    itemListener.onStarClick(item)
                    (it.parent as SwipeMenuLayoutAndRight).smoothClose()
                }

                // In share or recent lists, canShowMore gives share plus more, and otherwise
                // delete is the only action besides collect.
                if (item.isShare || item.isRecently) {//分享列表或最近列表
                    if (item.canShowMore) {
                        menuShareText.setOnClickListener {
                            itemListener.onShareClick(item)
                            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
                        }
                        menuShareText.autoVisibility(visible = true)
                        menuMore.setOnClickListener {
                            itemListener.onMoreClick(item)
                            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
                        }
                        menuMore.autoVisibility(visible = true)
                        menuDelete.autoVisibility(visible = false, gone = true)
                    } else {
                        menuDelete.setOnClickListener {
                            itemListener.onDeleteClick(item)
                            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
                        }
                        menuDelete.autoVisibility(visible = true)
                        menuShareText.autoVisibility(visible = false, gone = true)
                        menuMore.autoVisibility(visible = false, gone = true)
                    }

                } else {//非分享、非最近列表
                    // Other lists never show delete, and without canShowMore they show only the
                    // collect action.
                    menuDelete.autoVisibility(visible = false, gone = true)
                    if (item.canShowMore) {
                        menuShareText.setOnClickListener {
                            itemListener.onShareClick(item)
                            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
                        }
                        menuShareText.autoVisibility(visible = true)
                        menuMore.setOnClickListener {
                            itemListener.onMoreClick(item)
                            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
                        }
                        // The more action reads as "more" when rename or convert is allowed, and
                        // otherwise as a detail action with its own icon.
                        val pair =
                            if (item.canRename || item.canConvert) Pair(
                                R.drawable.clouddoc_icon_swipe_menu_more, R.string.cloud__t_more
                            ) else Pair(
                                R.drawable.clouddoc_icon_swipe_menu_about,
                                R.string.cloud__t_detail
                            )
                        itemView.findViewById<TextView>(R.id.more_text).run {
                            text = getString(pair.second)
                            val drawable =
                                getDrawable(pair.first)
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so they are set to its minimum size; a null drawable clears the top
                            // icon.
                            setCompoundDrawables(
                                null,
                                drawable?.apply { setBounds(0, 0, minimumWidth, minimumHeight) },
                                null,
                                null
                            )
                        }
                        menuMore.autoVisibility(visible = true)
                    } else {
                        menuShareText.autoVisibility(visible = false, gone = true)
                        menuMore.autoVisibility(visible = false, gone = true)
                    }

                }
            }
        }
    }
}
