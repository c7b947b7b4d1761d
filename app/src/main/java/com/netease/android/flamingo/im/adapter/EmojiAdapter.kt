/*
 * Fills one page of the emoji grid, starting at startIndex in EmoticonView.sEmojis. getCount caps
 * the page at 28 cells, and getView draws the delete icon either in the 28th cell or right after
 * the last emoji. Every other cell shows that emoji's display drawable.
 */
package com.netease.android.flamingo.im.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.EmojiEntity
import com.netease.android.flamingo.im.ui.view.EmoticonView
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager

class EmojiAdapter(
    val context: Context,
    val startIndex: Int
) : android.widget.BaseAdapter() {

    override fun getCount(): Int {
        // The +1 leaves room for the delete cell. For example, with 60 emojis and startIndex 56,
        // the count is min(5, 28) = 5: four emojis, then the delete cell at index 60.
        return Math.min(EmoticonView.sEmojis.size - startIndex + 1, 28)
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        // The id is the absolute index into sEmojis, not the position on the page.
        return startIndex.toLong() + position.toLong()
    }

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new item is inflated on each call, and convertView is not reused.
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_emoji_item, null)
        val iv = view.findViewById<ImageView>(R.id.imgEmoji)
        val size = EmoticonView.sEmojis.size

        var index = startIndex + position
        // Position 27 is the last cell of a full page, and index == size is the cell just past the
        // last emoji on a short page.
        if (position == 27 || index == size) {
            //删除
            iv.setBackgroundResource(R.drawable.icon_emoji_del)
        } else {
            if (index < size) {
                val emoji: EmojiEntity = EmoticonView.sEmojis.get(index)
                iv.setBackgroundDrawable(EmojiManager.getDisplayDrawable(context, emoji.id))
            }
        }
        return view
    }

}
