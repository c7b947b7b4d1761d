/*
 * A labelled text field with a trailing action icon, set up from XML attributes. The attribute
 * constructor reads label, initial content, icon, text size, text colour and a read-only flag into
 * fields. onFinishInflate then applies those fields to the inflated binding, so they take effect
 * for views built from a layout. In read-only mode the icon is hidden and editing is turned off.
 * Otherwise the icon is visible only while the field holds text, tracked by a text watcher.
 * Content is treated as space-separated addresses: appendContent inserts the separator and
 * getMailList splits on it.
 */
package com.netease.android.flamingo.mail.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailViewInputWithLabelAndActionBinding

class InputWithLabelAndActionView : ConstraintLayout {
    /**
     * Property initializers run after the super constructor, so context is available here, and
     * they run before any secondary constructor body.
     */
    private val binding =
        MailViewInputWithLabelAndActionBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.InputWithLabelAndActionView
        )
        titleText = typedArray.getString(R.styleable.InputWithLabelAndActionView_qy__label)
        contentText = typedArray.getString(R.styleable.InputWithLabelAndActionView_qy__content)
        iconDrawable = typedArray.getDrawable(R.styleable.InputWithLabelAndActionView_qy__icon)
        // The default is 16sp converted to pixels for this display. onFinishInflate applies it in
        // px units to both the title and the content.
        labelTextSize = typedArray.getDimension(
            R.styleable.InputWithLabelAndActionView_qy__label_text_size,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                16.0f,
                context.resources.displayMetrics
            )
        )
        // Set only by this constructor. In the other constructors textColor stays null and
        // onFinishInflate leaves the layout's own colour.
        textColor = typedArray.getColor(
            R.styleable.InputWithLabelAndActionView_qy__edittext_color,
            ContextCompat.getColor(context, R.color.color_text_5)
        )
        isReadOnlyMode = typedArray.getBoolean(
            R.styleable.InputWithLabelAndActionView_qy__read_only_mode,
            false
        )
        // Releases the TypedArray once every attribute has been copied into fields.
        typedArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * These initializers run before the secondary constructor body, so the attribute values
     * assigned in that body are not overwritten by these defaults.
     */
    private var titleText: CharSequence? = null
    private var contentText: CharSequence? = null
    private var iconDrawable: Drawable? = null
    private var labelTextSize: Float = 0f
    private var textColor: Int? = null
    private var isReadOnlyMode: Boolean = false

    fun appendContent(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        if (!TextUtils.isEmpty(this.content)) {
            binding.content.append(" ")
        }
        binding.content.append(content)
    }

    var content: String
        get() = binding.content.text.toString()
        set(content) {
            binding.content.setText(content)
        }

    /**
     * Removes the cursor and focusability so the user cannot type. Text can still be changed
     * through content or appendContent.
     */
    fun disableEdit() {
        binding.content.apply {
            isCursorVisible = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }

    val editText: EditText
        get() = binding.content

    val icon: View
        get() = binding.add

    /**
     * 把收件人邮箱按照空格分割为list
     */
    fun getMailList(): List<String> =
        binding.content.text.split(" ").filter { it.isNotEmpty() }

    /**
     * INVISIBLE keeps the icon's space in the layout, so the field does not shift when the icon
     * hides.
     */
    fun hideCancelView() {
        binding.add.visibility = View.INVISIBLE
    }

    fun setInputViewOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        binding.content.onFocusChangeListener = onFocusChangeListener
    }

    fun setOnActionClickListener(onClickListener: OnClickListener) {
        binding.add.setOnClickListener(onClickListener)
    }

    fun showCancelView() {
        binding.add.visibility = View.VISIBLE
    }

    /**
     * Fields filled from attributes in the constructor are applied here, once the children are
     * inflated.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.apply {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
            title.text = titleText
            content.setText(contentText)
            add.setImageDrawable(iconDrawable)
        }
        textColor?.let {
            binding.content.setTextColor(ColorStateList.valueOf(it))
        }
        // Read-only mode registers no watcher, so the icon stays hidden even if content is later
        // set programmatically.
        if (isReadOnlyMode) {
            binding.add.visibility = View.INVISIBLE
            disableEdit()
        } else {
            // The watcher reacts only to later edits, so the initial icon state is set here from
            // the inflated text.
            if (binding.content.text.isEmpty()) {
                binding.add.visibility = View.INVISIBLE
            }
            binding.content.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    // Updates the icon's visibility after every edit according to whether the
                    // field still contains text.
                    binding.add.autoVisibility(binding.content.text.isNotEmpty())
                }
            })
        }
    }
}
