/*
 * Shows a row of attachment chips for a file list. Each chip is a single-line TextView with a
 * file-type icon and a rounded, filled, optionally bordered background. Two files are shown at
 * most, and a "+N" label follows when there are more. Border color, radius, width and fill color
 * are read from XML attributes once in the constructor and applied to each chip as it is built.
 * resetData replaces the stored list, removes the old children and picks one of three fill
 * routines by list size. Tapping a chip passes its FileData to the listener set through
 * setAttachClickListener.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.util.Density
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.util.matchFileIcon

class AttachedLayout : LinearLayout {
    private val textColor = Color.parseColor("#7d8085")
    /**
     * Applied in dip units, not sp, so chip text doesn't follow the system font scale.
     */
    private val textSize = 13
    /**
     * These four are filled from XML in the constructor and read each time generateTextView builds
     * a chip.
     */
    private var borderColor = 0
    private var borderRadius = 0
    private var borderWidth = 0
    private var fillColor = 0

    constructor(context: Context) : this(context, null)

    /**
     * Reads currenList[0] and currenList[1], so it needs at least two stored entries.
     */
    private fun fill2ChildView() {
        for (i in 0..1) {
            val textView = generateTextView(currenList[i])
            // A zero width with weight 1 makes both chips split the row width evenly.
            val layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            if (i == 1) {
                // This margin is the gap between the two chips.
                layoutParams.leftMargin = DensityUtils.dip2px(context, 10f)
            }
            addView(textView, layoutParams)
        }
    }

    /**
     * The single chip wraps its content instead of stretching across the row.
     */
    private fun fillOneChildView() {
        val textView = generateTextView(
            currenList[0]
        )
        addView(
            textView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun fillThreeChildView() {
        fill2ChildView()
        // Counts the files left without a chip: five files give two chips and the label "+3".
        val append = generateAppend(java.lang.StringBuilder().append('+').append(currenList.size - 2).toString())
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5f)
        addView(append, layoutParams)
    }

    /**
     * The "+N" label keeps the default text color and has no click listener.
     */
    private fun generateAppend(string: String): TextView {
        val textView = TextView(context)
        textView.text = string
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        return textView
    }

    private fun generateTextView(fileData: FileData): TextView {
        val textView = TextView(context)
        textView.text = fileData.textTitle
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        textView.setTextColor(textColor)
        textView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        textView.maxLines = 1
        textView.isSingleLine = true
        // Middle truncation keeps both the start and the end of a long title visible.
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        //配置像素
        textView.setPadding(DensityUtils.dip2px(context, 9f), 0, DensityUtils.dip2px(context, 9f), 0)
        textView.compoundDrawablePadding = DensityUtils.dip2px(context, 6f)
        val res = resources.getDrawable(
            matchFileIcon(fileData.textTitle, fileData.type)
        )
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is fixed at 18dp
        // square.
        res.bounds = Rect(0, 0, Density.dp2px(18f).toInt(), Density.dp2px(18f).toInt())
        textView.setCompoundDrawables(res, null, null, null)
        //外部框
        val fillRect: Int
        // A radius of zero or less, including the -1 the constructor stores when the attribute is
        // absent, falls back to 4dp.
        fillRect = if (borderRadius <= 0) DensityUtils.dip2px(context, 4f) else borderRadius
        val fillColor: Int
        // Only an explicit zero reaches the fallback, because the constructor already defaults a
        // missing attribute to color_fill_2.
        fillColor = if (this.fillColor == 0) resources.getColor(R.color.color_fill_2) else this.fillColor
        //外边框
        var borderWidth = 0
        borderWidth = this.borderWidth
        var borderColor = 0
        borderColor = this.borderColor
        // Unless a positive width and a nonzero color are both set, the stroke color falls back to
        // c_F4F4F5. The width itself is passed on unchanged.
        if (!(borderWidth > 0 && borderColor != 0)) {
            borderColor = resources.getColor(R.color.c_F4F4F5)
        }
        textView.background = getRoundRectDrawable(fillRect, fillColor, false, borderWidth, borderColor)
        textView.setOnClickListener {
            // The listener is read at click time, so setting it after resetData still reaches the
            // chips already built.
            clickListener?.onAttachClick(fileData)
        }
        return textView
    }

    fun resetData(list: List<FileData>?) {
        // A null or empty list hides the whole view and drops its chips.
        if (list == null || list.isEmpty()) {
            visibility = GONE
            removeAllViews()
            clear()
            return
        }
        visibility = VISIBLE
        removeAllViews()
        currenList.clear()
        currenList.addAll(list)
        // One file gives one chip, two give two equal chips, and three or more give two chips plus
        // the "+N" label.
        if (currenList.size == 1) {
            fillOneChildView()
        } else if (list.size == 2) {
            fill2ChildView()
        } else {
            fillThreeChildView()
        }
        // Requests a new layout pass because the set of children has just changed.
        requestLayout()
    }

    private var clickListener: AttachedLayout.OnAttachClickListener? = null

    interface OnAttachClickListener {
        fun onAttachClick(fileData: FileData)
    }

    fun setAttachClickListener(clickListener: AttachedLayout.OnAttachClickListener?) {
        this.clickListener = clickListener
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // When the layout XML leaves them out, the border and fill colors default to color_fill_2,
        // and the radius and width default to -1.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AttachedLayout)
        //color
        borderColor = typedArray.getColor(
            R.styleable.AttachedLayout_border_color,
            resources.getColor(R.color.color_fill_2)
        )
        borderRadius = typedArray.getDimensionPixelOffset(R.styleable.AttachedLayout_border_radius, -1)
        borderWidth = typedArray.getDimensionPixelOffset(R.styleable.AttachedLayout_border_width, -1)
        fillColor = typedArray.getColor(
            R.styleable.AttachedLayout_fill_color,
            resources.getColor(R.color.color_fill_2)
        )
        // The TypedArray is recycled once all four values are copied into fields.
        typedArray.recycle()
    }

    private fun clear() {}
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    private val currenList: MutableList<FileData> =
        ArrayList()

    /**
     * A mutable holder for one attachment. The chip reads only textTitle and type, and toString
     * leaves out contentLength.
     */
    class FileData {
        var url: String? = null
        var type: String? = null
        var textTitle: String? = null
        var mailID: String? = null
        var attachmentID: String? = null
        var contentLength: Long? = null

        constructor() {}
        constructor(
            url: String?,
            type: String?,
            textTitle: String?,
            mailID: String?,
            attachmentID: String?,
            contentLength: Long?
        ) {
            this.url = url
            this.type = type
            this.textTitle = textTitle
            this.mailID = mailID
            this.attachmentID = attachmentID
            this.contentLength = contentLength
        }

        override fun toString(): String {
            return "FileData{" +
                "url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", textTitle='" + textTitle + '\'' +
                ", mailID='" + mailID + '\'' +
                ", attachmentID=" + attachmentID +
                '}'
        }
    }

    companion object {
        /**
         * Builds a rectangle with the same radius on every corner. Each corner needs an x and a y
         * radius, which gives eight entries. isOval only sets the stroke width to zero; the shape
         * stays a rectangle.
         */
        fun  getRoundRectDrawable(
            fillRect: Int,
            fillColor: Int,
            isOval: Boolean,
            borderWidth: Int,
            borderColor: Int
        ): GradientDrawable {
            val r = fillRect.toFloat()
            val radius = floatArrayOf(r, r, r, r, r, r, r, r)
            val drawable = GradientDrawable()
            drawable.cornerRadii = radius
            drawable.setColor(fillColor)
            drawable.setStroke(if (isOval) 0 else borderWidth, borderColor)
            return drawable
        }

    }

}
