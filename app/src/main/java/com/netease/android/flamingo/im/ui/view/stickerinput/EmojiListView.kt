/*
 * Shows the emoji picker as a grid with one column count for every row. When recently used emojis
 * exist, the list is a "recent" label, the recent emojis, an "all" label, then every emoji.
 * Otherwise it shows only the full list, with no labels. `recentEmj` and `allEmj` hold emoji ids
 * and are the single source for the adapter's count, view types and binding. The span lookup in
 * `initView` makes each label fill a whole row. `updateRecentEmj` reloads the recent ids and
 * refreshes the grid, and a tapped emoji's id goes to `listener`.
 */
package com.netease.android.flamingo.im.ui.view.stickerinput

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.databinding.ItemInputEmjBinding
import com.netease.android.flamingo.im.databinding.ItemInputEmjLabelBinding
import com.netease.android.flamingo.im.databinding.LayoutInputEmjListBinding
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager

/**
 * input emoji list view in StickerInputView
 * 布局：
 *  T(1001): 最近使用 Emoji_01, Emoji_01, ...
 *  R(1002):
 *  T(1003): 全部 Emoji_01, Emoji_01, ...
 *  R(1004):
 */
class EmojiListView : LinearLayout {


    companion object {
        /**
         * Columns are the screen width in dp divided by 52, rounded down. For example, a 1080px
         * screen at density 3 is 360dp, and 360 / 52 = 6.9, which gives 6 columns. It is computed
         * once, when the companion is first used.
         */
        val COUNT_PER_ROW = (AppContext.screenWidth() / Resources.getSystem().displayMetrics.density / 52).toInt()
        /**
         * Each cell's height is the screen width minus the list padding on both sides, split
         * evenly over the columns, so it matches the column width when the list spans that width.
         */
        val EMOJI_HEIGHT = (AppContext.screenWidth() - AppContext.application.resources.getDimensionPixelOffset(R.dimen.padding_input_emoji_list) * 2) / COUNT_PER_ROW

        const val VIEW_TYPE_LABEL_RECENT = 1001
        const val VIEW_TYPE_EMJ_RECENT = 1002
        const val VIEW_TYPE_LABEL_ALL = 1003
        const val VIEW_TYPE_EMJ_ALL = 1004
    }

    private val binding: LayoutInputEmjListBinding
    /**
     * The argument sets only the starting capacity and does not limit how many recent ids are
     * kept.
     */
    private val recentEmj = ArrayList<Long>(COUNT_PER_ROW)
    private val allEmj = ArrayList<Long>()

    private val adapter: MAdapter by lazy { MAdapter(context) }
    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(context, COUNT_PER_ROW) }

    var listener: StickerInputView.StickerInputEventListener? = null

    constructor(context: Context) : super(context) {
        binding = LayoutInputEmjListBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutInputEmjListBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
    }

    private fun initView(context: Context) {

        // Label rows take all COUNT_PER_ROW spans and emoji cells take one span; the positions
        // checked here must match `getItemViewType`.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val recentSize = recentEmj.size

                // Without recent emojis there are no label rows, so every position is a single
                // emoji cell.
                if (recentSize == 0) return 1// 没有最近使用的表情时，全部按单格排列

                if (position == 0) {
                    return COUNT_PER_ROW
                }
                // With 3 recent emojis, position 4 is the "all" label: position 0 is the recent
                // label and positions 1 to 3 are the recent emojis.
                if (position == if (recentSize == 0) 0 else recentSize + 1) {
                    return COUNT_PER_ROW
                }
                if (recentSize < COUNT_PER_ROW && position == recentSize) {
                    COUNT_PER_ROW
                }
                return 1
            }
        }

        binding.ivTipLeft.layoutManager = layoutManager
        binding.ivTipLeft.adapter = adapter

        val allEmjEntities = EmojiManager.getAllEmojis()
        // The full list is set before `updateRecentEmj` so that its `notifyDataSetChanged` draws
        // both lists.
        setAllEmj(allEmjEntities.map { it.id }.toList())
        updateRecentEmj()
    }

    /*
     * 获取全部EmojiList除去偏移地址的索引索引
     * [EmojiList.VIEW_TYPE_LABEL_RECENT,Emoji,Emoji,...]
     * [EmojiList.VIEW_TYPE_LABEL_ALL,Emoji,Emoji,...]
     */
    private fun getAllEmjIndexWithOffset(totalIndex: Int): Int {
        // Without recent emojis there are no labels, so the adapter position is already the index
        // into `allEmj`.
        if (recentEmj.isEmpty()) {
            return totalIndex
        }
        // The 2 removes both labels. With 3 recent emojis, position 5 is the first emoji of the
        // full list, and 5 - 3 - 2 = 0.
        return totalIndex - recentEmj.size - 2
    }

    /**
     * all Emjs list
     */

    private fun setAllEmj(allEmoji: List<Long>?) {
        // Null input leaves the list empty. This does not refresh the adapter.
        allEmj.clear()
        if (allEmoji != null) {
            allEmj.addAll(allEmoji)
        }
    }

    /**
     * Replaces the recent ids with the current list from `EmojiManager` and redraws the grid. Call
     * it when the often-used set may have changed.
     */
    fun updateRecentEmj() {
        recentEmj.clear()
        val recentEmjEntities = EmojiManager.getOftenInputEmojis()
        recentEmj.addAll(recentEmjEntities.map { it.id }.toList())
        adapter.notifyDataSetChanged()
    }

    inner class MAdapter(context: Context) : BaseAdapter<Any>(context) {
        /**
         * 获取全部emoji列表的itemCount
         * @return item总数 RecentCount + Recent标签 + AllCount + All标签
         */
        override fun getItemCount(): Int {
            // With recent emojis, this counts both labels as well. For example, 3 recent and 100
            // total gives 105 items.
            return if (recentEmj.isEmpty()) allEmj.size else recentEmj.size + allEmj.size + 2
        }

        override fun getItemViewType(position: Int): Int {
            return if (recentEmj.isEmpty()) {
                VIEW_TYPE_EMJ_ALL
            } else {
                val recentSize = recentEmj.size
                // Despite its name, `allSize` is the position of the "all" label, one after the
                // last recent emoji.
                val allSize = recentSize + 1
                if (position == 0) {
                    VIEW_TYPE_LABEL_RECENT
                } else if (position == allSize) {
                    VIEW_TYPE_LABEL_ALL
                } else if (position in 1 until allSize) {
                    VIEW_TYPE_EMJ_RECENT
                } else {
                    VIEW_TYPE_EMJ_ALL
                }
            }
        }


        /**
         * Both label types share the label layout, and every other type uses the emoji cell
         * layout. This pairing is why the casts in `onBindViewHolder` and `initBinding` hold.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_LABEL_RECENT,
                VIEW_TYPE_LABEL_ALL -> {
                    LabelHolder(
                        context,
                        ItemInputEmjLabelBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                else -> {
                    EmjHolder(
                        context,
                        ItemInputEmjBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                // The recent label sits at position 0, so recent emoji `i` is at position `i + 1`.
                VIEW_TYPE_EMJ_RECENT -> {
                    (holder as EmjHolder).bind(recentEmj[position - 1])
                }
                VIEW_TYPE_LABEL_RECENT -> {
                    (holder as LabelHolder).bind(resources.getString(R.string.im__input_emj_recent))
                }
                VIEW_TYPE_EMJ_ALL -> {
                    val index = getAllEmjIndexWithOffset(position)
                    // The holder is bound only when the computed index falls inside `allEmj`.
                    if (index in 0 until allEmj.size) {
                        (holder as EmjHolder).bind(allEmj[index])
                    }
                }
                VIEW_TYPE_LABEL_ALL -> {
                    (holder as LabelHolder).bind(resources.getString(R.string.im__input_emj_all))
                }
            }
        }
    }

    inner class EmjHolder(context: Context, itemBinding: ViewBinding) : BaseViewBindingHolder(context, itemBinding) {

        private lateinit var itemBinding: ItemInputEmjBinding
        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as ItemInputEmjBinding
        }

        fun bind(emj: Long) {
            // The drawable is requested at the fixed emoji width, while the cell itself gets the
            // larger `EMOJI_HEIGHT`.
            itemBinding.iv.setImageDrawable(EmojiManager.getDisplayDrawable(
                    context,
                    emj,
                    resources.getDimensionPixelOffset(R.dimen.width_input_emoji),
                    resources.getDimensionPixelOffset(R.dimen.width_input_emoji)
                )
            )
            // Fixes the cell height to the grid's computed cell size so that rows keep an even
            // height.
            itemBinding.iv.layoutParams.height = EMOJI_HEIGHT
            itemBinding.iv.layoutParams
            // The listener is set again on every bind, so a recycled holder reports the id it
            // currently shows.
            itemBinding.root.setOnClickListener {
                listener?.onEmojiSelected(emj)
            }
        }

    }

    inner class LabelHolder(context: Context, itemBinding: ViewBinding) : BaseViewBindingHolder(context, itemBinding) {

        private lateinit var itemBinding: ItemInputEmjLabelBinding
        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as ItemInputEmjLabelBinding
        }

        fun bind(text: String) {
            itemBinding.tvLabel.text = text
            val layoutParams = itemBinding.tvLabel.layoutParams as ViewGroup.MarginLayoutParams
            // This is the gap on each side of the emoji inside its cell. For example, a 174px cell
            // with a 90px emoji leaves (174 - 90) / 2 = 42px.
            val singleEmjMargin = (EMOJI_HEIGHT - resources.getDimensionPixelOffset(R.dimen.width_input_emoji)) / 2
            // Indents the label by half the list padding plus the gap inside the cell, which lines
            // its text up with the first emoji's image rather than with the cell's edge.
            layoutParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.padding_input_emoji_list) / 2 + singleEmjMargin
            itemBinding.tvLabel.layoutParams = layoutParams
        }
    }
}
