/*
 * A contact-entry row for mail composing that switches between an editable CapsuleLayout of
 * address chips and a single-line TextView summary (fadeContacts) shown while the row is not
 * focused. Addresses come in through appendContent, either from callers or from
 * ContactSearchPopupWindow picks. When edits make the summary stale, the layout is hidden and
 * formatContactInSingleLine rebuilds the summary on a posted callback. CapsuleLayout events flow
 * back out through OnMailAddressChangeListener and drive the title and underline colors. Tapping a
 * selected chip opens a dialog to edit its address. capsuleLayout is assigned in onFinishInflate,
 * so every method that touches it needs that call to have run first.
 */
package com.netease.android.flamingo.mail.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.setRightDrawable
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.ContactSearchPopupWindow
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.views.capsule.CapsuleLayout
import com.netease.android.flamingo.mail.views.capsule.CapsuleTextView

class InputContactWithLabelAndActionView : ConstraintLayout {

    /**
     * Created on first use only and read from the dialog's OK click handler, so no synchronization
     * is requested.
     */
    private val emailVerifier by lazy(LazyThreadSafetyMode.NONE) {
        EmailVerifier()
    }
    /**
     * Built lazily, so hidePopWindow, called from onDetachedFromWindow, creates the popup if it
     * did not exist yet before checking isShowing.
     */
    private val popWindow by lazy {
        ContactSearchPopupWindow(context)
    }

    var titleText: CharSequence? = null
    private var hintText: CharSequence? = null

    /**
     * These fields are filled from XML attributes in the two-argument constructor and applied to
     * the views in onFinishInflate, which runs after the constructor.
     */
    private var fadeContentColor: Int = 0
    private var hintTextColor: Int = 0
    /**
     * Kept in pixels: getDimension returns px, and onFinishInflate applies it with
     * COMPLEX_UNIT_PX, so a 14dp default becomes 14.dp2px() px.
     */
    private var fadeTextSize: Float = 14f
    private var showLine = true
    /**
     * In read-only mode chips cannot be edited, no listeners are installed, and appendContent
     * never collapses the chips into the summary.
     */
    private var isReadOnlyMode = false

    private lateinit var capsuleLayout: CapsuleLayout

    private var onFadeViewClick: (() -> Unit)? = null
    private var onMailAddressChangeListener: OnMailAddressChangeListener? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.mail__view_input_contact_with_label_and_action, this)
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        inflate(context, R.layout.mail__view_input_contact_with_label_and_action, this)
        // The attribute array must be recycled after reading, which happens once every value has
        // been copied into a field.
        val normal =
            context.obtainStyledAttributes(attrs, R.styleable.InputContactWithLabelAndActionView)
        titleText = normal.getString(R.styleable.InputContactWithLabelAndActionView_qy__label)
        hintText = normal.getString(R.styleable.InputContactWithLabelAndActionView_qy__input_hint)
        fadeContentColor =
            normal.getColor(
                R.styleable.InputContactWithLabelAndActionView_qy__input_fade_content_color,
                resources.getColor(R.color.c_262A33)
            )
        hintTextColor =
            normal.getColor(
                R.styleable.InputContactWithLabelAndActionView_qy__input_hint_text_color,
                Color.GRAY
            )
        fadeTextSize = normal.getDimension(
            R.styleable.InputContactWithLabelAndActionView_qy__input_hint_text_size,
            14.dp2px().toFloat()
        )
        showLine =
            normal.getBoolean(R.styleable.InputContactWithLabelAndActionView_qy__input_show_line, true)
        isReadOnlyMode =
            normal.getBoolean(R.styleable.InputContactWithLabelAndActionView_qy__read_only_mode, false)

        normal.recycle()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.mail__view_input_contact_with_label_and_action, this)
    }

    /**
     *  邮箱长度一长，比如较长的邮箱地址基本一行只能显示一个邮箱，
     *  所以在无法完整展示出来所有邮箱时改用 显示文本加n人。
     *
     *  联系人：张三、联系人：张三、联系人：张三等2人
     */
    private fun formatContactInSingleLine(): String {
        // If one address is present, a stranger shows its raw address and a known contact its
        // display name. Otherwise names are joined with "、" until the text plus the formatted
        // count suffix would exceed the summary's measured width. For example, with three
        // addresses where adding the third overflows, "、" and the third name are cut and the
        // suffix carrying the total count 3 is appended. If the first name alone overflows there
        // is no "、" to cut, so the suffix follows that name. If every name fits, no suffix is
        // added. An empty list yields "".
        val contentString = buildString {
            if (capsuleLayout.getMailAddressList().size == 1) {
                val mailAddress = capsuleLayout.getMailAddressList().first()
                append(if (mailAddress.isStranger) mailAddress.address else mailAddress.displayName)
            } else {
                val pinggeString =
                    String.format(
                        getString(R.string.mail__s_etc_d_people), capsuleLayout.getMailAddressList().size
                    )
                // The suffix width is reserved up front so the joined names leave room for it on
                // the same line.
                val pinggeTextWidth =
                    findViewById<TextView>(R.id.fadeContacts).paint.measureText(pinggeString)
                capsuleLayout.getMailAddressList().forEachIndexed { index, entity ->
                    if (index > 0) {
                        append("、")
                    }
                    append(if (entity.isStranger) entity.address else entity.displayName)
                    val reachMaxWidth =
                        findViewById<TextView>(R.id.fadeContacts).paint.measureText(toString()) >
                                findViewById<TextView>(R.id.fadeContacts).measuredWidth - pinggeTextWidth
                    if (reachMaxWidth) {
                        // Cutting from the last "、" removes only the entry that caused the
                        // overflow and keeps earlier ones whole.
                        val lastIndex = lastIndexOf("、")
                        if (lastIndex != -1) {
                            delete(lastIndex, length)
                        }
                        append(pinggeString)
                        return@buildString
                    }
                }
            }
        }
        return contentString
    }

    private fun showEditEmailAddressDialog(
        context: Context,
        oldAddress: String,
        cancelClick: () -> Unit,
        okClick: (newAddress: String) -> Unit
    ): Dialog {
        // Builds a single-line input dialog prefilled with oldAddress. A non-empty text that fails
        // EmailVerifier shows errorTips and keeps the dialog open. Empty text or a valid address
        // is handed to okClick, then the dialog is dismissed. Any edit hides the error again and
        // toggles the clear button.
        val dialog = Dialog(context)
        // 设置点击dialog外围区域关闭dialog
        dialog.setCanceledOnTouchOutside(true)
        // 不能按返回键退出
        dialog.setCancelable(false)
        // 取得dialog根元素
        val view: View =
            inflate(context, R.layout.sirius_dialog_single_line_input, null)
        // 在dialog中找到部件
        val alertTitle = view.findViewById<TextView>(R.id.tv_alert_title)
        val editText = view.findViewById<EditText>(R.id.et_content)
        val cancel = view.findViewById<View>(R.id.btn_alert_cancel)
        val ok = view.findViewById<View>(R.id.btn_alert_ok)
        val errorTips = view.findViewById<View>(R.id.errorTips)
        val cleanAdress = view.findViewById<View>(R.id.cleanEmail)

        // 显示值
        editText.setText(oldAddress)
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                cleanAdress.autoVisibility(editable.isNotEmpty(), true)
                errorTips.visibility = View.GONE
            }
        })

        cleanAdress.setOnClickListener { editText.setText("") }

        // 设置标题
        alertTitle.text = getString(R.string.mail__title_mail_address_details)

        // 设置cancel按钮
        cancel.setOnClickListener {
            cancelClick()
            dialog.dismiss()
        }
        // 设置ok按钮
        ok.setOnClickListener {
            if (!TextUtils.isEmpty(editText.text) && !emailVerifier.verify(editText.text.toString())) {
                errorTips.visibility = View.VISIBLE
            } else {
                okClick(editText.text.toString())
                dialog.dismiss()
            }
        }
        // 设置显示的内容
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // The window layout is set after show(), making the dialog 60dp narrower than the screen
        // and as tall as its content.
        dialog.window?.setLayout(AppContext.screenWidth() - 60.dp2px(), WindowManager.LayoutParams.WRAP_CONTENT)
        // Together with requestFocus this asks for the keyboard to be visible as soon as the
        // dialog appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        editText.requestFocus()
        dialog.setContentView(view)
        return dialog
    }

    /**
     * Cancelling only clears the chip selection. OK replaces the tapped chip's address with the
     * typed text.
     */
    private fun showEditEmailDialog(capsule: CapsuleTextView, oldModel: MailAddress) {
        showEditEmailAddressDialog(
            context, oldModel.address, cancelClick = { capsuleLayout.cleanSelectStatus() }, okClick = {
                capsuleLayout.updateCapsule(capsule, it)
            })
    }

    /**
     * The fromField value is chosen from this view's own id, so an id other than sendTo, ccTo or
     * bccTo sends the event with only isGroup set.
     */
    private fun tractClickItem(isGroup: Boolean) {
        val map = HashMap<String, String>()
        map["isGroup"] = isGroup.toString()
        when (id) {
            R.id.sendTo -> {
                map["fromField"] = "recipient"
            }
            R.id.ccTo -> {
                map["fromField"] = "cc"
            }
            R.id.bccTo -> {
                map["fromField"] = "bcc"
            }
        }

        EventTracker.trackEvent("click_input_select_contact_write", map)
    }

    /**
     * Gaining focus shows the chips, hides the summary and raises the keyboard. Losing focus shows
     * the summary, which gets text only when chips exist: the layout is then hidden and the
     * summary text is computed in a posted callback. With no chips, the summary is cleared and the
     * edit text loses focus while the chip layout stays visible.
     */
    fun adjustWhenFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            capsuleLayout.visibility = VISIBLE
            findViewById<TextView>(R.id.fadeContacts).visibility = GONE
            capsuleLayout.changeEditTextFocus(true)
            capsuleLayout.editText.showSoftInput()
        } else {
            findViewById<TextView>(R.id.fadeContacts).visibility = VISIBLE
            if (capsuleLayout.hasCapsule()) {
                capsuleLayout.visibility = GONE
                // formatContactInSingleLine reads measuredWidth, so the call is deferred to a
                // later main-thread message instead of measuring during this visibility change.
                findViewById<TextView>(R.id.fadeContacts).post {
                    findViewById<TextView>(R.id.fadeContacts).text = formatContactInSingleLine()
                }
            } else {
                findViewById<TextView>(R.id.fadeContacts).text = ""
                capsuleLayout.changeEditTextFocus(false)
            }
        }
    }

    /**
     * An entry with an empty address is rejected with a toast and nothing is added. Otherwise the
     * chip is added, and if the input is not focused and the row is editable, the row collapses to
     * the summary.
     */
    fun appendContent(mailAddress: MailAddress) {
        if (TextUtils.isEmpty(mailAddress.address)) {
            UIThreadHelper.toast(context.getString(R.string.mail__tips_has_no_email))
            return
        }
        capsuleLayout.addMailAddress(mailAddress)
        if (!capsuleLayout.editText.hasFocus()) {
            if (!isReadOnlyMode) {
                capsuleLayout.visibility = GONE
                findViewById<TextView>(R.id.fadeContacts).post {
                    findViewById<TextView>(R.id.fadeContacts).visibility = VISIBLE
                    findViewById<TextView>(R.id.fadeContacts).text = formatContactInSingleLine()
                }
            }
        }
    }

    /**
     * Unlike the single-address overload, entries are not checked for empty addresses here before
     * being added.
     */
    fun appendContent(mailAddressList: List<MailAddress>) {
        capsuleLayout.addMailAddressList(mailAddressList.toMutableList())
        if (!capsuleLayout.editText.hasFocus()) {
            if (!isReadOnlyMode) {
                capsuleLayout.visibility = GONE
                findViewById<TextView>(R.id.fadeContacts).post {
                    findViewById<TextView>(R.id.fadeContacts).visibility = VISIBLE
                    findViewById<TextView>(R.id.fadeContacts).text = formatContactInSingleLine()
                }
            }
        }
    }

    /**
     * Returns only the address strings, in the order CapsuleLayout reports them.
     */
    fun getAddressList(): List<String> {
        val resultList = arrayListOf<String>()
        getMailAddressList().forEach {
            resultList.add(it.address)
        }
        return resultList
    }

    fun getArrowView(): View? {
        return capsuleLayout.expandView
    }

    fun getMailAddressList(): List<MailAddress> {
        return capsuleLayout.getMailAddressList()
    }

    fun hideExpandView() {
        capsuleLayout.expandView?.visibility = GONE
    }

    fun hidePopWindow() {
        if (popWindow.isShowing) {
            popWindow.dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hidePopWindow()
    }

    /**
     * Applies the stored attribute values to the inflated children and then wires behaviour. A
     * null title hides the title view. In read-only mode the chips switch to read-only, the
     * summary stays INVISIBLE and no listeners are attached. In editable mode chip events, popup
     * picks and summary taps are connected.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (titleText == null) {
            findViewById<TextView>(R.id.title).visibility = GONE
        } else {
            findViewById<TextView>(R.id.title).text = titleText
        }
        if (!showLine) {
            findViewById<View>(R.id.line).visibility = GONE
        }
        capsuleLayout = findViewById(R.id.capsuleLayout)
        findViewById<TextView>(R.id.fadeContacts).setTextSize(TypedValue.COMPLEX_UNIT_PX, fadeTextSize)
        findViewById<TextView>(R.id.fadeContacts).setTextColor(fadeContentColor)
        findViewById<TextView>(R.id.fadeContacts).setHintTextColor(hintTextColor)

        hintText?.let {
            findViewById<TextView>(R.id.fadeContacts).hint = it
        }

        if (isReadOnlyMode) {
            capsuleLayout.changeToReadOnlyMode()
            findViewById<TextView>(R.id.fadeContacts).visibility = INVISIBLE
        } else {
            capsuleLayout.setMailAddressListener(object : CapsuleLayout.MailAddressChangeListener {
                override fun onMailAddressAdded(mailAddress: MailAddress?) {
                    // A null added address is dropped before reaching the outer listener, so
                    // onMailAdded always receives a non-null value.
                    onMailAddressChangeListener?.onMailAdded(mailAddress ?: return)
                }

                override fun onMailAddressRemoved(removeMailAddress: MailAddress?) {

                }

                override fun onMailAddressSelected(
                    view: CapsuleTextView,
                    mailAddress: MailAddress?,
                    isValid: Boolean
                ) {

                }

                override fun onMailAddressChanged(mailAddressList: MutableList<MailAddress>) {
                    // If any address is not valid, the title and underline switch to c_F74F4F.
                    // Otherwise they return to c_7D8085 and c_DCDDDE. After the colors are set,
                    // the full list is forwarded to the outer listener.
                    val unValidEmailList = mailAddressList.filter { !it.valid }
                    if (unValidEmailList.isNotEmpty()) {
                        findViewById<TextView>(R.id.title).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_F74F4F
                            )
                        )
                        findViewById<View>(R.id.line).setBackgroundResource(R.color.c_F74F4F)
                    } else {
                        findViewById<TextView>(R.id.title).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_7D8085
                            )
                        )
                        findViewById<View>(R.id.line).setBackgroundResource(R.color.c_DCDDDE)
                    }
                    onMailAddressChangeListener?.onMailChanged(mailAddressList)
                }

                override fun onSelectedCapsuleClick(
                    view: CapsuleTextView,
                    mailAddress: MailAddress?
                ) {
                    // Only a non-null address opens the edit dialog for the tapped chip.
                    showEditEmailDialog(view, mailAddress ?: return)
                }
            })

            popWindow.onItemClickListener = (object : ContactSearchPopupWindow.OnItemClickListener {
                override fun onItemClick(item: MailAddress) {
                    appendContent(item)
                    hidePopWindow()
                    tractClickItem(false)
                }

                // A team pick resolves its members through ContactManager, drops the member whose
                // main email equals the signed-in account's email, and appends the rest as
                // MailAddress entries built from name and main email. The popup is closed only
                // once the members arrive.
                override fun onItemClick(item: ItemTeam) {
                    super.onItemClick(item)
                    tractClickItem(true)
                    ContactManager.getContact(
                        arrayListOf(item),
                        object : ContactManager.OnContactFromTeamListener {
                            override fun onContactFromTeam(contacts: List<ContactUiModel>) {
                                val ownEmail = AccountManager.getEmail()
                                val createTeam = contacts.filter { ownEmail != it.mainEmail }.map {
                                    MailAddress(it.name, it.mainEmail)
                                }
                                appendContent(createTeam)
                                hidePopWindow()
                            }
                        }
                    )
                }
            })

            // With no external handler, tapping the summary expands the row back into editable
            // chips with focus. A registered handler replaces that behaviour entirely.
            findViewById<TextView>(R.id.fadeContacts).setOnClickListener {
                if (onFadeViewClick == null) {
                    capsuleLayout.visibility = VISIBLE
                    capsuleLayout.makeEditTextFocus()
                    findViewById<TextView>(R.id.fadeContacts).visibility = GONE
                } else if (onFadeViewClick != null) {
                    onFadeViewClick?.invoke()
                }
            }
        }
    }

    /**
     * After removal the summary or chip view is recomputed for the current focus. hasFocus is true
     * when this view or any descendant holds focus.
     */
    fun removeContent(mailAddressList: List<MailAddress>) {
        capsuleLayout.removeAddressList(mailAddressList)
        adjustWhenFocusChanged(hasFocus())
    }

    fun setFadeContentColor(@ColorInt color: Int) {
        fadeContentColor = color
    }

    fun setFadeRightDrawable(rightDrawable: Drawable?) {
        if (rightDrawable == null) {
            findViewById<TextView>(R.id.fadeContacts).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        } else {
            findViewById<TextView>(R.id.fadeContacts).setRightDrawable(rightDrawable)
        }
    }

    fun setFadeTextColor(@ColorInt textColor: Int) {
        findViewById<TextView>(R.id.fadeContacts).setTextColor(textColor)
    }

    fun setHintText(hint: CharSequence, @ColorRes hintTextColor: Int) {
        findViewById<TextView>(R.id.fadeContacts).setHintTextColor(
            AppContext.getColor(
                hintTextColor
            )
        )
        findViewById<TextView>(R.id.fadeContacts).hint = hint
    }

    fun setInputViewOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener) {
        capsuleLayout.setFocusChangeListener(onFocusChangeListener)
    }

    fun setLeftTitleText(titleText: String) {
        findViewById<TextView>(R.id.title).text = titleText
    }

    /**
     * Does nothing if CapsuleLayout exposes no addView.
     */
    fun setOnAddContactClickListener(onAddClickListener: View.OnClickListener) {
        capsuleLayout.addView?.setOnClickListener(onAddClickListener)
    }

    fun setOnFadeViewClickListener(listener: (() -> Unit)?) {
        this.onFadeViewClick = listener
    }

    fun setOnMailChangeListener(onMailAddressChangeListener: OnMailAddressChangeListener) {
        this.onMailAddressChangeListener = onMailAddressChangeListener
    }

    fun setSizeChangedListener(lineChangedListener: CapsuleLayout.SizeChangeListener) {
        capsuleLayout.setSizeChangedListener(lineChangedListener)
    }

    fun setTextWatcher(textWatcher: SimpleTextWatcher) {
        capsuleLayout.addTextWatcher(textWatcher)
    }

    fun showLine(show: Boolean) {
        showLine = show
        if (!show) findViewById<View>(R.id.line).visibility = GONE
        else findViewById<View>(R.id.line).visibility = VISIBLE
    }

    /**
     * A null or empty result list closes the popup instead of showing an empty dropdown. Otherwise
     * the popup is refilled with the list and the current typed text, and is anchored below this
     * row with a 2px vertical offset.
     */
    fun showPopWindow(list: List<ContactItemType>?) {
        if (list == null || list.isEmpty()) {
            hidePopWindow()
            return
        }
        popWindow.setData(list, capsuleLayout.getCurrentInputText())
        popWindow.showAsDropDown(this, 0, 2)
    }

    fun updateCapsules(mailAddressList: List<MailAddress>) {
        capsuleLayout.updateMailAddress(mailAddressList.toMutableList())
    }

    /**
     * The reload flag is passed through unchanged to CapsuleLayout.updateMailAddress.
     */
    fun updateMailAddress(mailAddress: MailAddress, reload: Boolean = false) {
        capsuleLayout.updateMailAddress(mailAddress, reload)
    }

    /**
     * onMailAdded fires once per address added through CapsuleLayout with a non-null value.
     * onMailChanged receives the whole list after the row's colors have been updated.
     */
    interface OnMailAddressChangeListener {
        fun onMailAdded(mailAddress: MailAddress)
        fun onMailChanged(mailAddressList: List<MailAddress>)
    }
}
