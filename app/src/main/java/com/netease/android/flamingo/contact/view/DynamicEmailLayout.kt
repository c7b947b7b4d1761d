/*
 * Builds a vertical list of email inputs: one fixed field from the binding, followed by
 * swipe-to-delete rows that addEmailView adds at run time. Every field notifies
 * ActionListener.onTextChange when its text changes. It also tells BtnEnableListener whether
 * obtainEmailList still finds any non-empty email. Rows come from addEmailView, directly or
 * through setData, and a row leaves only when its confirm-delete view is tapped. obtainEmailList
 * relies on the fixed field being child 0, so that child must stay first.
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
import com.netease.android.flamingo.contact.databinding.ContactLayoutDynamicEmailBinding

class DynamicEmailLayout : LinearLayout {
    private var enableListener: BtnEnableListener? = null
    private var listener: ActionListener? = null
    /**
     * The binding is inflated and attached as this layout's first child while the view is being
     * constructed. obtainEmailList reads that child through et_email_create_contact, and reads
     * every later child as a row through et_item.
     */
    private val mBinding: ContactLayoutDynamicEmailBinding =
        ContactLayoutDynamicEmailBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        ).apply {
            // initViews runs while the binding is created, before any listener can be set. The
            // callbacks read enableListener and listener only when text changes, so listeners set
            // later are still notified.
            initViews()
            orientation = VERTICAL
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    private fun ContactLayoutDynamicEmailBinding.initViews() {
        etEmailCreateContact.apply {
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            // Move the cursor to the end when the field gains focus
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Null text gives 0, which places the cursor at the start.
                    setSelection(text?.length ?: 0)
                }
            }
            setOperateCallBackListener(
                object : EditTextWithDel.OperateCallBackListener {
                    override fun textChanged(s: String) {
                        // Passes true when any field, fixed or added, holds non-empty text; for
                        // example, one filled row among blank ones gives true.
                        enableListener?.enable((obtainEmailList().isNotEmpty()))
                        listener?.onTextChange()
                    }
                }
            )
        }
    }

    /**
     * 新增邮箱一栏
     */
    fun addEmailView(email: String? = "") {
        // onItemAdd receives the child count before the limit check, so it fires even when the row
        // is refused, and the count includes the fixed field.
        listener?.onItemAdd(childCount)
        // The fixed field counts as a child, so at most 19 rows can be added; once there are 20
        // children, the toast shows and nothing is inflated.
        if (childCount >= 20) {
            toast(getString(R.string.contact__s_most_add_20_email))
            return
        }
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the row's root layout params from XML are not applied and
        // addView gives it LinearLayout defaults.
        @SuppressLint("InflateParams") val layout: SwipeMenuLayoutAndRight =
            inflater.inflate(R.layout.contact__item_dynamic, null) as SwipeMenuLayoutAndRight
        addView(layout)
        this.requestLayout()

        val deleteBtn = layout.findViewById(R.id.iv_item_delete) as ImageView
        val deleteOK = layout.findViewById(R.id.tv_item_delete_ok) as TextView
        val emailEditText = layout.findViewById(R.id.et_item) as EditTextWithDel
        emailEditText.apply {
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            setOperateCallBackListener(
                object : EditTextWithDel.OperateCallBackListener {
                    override fun textChanged(s: String) {
                        enableListener?.enable((obtainEmailList().isNotEmpty()))
                        listener?.onTextChange()
                    }
                }
            )
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setSelection(text?.length ?: 0)
                }
            }
        }

        // A null or empty email leaves the row blank, so the hint shows.
        email?.let {
            if (it.isNotEmpty()) {
                emailEditText.setText(it)
            }
        }

        emailEditText.apply {
            supportBlank(false)
            supportChinese(false)
            hint = getString(R.string.contact__please_input_email)
        }

        deleteBtn.setOnClickListener {
            layout.smoothExpand()
        }

        deleteOK.setOnClickListener {
            // The index check makes a second tap after removal do nothing. onItemRemove receives
            // the email first passed to addEmailView, not the row's current text, along with the
            // child count after removal.
            if (indexOfChild(layout) != -1) {
                removeView(layout)
                listener?.onItemRemove(email ?: "", childCount)
            }
        }
    }

    /**
     * Blank fields are skipped, so the list can be shorter than the number of fields; the order
     * follows the children from top to bottom.
     */
    fun obtainEmailList(): List<String> {
        val list = ArrayList<String>()

        if (childCount > 0) {
            val emailView = getChildAt(0)
            val emailEditText =
                emailView.findViewById<EditTextWithDel>(R.id.et_email_create_contact)
            val email = emailEditText.text.toString()
            if (email.isNotEmpty()) {
                list.add(email)
            }
        }

        for (index in 1 until childCount) {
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

    /**
     * Item 0 fills the fixed field and each later item adds a row, appended after any existing
     * rows. A null or empty list changes nothing, and items past the row limit are dropped with a
     * toast.
     */
    fun setData(list: List<String>?) {
        list?.forEachIndexed { index, item ->
            if (index == 0) {
                mBinding.etEmailCreateContact.setText(item)
            } else {
                addEmailView(item)
            }
        }
    }

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setBtnEnableListener(listener: BtnEnableListener) {
        this.enableListener = listener
    }

    interface ActionListener {
        fun onItemRemove(email: String, emailCount: Int)
        fun onItemAdd(emailCount: Int)
        fun onTextChange()
    }

    interface BtnEnableListener {
        fun enable(enable: Boolean)
    }
}
