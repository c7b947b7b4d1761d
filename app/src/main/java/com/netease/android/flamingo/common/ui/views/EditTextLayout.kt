/*
 * Wraps an inflated text field with a typed-count label, a clear button and a tap-to-focus root,
 * and reports edits to an optional IOperatorAction. The constructors read the length limit and
 * hint from XML, then init inflates the binding, sets the initial state and attaches textWatcher.
 * From then on each edit passes through textWatcher, which refreshes the count and the clear
 * button's visibility before forwarding the text. The clear button bypasses that watcher and
 * reports through clear() instead.
 */
package com.netease.android.flamingo.common.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.netease.android.core.R
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.databinding.CommonLayoutCustomEditTextBinding

class EditTextLayout : FrameLayout {

    private lateinit var binding: CommonLayoutCustomEditTextBinding
    /**
     * Stays -1 when the attribute is absent, which init takes to mean no limit: the count label is
     * hidden and no LengthFilter is installed.
     */
    private var maxLength: Int = 0
    private var textHint: String = ""

    private var operatorAction: IOperatorAction? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    @SuppressLint("SetTextI18n")
    fun init(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EditTextLayout)

        maxLength = array.getInteger(R.styleable.EditTextLayout_maxLength, -1)
        textHint = array.getString(R.styleable.EditTextLayout_textHint) ?: ""

        array.recycle()

        binding = CommonLayoutCustomEditTextBinding.inflate(LayoutInflater.from(context), this, true)

        // With maxLength 20 the label starts as "0/20"; with -1 it is hidden for the life of the
        // view.
        if (maxLength > -1) {
            setProgressText("0/${maxLength}")
        } else {
            binding.textProgress.visibility = View.GONE
        }
        binding.clear.visibility = View.GONE

        binding.clear.setOnClickListener {
            // Detach the watcher while clearing so the reset does not trigger textChange
            binding.editText.removeTextChangedListener(textWatcher)
            // While the watcher is detached, textChange is not sent for this reset; listeners
            // learn of it only through clear() below.
            setContentText("")
            setProgressText("0/${maxLength}")
            binding.clear.visibility = View.GONE
            binding.editText.addTextChangedListener(textWatcher)
            operatorAction?.clear()
        }

        binding.root.setOnClickListener {
            textFocus()
            binding.editText.showSoftInput()
        }

        binding.editText.addTextChangedListener(textWatcher)
        binding.editText.setHint(textHint)
        // A limit of 0 passes this check, so LengthFilter(0) rejects every insertion.
        if (maxLength > -1) {
            binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
    }

    private fun setProgressText(text: CharSequence) {
        // Once init hides the label, this keeps it unchanged.
        if (binding.textProgress.visibility == View.GONE) {
            return
        }
        binding.textProgress.setText(text)
    }

    /**
     * The property initializer runs before the constructor body calls init, so the watcher already
     * exists when init registers it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable?) {
            val length = s?.length ?: 0
            // Typing "abc" with maxLength 20 shows "3/20" and makes the clear button visible;
            // deleting back to "" hides it.
            binding.textProgress.setText("${length}/${maxLength}")
            operatorAction?.textChange(s?.toString() ?: "")
            if (length == 0) {
                binding.clear.visibility = View.GONE
            } else {
                binding.clear.visibility = View.VISIBLE
            }
        }

    }

    fun setContentText(text: CharSequence?) {
        binding.editText.setText(text ?: "")
    }

    fun getContentText(): String {
        return binding.editText.text.toString()
    }

    fun getEditText(): AppCompatEditText {
        return binding.editText
    }

    /**
     * Whitespace-only text such as "   " counts as empty.
     */
    fun isBlankOrEmpty(): Boolean {
        return binding.editText.text.toString().trim().isEmpty()
    }

    fun textFocus() {
        binding.editText.requestFocus()
    }

    fun textClearFocus() {
        binding.editText.clearFocus()
    }

    fun setOnOperateAction(iOperatorAction: IOperatorAction) {
        this.operatorAction = iOperatorAction
    }

    /**
     * Both methods default to no-ops, so a caller overrides only the events it needs.
     */
    interface IOperatorAction {
        fun textChange(s: String) {}
        fun clear() {}
    }
}
