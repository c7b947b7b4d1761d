/*
 * Extends the platform edit text with a tap-to-clear icon drawn at the end, a length limit and
 * filters that can refuse spaces or CJK-range text, all configured from XML and adjustable at
 * runtime. The init block reads the attributes, installs the filters, loads the icon and wires a
 * text watcher and focus listener that both show or hide that icon. onTouchEvent hit-tests taps
 * against the icon's area and clears the text. Text changes and delete taps are reported to an
 * optional OperateCallBackListener.
 */
package com.netease.android.flamingo.common.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.netease.android.core.util.Density
import com.netease.android.flamingo.common.R
import kotlin.jvm.JvmOverloads

@SuppressLint("CustomViewStyleable")
class EditTextWithDel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(
    context,
    attrs,
    android.R.attr.editTextStyle
) {

    private var supportBlank = true // 是否支持空格
    private var supportChinese = true // 是否支持中文
    private var operateCallBackListener: OperateCallBackListener? = null
    /**
     * Renames the generated getter on the JVM so it does not clash with the explicit
     * getMaxLength() below.
     */
    @get:JvmName("maxLengthValue")
    var maxLength: Int = -1 // 最大字数
        private set
    private var showDeleteMark = true
    private var imgDrawable: Drawable? = null
    /**
     * Extra slack in pixels added to the delete icon's hit area in onTouchEvent.
     */
    private var padding = 0

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.NoMenuEditText)
        supportBlank = array.getBoolean(R.styleable.NoMenuEditText_allow_blank, true)
        supportChinese = array.getBoolean(R.styleable.NoMenuEditText_allow_chinese, true)
        maxLength = array.getInteger(R.styleable.NoMenuEditText_et_maxLength, -1)
        array.recycle()

        val filters: Array<InputFilter>

        // A limit of 0 or below installs no LengthFilter, so the field accepts any length.
        if (maxLength > 0) { //有最大字数
            // The custom filter reads supportBlank and supportChinese each time it runs, so later
            // calls to supportBlank() or supportChinese() affect new input. Returning "" rejects
            // the whole inserted chunk and null keeps it, so pasting "a b" with blanks disallowed
            // inserts nothing.
            filters = arrayOf(
                InputFilter.LengthFilter(maxLength),
                InputFilter { source, _, _, _, _, _ ->
                    if (!supportBlank && source.contains(' ')) {
                        return@InputFilter ""
                    }

                    if (!supportChinese && checkNameChese(source.toString())) {
                        return@InputFilter ""
                    } else {
                        return@InputFilter null
                    }
                }
            )

        } else {
            filters = arrayOf(
                InputFilter { source, _, _, _, _, _ ->

                    if (!supportBlank && source.contains(' ')) {
                        return@InputFilter ""
                    }

                    if (!supportChinese && checkNameChese(source.toString())) {
                        return@InputFilter ""
                    } else {
                        return@InputFilter null
                    }
                }
            )
        }


        this.setFilters(filters)

        padding = Density.dp2px(10f).toInt()
        imgDrawable = context.resources?.getDrawable(R.drawable.gonggong_shurukuang_shanchu_20)

        // Every edit, including the setText("") from a delete tap, refreshes the icon and forwards
        // the full text.
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setDrawable()

                operateCallBackListener?.textChanged(s.toString())
            }
        })
        setDrawable()

        // On focus the icon shows only if there is text; losing focus always hides it.
        this.onFocusChangeListener = OnFocusChangeListener { _, hasFocus: Boolean ->

            if (hasFocus && length() > 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, imgDrawable, null)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * Returns true as soon as any character falls in one of the blocks isChinese checks.
     */
    private fun checkNameChese(name: String): Boolean {
        var hasChinesChar = false
        for (i in 0 until name.length) {
            if (isChinese(name[i])) {
                hasChinesChar = true
                break
            }
        }

        return hasChinesChar
    }

    /**
     * The blocks include general punctuation and halfwidth/fullwidth forms, so characters such as
     * fullwidth letters also count, not only ideographs.
     */
    private fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    /**
     * Only stores the icon; it appears on the next text change, focus change or setEnabled call.
     */
    fun setImgDrawable(imgDrawable: Drawable?) {
        this.imgDrawable = imgDrawable
    }

    private fun setDrawable() {
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgDrawable, null)
        }
    }

    /**
     * Hit-test example: width 300, padding 30, totalPaddingRight 100, paddingRight 20 give an x
     * range of (230, 310). An icon 60 high in a view 150 high gives h 90 and a y range of (30,
     * 120).
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled && imgDrawable != null) {
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val bounds = imgDrawable?.bounds
                val w = width + padding
                val h = bounds?.height()?.plus(padding) ?: 0
                val minY = (height - h) / 2
                val maxY = minY + h
                // Touch inside the delete icon area clears the text
                if ((x > w - totalPaddingRight) && x < w - paddingRight && (y > minY) && (y < maxY)) {
                    setText("")
                    operateCallBackListener?.clickDel()
                }
            }
        }
        // Falls through even after a clear, so normal touch handling such as cursor placement
        // still runs.
        return super.onTouchEvent(event)
    }

    /**
     * Passing false also discards imgDrawable, so passing true later does not restore the icon
     * until setImgDrawable supplies one.
     */
    fun setShowDeleteMark(_showDeleteMark: Boolean) {
        this.showDeleteMark = _showDeleteMark
        if (!this.showDeleteMark) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            imgDrawable = null
        }
    }

    /**
     * When enabled, the icon is shown even if the field is empty, until the next text or focus
     * change.
     */
    override fun setEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgDrawable, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        super.setEnabled(isEnabled)
    }

    fun setOperateCallBackListener(listener: OperateCallBackListener) {
        this.operateCallBackListener = listener
    }

    fun supportBlank(isSupport: Boolean) {
        this.supportBlank = isSupport
    }

    fun supportChinese(isSupport: Boolean) {
        this.supportChinese = isSupport
    }

    /**
     * Both callbacks default to no-ops; clickDel follows the textChanged("") that the clear itself
     * triggers.
     */
    interface OperateCallBackListener {
        fun textChanged(_text: String) {}
        fun clickDel() {}
    }
}
