/*
 * Shows label color swatches, each drawn as a rounded shape in the model's color, with a check
 * icon on checked entries. Tapping an unchecked swatch only notifies the CheckedListener. The
 * adapter never changes checked itself, so the listener must update the models and refresh the
 * view.
 */
package com.netease.android.flamingo.client.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.model.LabelColorModel

class CreateLabelAdapter(private val context: Context) :
    BaseAdapter() {
    /**
     * Backing list that setDate only appends to.
     */
    private var listData = ArrayList<LabelColorModel>()
    private var listener: CheckedListener? = null

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val data = getItem(position)
        // Reuses convertView when one is given and otherwise inflates without a parent.
        val view = convertView ?: View.inflate(context, R.layout.client__item_create_label, null)
        val background = view.findViewById<View>(R.id.background)
        val select = view.findViewById<ImageView>(R.id.ivSelect)

        val drawable = GradientDrawable().also {
            it.cornerRadius = DensityUtils.dip2px(context, 33f).toFloat()
            // Color.parseColor throws on a string it cannot parse, and in that case the swatch
            // falls back to app_color.
            try {
                it.setColor(Color.parseColor(data.color))
            } catch (e: Exception) {
                it.setColor(ContextCompat.getColor(context, R.color.app_color))
            }
        }
        background.background = drawable
        if (data.checked) select.visibility = View.VISIBLE else select.visibility = View.GONE
        // The click handler is replaced on each getView so that it captures the current item, and
        // taps on an already checked item do nothing.
        view.setOnClickListener {
            if (!data.checked) {
                listener?.check(data)
            }
        }
        return view
    }

    /**
     * Appends rather than replaces, so calling it twice duplicates the entries. It also replaces
     * the listener and redraws.
     */
    fun setDate(list: List<LabelColorModel>, listener: CheckedListener) {
        listData.addAll(list)
        this.listener = listener
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): LabelColorModel {
        return listData[position]
    }

    override fun getCount(): Int {
        return listData.size
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they do not stay with an item if the list changes.
        return position.toLong()
    }

    interface CheckedListener {
        fun check(colorModel: LabelColorModel)
    }
}
