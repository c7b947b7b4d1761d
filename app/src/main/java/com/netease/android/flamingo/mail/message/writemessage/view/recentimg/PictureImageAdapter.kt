/*
 * Feeds the horizontal strip: position 0 is a take-photo tile, and positions 1 to n show the
 * loaded images. Every ImageViewHolder gets a reference to the same currentSelectedMedia list, so
 * a tap in any holder edits the adapter's selection directly, and fetchCurrentSelectMedia returns
 * that same list. Both holder types report to the single listener passed in. setData replaces the
 * images but leaves the selection as it is.
 */
package com.netease.android.flamingo.mail.message.writemessage.view.recentimg

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.netease.android.core.AppContext
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.mail.R

class PictureImageAdapter constructor(private val itemClickListener: RecentItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = arrayListOf<LocalMedia>()

    /**
     * Checked images in tap order, capped at 9 by ImageViewHolder.
     */
    private val currentSelectedMedia = arrayListOf<LocalMedia>()

    class ImageViewHolder constructor(
        var itemView: View,
        var currentSelectedMedia: ArrayList<LocalMedia>,
        val itemClickListener: RecentItemClickListener
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val ivPicture: ImageView = itemView.findViewById(R.id.ivPicture)

        private val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)

        @SuppressLint("CheckResult")
        private fun loadCover(path: String) {
            Glide.with(itemView.context).load(path)
                .optionalCenterCrop()
                .placeholder(com.netease.android.flamingo.common.R.drawable.ps_image_placeholder)
                .into(ivPicture)
        }

        private fun loadImg(media: LocalMedia) {
            // Edited images show their cropped file, and all others show their original path.
            val displayPath = if (media.isEditorImage) media.cutPath else media.path
            loadCover(displayPath)
        }

        private fun updateCheckedUI(checked: Boolean) {
            if (checked) {
                ivCheck.setImageResource(R.drawable.gonggong_danxuan_xuanzhong_20)
            } else {
                ivCheck.setImageResource(R.drawable.gonggong_danxuan_baiquan)
            }
        }

        fun bindData(media: LocalMedia) {
            loadImg(media)
            bindClick(media)
            bindCheckState(media)
        }

        private fun bindCheckState(media: LocalMedia) {
            // Recomputed from the shared list on every bind, so a recycled holder shows the mark
            // of its new item, not its previous one.
            val checked = currentSelectedMedia.contains(media)
            updateCheckedUI(checked)
        }

        private fun bindClick(media: LocalMedia) {
            // The listener is replaced on every bind, so it always acts on the item currently
            // bound.
            itemView.setOnClickListener {
                if (currentSelectedMedia.contains(media)) {
                    currentSelectedMedia.remove(media)
                    updateCheckedUI(false)
                } else {
                    val size = currentSelectedMedia.size
                    // With 9 already checked, a tenth is refused: the limit message is shown and
                    // the method returns before the listener call, so the footer keeps its count.
                    if (size == 9) {
                        showFailInfo(AppContext.getString(R.string.mail__s_img_select_max))
                        return@setOnClickListener
                    }
                    currentSelectedMedia.add(media)
                    updateCheckedUI(true)
                }
                // Reached after both removal and addition, passing the whole shared list so the
                // footer can show its size.
                itemClickListener.onItemCheckChange(currentSelectedMedia, media)
            }
        }

    }

    class TakePhotoViewHolder constructor(
        var itemView: View,
        private val itemClickListener: RecentItemClickListener
    ) :
        RecyclerView.ViewHolder(itemView) {

        fun bind() {
            itemView.setOnClickListener {
                itemClickListener.onCallTakePhoto()
            }
        }
    }

    interface RecentItemClickListener {
        fun onCallTakePhoto()

        fun onItemCheckChange(currentSelectedMedia: ArrayList<LocalMedia>, localMedia: LocalMedia)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 0 is an image tile, and any other type is the take-photo tile, matching
        // getItemViewType.
        if (viewType == 0) {
            val inflate =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_mail_recent_item, parent, false)
            return ImageViewHolder(
                inflate,
                currentSelectedMedia = currentSelectedMedia,
                itemClickListener = itemClickListener
            )
        } else {
            val inflate =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_mail_recent_photo, parent, false)
            return TakePhotoViewHolder(
                inflate,
                itemClickListener
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(result: ArrayList<LocalMedia>) {
        data.clear()
        data.addAll(result)
        // The selection is not cleared here, so checked items stay selected even if the new data
        // no longer contains them.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val item = getLocalMediaItem(position)
            holder.bindData(item)
        }
        if (holder is TakePhotoViewHolder) {
            holder.bind()
        }
    }

    // Position 0 is the take-photo entry, so images are shifted by one
    private fun getLocalMediaItem(position: Int): LocalMedia {
        return data[position - 1]
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets type 1; e.g. with 5 images the count is 6, and positions 1 to 5
        // read data[0] to data[4].
        return if (position == 0) 1 else 0
    }

    override fun getItemCount(): Int {
        // The extra item is the take-photo tile, which shows even when no images were loaded.
        return 1 + data.size
    }

    fun fetchCurrentSelectMedia(): ArrayList<LocalMedia> {
        // Returns the live list, so later taps change what the caller holds.
        return currentSelectedMedia
    }


}
