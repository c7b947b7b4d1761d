/*
 * Makes a multi-line signature editor share vertical drags with its scrolling parent. Each measure
 * pass works out how far the text overflows its visible area, and onTouchEvent then asks the
 * parent not to intercept while the text can still scroll. When onScrollChanged sees the scroll
 * reach the top or bottom, it hands the gesture back to the parent and sets a flag.
 * dispatchTouchEvent then turns the rest of that gesture into ACTION_CANCEL until the next
 * ACTION_DOWN. setErrorState switches the text between two colors read from XML.
 */
package com.netease.android.flamingo.mail.signature

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.netease.android.flamingo.mail.R

class SignatureDetailEditText : AppCompatEditText {
    /**
     * Set when scrolling reaches the top or bottom edge. While it is set, the rest of the gesture
     * is cancelled here and the parent may take it. It is cleared at the next ACTION_DOWN.
     */
    private var mBottomFlag = false
    private var mCanVerticalScroll = false
    /**
     * Content height minus visible height, refreshed on every measure. onScrollChanged compares
     * the vertical offset to it to detect the bottom edge.
     */
    private var mOffsetHeight = 0
    private var errorColor: Int = Color.RED
    private var normalColor: Int = Color.BLACK

    /**
     * Reads no attributes, so the colors stay red and black and the background is not made
     * transparent.
     */
    constructor (context: Context) : super(context) {
    }

    constructor (context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Colors default to red and black. setBackgroundColor resolves to this view because
        // TypedArray has no such method, and the array is recycled only after both colors are
        // read.
        context.obtainStyledAttributes(attributeSet, R.styleable.SignatureEditEditText)
            .apply {
                let {
                    errorColor = it.getColor(R.styleable.SignatureEditEditText_errorColor, Color.RED)
                    normalColor =
                        it.getColor(R.styleable.SignatureEditEditText_normalColor, Color.BLACK)
                }
                setBackgroundColor(Color.TRANSPARENT)
                recycle()
            }
    }

    constructor (context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        context.obtainStyledAttributes(attributeSet, R.styleable.SignatureEditEditText)
            .apply {
                let {
                    errorColor = it.getColor(R.styleable.SignatureEditEditText_errorColor, Color.RED)
                    normalColor =
                        it.getColor(R.styleable.SignatureEditEditText_normalColor, Color.BLACK)
                }
                setBackgroundColor(Color.TRANSPARENT)
                recycle()
            }
    }

    /**
     * Example: height 300 with padding 10 and 10 leaves 280 visible. With a layout of 500 the
     * offset is 220, and scrollY 0 returns true. With a layout of 200 the offset is -80, and
     * scrollY 0 returns false.
     */
    private fun canVerticalScroll(): Boolean {
        if (maxLines <= 1) {
            return false
        }
        val scrollY = scrollY
        val height = height - compoundPaddingTop - compoundPaddingBottom
        val mOffsetHeight = layout.height - height
        this.mOffsetHeight = mOffsetHeight
        return mOffsetHeight != 0 && (scrollY > 0 || scrollY < mOffsetHeight - 1)
    }

    /**
     * Once an edge is reached mid-gesture, the remaining events arrive as ACTION_CANCEL, so this
     * view drops the drag and the parent can continue it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (mCanVerticalScroll) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBottomFlag = false
            }
            if (mBottomFlag) {
                event.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.dispatchTouchEvent(event)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recomputed on each measure, so a change in text or size updates whether nested scrolling
        // applies.
        mCanVerticalScroll = canVerticalScroll()
    }

    public override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)

        if (mCanVerticalScroll && (vert == mOffsetHeight || vert == 0)) {
            parent.requestDisallowInterceptTouchEvent(false)
            mBottomFlag = true
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val onTouchEvent = super.onTouchEvent(event)
        if (mCanVerticalScroll) {
            if (mCanVerticalScroll) {
                // While the text can still scroll, this keeps the parent from stealing the drag.
                if (!mBottomFlag) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            } else {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return onTouchEvent
    }

    fun setErrorState(error: Boolean) {
        if (!error) {
            setTextColor(normalColor)
        } else {
            setTextColor(errorColor)
        }
    }
}
