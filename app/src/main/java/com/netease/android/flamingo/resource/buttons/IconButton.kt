/*
 * A horizontal LinearLayout compound view that shows an icon and a text label. The init block
 * reads the icon, text color, text and icon padding from the IconButton styleable attributes,
 * recycles the TypedArray, then inflates the icon_button layout and applies those values to its
 * ImageView and TextView. After construction, setIcon, setText and setEnable change the child
 * views directly and never re-read the attributes.
 */
package com.netease.android.flamingo.resource.buttons

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.flamingo.resource.R

class IconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private var imgDrawable: Drawable?
    private var textColor: Int = 0
    private var text: String?
    private val iconPadding: Int

    private val imageIcon: ImageView
    private val textContainer: TextView

    /**
     * All attribute reads happen before ta.recycle(), because a recycled TypedArray cannot be read
     * again; the child views can only be looked up once inflate has added them to this view.
     */
    init {
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.IconButton, defStyle, 0)
        imgDrawable = ta.getDrawable(R.styleable.IconButton_icon)
        // If the textColor attribute is absent, the text color falls back to the color_brand_1
        // resource.
        textColor = ta.getColor(
            R.styleable.IconButton_textColor,
            AppContext.getColor(R.color.color_brand_1)
        )
        text = ta.getText(R.styleable.IconButton_text)?.toString()
        // Pixel offset with a default of 0, applied below as the icon's bottom margin.
        iconPadding = ta.getDimensionPixelOffset(R.styleable.IconButton_iconPadding, 0)
        ta.recycle()
        // 初始化View
        LayoutInflater.from(context).inflate(R.layout.icon_button, this)
        imageIcon = findViewById(R.id.iv_icon_button)
        textContainer = findViewById(R.id.tv_icon_button)
        // A null drawable here leaves the icon view visible but empty, whereas setIcon(null) hides
        // it.
        imageIcon.setImageDrawable(imgDrawable)
        (imageIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = iconPadding
        textContainer.text = text
        textContainer.setTextColor(textColor)
    }

    /**
     * setEnabled on a ViewGroup does not cascade to its children, so the icon, the label and the
     * container are each set separately.
     */
    fun setEnable(isEnable: Boolean) {
        imageIcon.isEnabled = isEnable
        textContainer.isEnabled = isEnable
        this.isEnabled = isEnable
    }

    /**
     * A null icon sets the ImageView to GONE so it takes no space; any non-null icon makes it
     * visible again before showing it.
     */
    fun setIcon(icon: Drawable?) {
        imgDrawable = icon
        if (icon == null) {
            imageIcon.visibility = View.GONE
        } else {
            imageIcon.visibility = View.VISIBLE
            imageIcon.setImageDrawable(icon)
        }
    }

    /**
     * Kotlin picks the most specific overload: a String argument comes here, a Spannable goes to
     * the third overload, and any other CharSequence goes to the second. All three assign the text
     * the same way.
     */
    fun setText(text: String?) {
        textContainer.text = text
    }

    fun setText(text: CharSequence?) {
        textContainer.text = text
    }

    fun setText(text: Spannable?) {
        textContainer.text = text
    }

}
