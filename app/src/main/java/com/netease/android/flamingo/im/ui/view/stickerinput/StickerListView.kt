/*
 * Shows a fixed set of stickers as a five-column grid and reports taps. The constructor inflates
 * the layout into this LinearLayout, attaches a GridLayoutManager and the inner adapter to its
 * RecyclerView, and copies the given stickers into data once. The adapter reads data for item
 * count and binding, and each holder loads its sticker image with Glide and forwards clicks to
 * listener.
 */
package com.netease.android.flamingo.im.ui.view.stickerinput

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.databinding.ItemInputStickerBinding
import com.netease.android.flamingo.im.databinding.LayoutInputStickerListBinding
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerManager

class StickerListView(
    context: Context,
    stickers: List<StickerItem>
) : LinearLayout(context) {

    companion object {
        /**
         * Column count of the grid; for example, 12 stickers fill three rows of 5, 5 and 2.
         */
        const val COUNT_PER_ROW = 5
    }

    private val adapter: MAdapter by lazy { MAdapter(context) }

    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(context, COUNT_PER_ROW) }

    /**
     * Backing list read by the adapter; it is filled only from the constructor, so the grid
     * content does not change afterwards.
     */
    private val data: MutableList<StickerItem> = mutableListOf()

    private val binding: LayoutInputStickerListBinding

    /**
     * Read when an item is clicked, not when it is bound, so it can be set after construction and
     * still receive selections.
     */
    var listener: StickerInputView.StickerInputEventListener? = null

    init {
        binding = LayoutInputStickerListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvStickerList.layoutManager = layoutManager
        binding.rvStickerList.adapter = adapter

        setData(stickers)
        // Needed because data is filled after the adapter is already attached to the RecyclerView.
        adapter.notifyDataSetChanged()
    }

    private fun setData(list: List<StickerItem>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
    }

    inner class MAdapter(context: Context) : BaseAdapter<StickerHolder>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemInputStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StickerHolder(context, binding)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as StickerHolder).bind(data[position])
        }
    }

    inner class StickerHolder(context: Context, itemBinding: ViewBinding) : BaseViewBindingHolder(context, itemBinding) {

        private lateinit var itemBinding: ItemInputStickerBinding

        fun bind(sticker: StickerItem) {
            // Online stickers load from their URL, others from the local URI built from category
            // and file name; disk caching is off, a failed load shows the error icon, and no
            // animation runs.
            Glide.with(context)
                    .load(if (sticker.isOnline) sticker.iconUrl else StickerManager.getLocalStickerUri(sticker.category, sticker.fileName))
                    .apply(RequestOptions().error(R.drawable.icon_chat_img_fail).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                    .into(itemBinding.iv)
            itemBinding.root.setOnClickListener { v -> listener?.onStickerSelected(sticker) }
        }

        override fun initBinding(binding: ViewBinding) {
            // bind reads itemBinding, so this must run before bind; the cast holds because
            // onCreateViewHolder creates only ItemInputStickerBinding items.
            itemBinding = binding as ItemInputStickerBinding
        }
    }
}
