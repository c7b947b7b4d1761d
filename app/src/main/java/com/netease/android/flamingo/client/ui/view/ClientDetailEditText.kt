/*
 * A multi-line edit text whose own content can scroll inside a scrolling parent, and whose text
 * switches between a normal color and an error color. onMeasure works out whether the text
 * overflows the view. While it does, onTouchEvent asks the parent not to intercept touches. When
 * the scroll reaches the top or bottom edge, onScrollChanged releases the parent and sets
 * mBottomFlag. dispatchTouchEvent then turns the rest of that gesture into ACTION_CANCEL until the
 * next ACTION_DOWN clears the flag.
 */
package com.netease.android.flamingo.client.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.netease.android.flamingo.client.R

class ClientDetailEditText : AppCompatEditText {

    /**
     * Becomes true once an edge is reached during a gesture; only an ACTION_DOWN resets it.
     */
    private var mBottomFlag: Boolean = false
    private var mCanVerticalScroll: Boolean = false
    /**
     * This is the largest scrollY the text can take. For example, a text layout 600px tall in a
     * 300px view with 20px top and bottom padding gives 600 - 260 = 340.
     */
    private var mOffsetHeight = 0
    private var errorColor = Color.RED
    private var normalColor = Color.BLACK

    /**
     * This constructor reads no attributes, so the colors stay red and black and the background is
     * not made transparent.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.ClientEditEditText)
        errorColor = attrs.getColor(R.styleable.ClientEditEditText_errorColor, Color.RED)
        normalColor = attrs.getColor(R.styleable.ClientEditEditText_normalColor, Color.BLACK)
        setBackgroundColor(Color.TRANSPARENT)
        attrs.recycle()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.ClientEditEditText)
        errorColor = attrs.getColor(R.styleable.ClientEditEditText_errorColor, Color.RED)
        normalColor = attrs.getColor(R.styleable.ClientEditEditText_normalColor, Color.BLACK)
        setBackgroundColor(Color.TRANSPARENT)
        attrs.recycle()
    }

    private fun canVerticalScroll(): Boolean {
        if (maxLines <= 1) {
            return false
        }

        val scrollY = scrollY
        //滚动高度
        mOffsetHeight =
            layout.height - (height - compoundPaddingTop - compoundPaddingBottom)

        // With an offset of 340 and scrollY 0, the check 0 < 339 gives true. With text shorter
        // than the view, for example an offset of -50, both checks fail and the result is false.
        return mOffsetHeight != 0 && (scrollY > 0 || scrollY < mOffsetHeight - 1)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (mCanVerticalScroll) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBottomFlag = false
            }

            //滚动到最底部再滑时, 防止viewpager上下滑动
            if (mBottomFlag) {
                // Changing the action in place makes super handle the rest of the gesture as a
                // cancel.
                event.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mCanVerticalScroll = canVerticalScroll()
    }

    //监听滚动到底部的临界点
    override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)
        if (mCanVerticalScroll) {
            // Reaching the top (0) counts as an edge just like reaching the bottom.
            if (vert == mOffsetHeight || vert == 0) {
                getParent().requestDisallowInterceptTouchEvent(false)
                mBottomFlag = true
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Super runs first so the normal text handling happens before the parent's intercept flag
        // is adjusted.
        val superResult = super.onTouchEvent(event)
        if (mCanVerticalScroll) {
            if (mCanVerticalScroll) {
                // Until an edge is reached, each touch event again tells the parent not to
                // intercept.
                if (!mBottomFlag) {
                    //选中viewpager时, 解决滑到底部未抬起手指, 再向上滑viewpager的滑动冲突问题
                    getParent().requestDisallowInterceptTouchEvent(true)
                }
            } else  /*非手动上下拉时*/ {
                //不可上下滑动时, 让父级不拦截事件分发
                getParent().requestDisallowInterceptTouchEvent(false)
            }
        }
        return superResult
    }

    fun setErrorState(error: Boolean) {
        if (!error) {
            setTextColor(normalColor)
        } else {
            setTextColor(errorColor)
        }
    }
}
