/*
 * Lists mail tags with a tinted icon and highlights the one currently selected, plus TagModel
 * extensions that turn a tag's numeric color into color resource ids. The adapter reads the
 * selection from the shared CurrentSelectOwner on each bind and compares tags by name. A tap
 * forwards the tag to onTagItemClickListener and then rebinds every row, so the highlight reflects
 * whatever selection the listener leaves behind. The four extensions share one grouping of color
 * values and differ only in which resource suffix they return.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.tag.TagModel

open class TagsSelector {

    class TagSelectorAdapter(private val selectOwner: CurrentSelectOwner) :
        BaseRecyclerAdapter<TagModel>() {

        /**
         * Matching is by tag name, so two tags with equal names would both be highlighted.
         */
        private fun bindBackground(holder: BaseViewHolder, position: Int) {
            val selectItem = selectOwner.currentSelected()

            if (selectItem.itemType == ItemType.TAG_TYPE && selectItem is TagSelectItemData
                && selectItem.tag.name == getItem(position).name
            ) {
                holder.setBackgroundResource(R.id.content, R.color.c_386EE7_5)
            } else {
                holder.setBackgroundResource(R.id.content, R.color.color_transparent)
            }
        }

        override fun doBind(
            holder: BaseViewHolder, position: Int, itemData: TagModel, viewType: Int
        ) {
            holder.setText(R.id.tv_tag_name, itemData.name)
            val tagView = holder.getView<ImageView>(R.id.iv_tag)
            // matchStrokeColor returns a resource id, not a color; AppContext resolves it to an
            // int before it is used as the icon tint.
            tagView.setColorFilter(AppContext.getColor(itemData.matchStrokeColor()))
            bindBackground(holder, position)
            // notifyDataSetChanged runs after the listener, so every visible row re-reads
            // currentSelected() and picks up any selection change the listener made; calling it
            // first would redraw with the old selection.
            holder.itemView.setOnClickListener {
                onTagItemClickListener.click(itemData)
                notifyDataSetChanged()
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail_dialog_tags_list_item, parent)
        }

        /**
         * This must be assigned before any row is tapped, or the click throws
         * UninitializedPropertyAccessException.
         */
        lateinit var onTagItemClickListener: MailNavigationView.OnTagItemClickListener
    }
}

/**
 * For example, color 4 and color 17 both give color_label_5_1, while 13, or any value not listed,
 * including negatives, falls through to color_label_6_1.
 */
fun TagModel.matchBgColor(): Int {
    return when (color) {
        0, 4, 5, 17 -> R.color.color_label_5_1
        1, 6, 10, 15 -> R.color.color_label_2_1
        2, 7, 11, 16 -> R.color.color_label_4_1
        3, 8 -> R.color.color_label_1_1
        9, 12 -> R.color.color_label_3_1
        else -> R.color.color_label_6_1
    }
}

fun TagModel.matchColor(): Int {
    return when (color) {
        0, 4, 5, 17 -> R.color.color_label_5_2
        1, 6, 10, 15 -> R.color.color_label_2_2
        2, 7, 11, 16 -> R.color.color_label_4_2
        3, 8 -> R.color.color_label_1_2
        9, 12 -> R.color.color_label_3_2
        else -> R.color.color_label_6_2
    }
}

/**
 * Uses the same value groups and resources as matchColor; TagSelectorAdapter uses it for the icon
 * tint.
 */
fun TagModel.matchStrokeColor(): Int {
    return when (color) {
        0, 4, 5, 17 -> R.color.color_label_5_2
        1, 6, 10, 15 -> R.color.color_label_2_2
        2, 7, 11, 16 -> R.color.color_label_4_2
        3, 8 -> R.color.color_label_1_2
        9, 12 -> R.color.color_label_3_2
        else -> R.color.color_label_6_2
    }
}

/**
 * The text variant of the same grouping, returning the _3 resources; for example, color 12 gives
 * color_label_3_3.
 */
fun TagModel.matchTextColor(): Int {
    return when (color) {
        0, 4, 5, 17 -> R.color.color_label_5_3
        1, 6, 10, 15 -> R.color.color_label_2_3
        2, 7, 11, 16 -> R.color.color_label_4_3
        3, 8 -> R.color.color_label_1_3
        9, 12 -> R.color.color_label_3_3
        else -> R.color.color_label_6_3
    }
}
