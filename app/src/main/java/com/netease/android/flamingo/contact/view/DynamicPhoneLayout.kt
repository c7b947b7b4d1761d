/*
 * Builds a vertical list of numeric phone rows, each with swipe-to-delete, and reports additions,
 * removals and text changes to an ActionListener. There is no fixed first field, so every child is
 * a row inflated by addPhoneView. setData adds rows by calling addPhoneView once per item.
 * obtainPhoneList collects the non-empty text from every row in order.
 */
package com.netease.android.flamingo.contact.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.extension.getString
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.ui.views.EditTextWithDel
import com.netease.android.flamingo.contact.R

class DynamicPhoneLayout : LinearLayout {

    private var listener: ActionListener? = null

    /**
     * Each constructor sets vertical orientation and full-width, wrap-content params, so rows
     * stack downward.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * 新增电话一栏
     */
    fun addPhoneView(phone: String? = "") {
        // The count is reported before the limit check, so onItemAdd also fires for a refused row.
        listener?.onItemAdd(childCount)
        // Every child is a row, so 20 rows fit; a 21st call shows the toast and returns.
        if (childCount >= 20) {
            toast(getString(R.string.contact__s_most_add_20_phone))
            return
        }
        val inflater = LayoutInflater.from(context)
        // With a null parent, the row gets LinearLayout default params when it is added.
        @SuppressLint("InflateParams") val layout: SwipeMenuLayoutAndRight =
            inflater.inflate(R.layout.contact__item_dynamic, null) as SwipeMenuLayoutAndRight
        addView(layout)
        this.requestLayout()

        val deleteBtn = layout.findViewById(R.id.iv_item_delete) as ImageView
        val deleteOK = layout.findViewById(R.id.tv_item_delete_ok) as TextView
        val phoneEditText = layout.findViewById(R.id.et_item) as EditTextWithDel
        phoneEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                phoneEditText.setSelection(phoneEditText.text?.length ?: 0)
            }
        }
        phoneEditText.setOperateCallBackListener(
            object : EditTextWithDel.OperateCallBackListener {
                override fun textChanged(s: String) {
                    // Text changes only call onTextChange; this layout has no enable callback.
                    listener?.onTextChange()
                }
            }
        )
        phone?.let {
            // The preset text is set before the numeric input type below is applied.
            if (it.isNotEmpty()) phoneEditText.setText(it)
        }

        phoneEditText.apply {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            hint = getString(R.string.contact__s_please_input_phone)
        }

        deleteBtn.setOnClickListener {
            layout.smoothExpand()
        }

        deleteOK.setOnClickListener {
            // Skips a repeated tap once the row has been removed. The phone reported is the value
            // first passed in, not the edited text, and the count is taken after removal.
            if (indexOfChild(layout) != -1) {
                removeView(layout)
                listener?.onItemRemove(phone ?: "", childCount)
            }
        }
    }

    fun obtainPhoneList(): List<String> {
        val list = ArrayList<String>()

        // Starts at index 0 because no fixed field precedes the rows; blank rows are skipped.
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            val emailItemEditText =
                view.findViewById<EditTextWithDel>(R.id.et_item)
            val emailItemText = emailItemEditText.text.toString()
            if (emailItemText.isNotEmpty()) {
                list.add(emailItemText)
            }
        }

        return list
    }

    fun setData(list: List<String>?) {
        // Each item becomes a new row appended after existing ones, firing onItemAdd every time;
        // items past 20 rows are dropped with a toast, and a null list adds nothing.
        list?.forEach {
            addPhoneView(it)
        }
    }

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    interface ActionListener {
        fun onItemRemove(phone: String, phoneCount: Int)
        fun onItemAdd(phoneCount: Int)
        fun onTextChange()
    }
}
