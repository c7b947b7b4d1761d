/*
 * A single breadcrumb entry inflates a layout holding an arrow and a name label into itself. It
 * exposes setters for the label text, the label colour and the arrow's visibility. The companion
 * factories build either a plain entry or one with the arrow hidden.
 */
package com.netease.android.flamingo.resource.breadcrumbs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.netease.android.flamingo.resource.R

class BreadItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val arrowView: View
    private val tvNameView: TextView

    init {
        // Inflating into this view attaches the layout's children here, so the two lookups below
        // must come after it.
        inflate(context, R.layout.bread_crumbs_item, this)
        arrowView = findViewById(R.id.v_arrow)
        tvNameView = findViewById(R.id.tvName)
    }

    fun hideArrowView() {
        // GONE also frees the arrow's space in the row.
        arrowView.visibility = GONE
    }

    fun showArrowView() {
        arrowView.visibility = VISIBLE
    }

    /**
     * 设置tab名称
     */
    fun setName(name: String?) {
        tvNameView.text = name
    }

    fun setTextColor(@ColorInt textColor: Int) {
        tvNameView.setTextColor(textColor)
    }

    companion object {

        /**
         * 生成最后的View 隐藏箭头
         */
        fun obtainHideArrowView(context: Context, name: String?): BreadItemView {
            val textItem = BreadItemView(context)
            textItem.hideArrowView()
            textItem.setName(name)

            return textItem
        }

        /**
         * 生成tabItemView
         */
        fun obtainView(context: Context, name: String?): BreadItemView {
            val textItem = BreadItemView(context)
            textItem.setName(name)

            return textItem
        }
    }

}
