/*
 * Adds a clear button and input filtering to an edit text, with both set from styled attributes at
 * construction. Every edit passes through an input filter that can drop spaces or CJK-range
 * characters, plus a length cap when one is configured. After each change, a text watcher shows
 * the right-hand icon only while the field is non-empty and then notifies the listener. A tap that
 * ends over the icon empties the field, which makes the watcher hide the icon before the delete
 * callback fires.
 */
package com.netease.android.core.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.netease.android.core.R
import com.netease.android.core.util.Density
import java.lang.Character.UnicodeBlock

@SuppressLint("CustomViewStyleable")
class EditTextWithDel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(
    context, attrs, android.R.attr.editTextStyle
) {

    /**
     * Icon drawn at the right edge; its bounds drive the hit test, and null makes touches fall
     * through to default handling.
     */
    private var imgDrawable: Drawable? = null
    private var operateCallBackListener: OperateCallBackListener? = null
    private var supportBlank = true
    private var supportChinese = true
    /**
     * Stays -1 when the attribute is absent, and then no length filter is installed.
     */
    private var maxLength = -1
    private var showDeleteMark = true
    /**
     * 10dp in pixels, added to the icon height to widen the vertical touch band.
     */
    private var padding = 0

    init {
        val t = context.obtainStyledAttributes(attrs, R.styleable.NoMenuEditText)
        supportBlank = t.getBoolean(R.styleable.NoMenuEditText_allow_blank, true)
        supportChinese = t.getBoolean(R.styleable.NoMenuEditText_allow_chinese, true)
        maxLength = t.getInteger(R.styleable.NoMenuEditText_et_maxLength, -1)
        t.recycle()
        if (maxLength > 0) {
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength),
                InputFilter { source: CharSequence, _: Int, _: Int, _: Spanned?, _: Int, _: Int ->
                    when {
                        // Returning "" discards the inserted text and null keeps it; only a source
                        // equal to a single space is dropped.
                        !supportBlank && source == " " -> ""
                        // The flags are read when each edit happens, so calling supportBlank or
                        // supportChinese later affects all input from then on.
                        !supportChinese && checkNameChese(source.toString()) -> ""
                        else -> null
                    }
                })
        } else {
            filters = arrayOf(InputFilter { source: CharSequence, _: Int, _: Int, _: Spanned?, _: Int, _: Int ->
                when {
                    !supportBlank && source == " " -> ""
                    !supportChinese && checkNameChese(source.toString()) -> ""
                    else -> null
                }
            })
        }
        //初始化删除按钮样式
        padding = Density.dp2px(10f).toInt()
        imgDrawable = context.resources?.getDrawable(R.drawable.core__icon_close)
        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {}

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {}

            // The icon is refreshed before the listener runs, so the listener sees the icon state
            // that matches the new text.
            override fun afterTextChanged(s: Editable) {
                setDrawable()
                operateCallBackListener?.textChanged(s.toString())
            }
        })
        // Called once here so text that is already present shows the icon.
        setDrawable()
        // On focus the icon needs text to show, but afterTextChanged shows it regardless of focus.
        onFocusChangeListener = View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus && length() > 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, imgDrawable, null)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * 检查名字是否含有中文
     */
    private fun checkNameChese(name: String): Boolean {
        // Returns on the first matching character; an empty string yields false.
        for (i in name.indices) {
            if (isChinese(name[i])) {
                return true
            }
        }
        return false
    }

    private fun isChinese(c: Char): Boolean {
        val ub = UnicodeBlock.of(c)
        // Besides ideographs, general punctuation, CJK symbols and halfwidth/fullwidth forms also
        // match, so full-width letters are rejected as well.
        if (ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === UnicodeBlock.GENERAL_PUNCTUATION || ub === UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true
        }
        return false
    }

    /**
     * 是否显示右侧删除按钮
     */
    private fun setDrawable() {
        if (length() < 1) setCompoundDrawablesWithIntrinsicBounds(
            null, null, null, null
        )
        else
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, imgDrawable, null
            )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (imgDrawable == null) return super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val rect = imgDrawable!!.bounds
            val rightX = width
            val height = rect.height() + padding
            // Example: view height 100, icon height 40, padding 30 gives a band height of 70 and a
            // top of 15, so y must lie strictly between 15 and 85.
            val rightY = (this@EditTextWithDel.height - height) / 2
            // x must fall between the start of the right compound padding and the inner right
            // padding, which is the column the icon occupies.
            if (x > rightX - totalPaddingRight && x < rightX - paddingRight && y > rightY && y < rightY + height) {
                // Clearing fires afterTextChanged first, so textChanged("") arrives before
                // clickDel.
                setText("")
                operateCallBackListener?.clickDel()
            }
        }
        // Passed to super even after a clear, so cursor and focus handling still run.
        return super.onTouchEvent(event)
    }

    fun setImgDrawable(imgDrawable: Drawable?) { this.imgDrawable = imgDrawable }

    fun setOperateCallBackListener(listener: OperateCallBackListener) {
        this.operateCallBackListener = listener
    }

    fun setShowDeleteMark(showDeleteMark: Boolean) {
        this.showDeleteMark = showDeleteMark
        if (!showDeleteMark) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // With the icon nulled, later setDrawable calls pass null and touches skip the hit
            // test.
            imgDrawable = null
        }
    }

    fun supportBlank(supportBlank: Boolean) { this.supportBlank = supportBlank }

    fun supportChinese(supportChinese: Boolean) { this.supportChinese = supportChinese }

    /**
     * Both methods default to no-ops, so an implementer overrides only the ones it needs.
     */
    interface OperateCallBackListener {
        fun clickDel() {}

        fun textChanged(s: String) {}
    }

}
