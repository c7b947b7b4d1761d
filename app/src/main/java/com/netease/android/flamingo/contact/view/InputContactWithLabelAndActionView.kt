/*
 * Holds recipient mail addresses as capsules inside a CapsuleLayout and, when the editor is not
 * focused, collapses them into a one-line summary in the fadeContacts text view. Attributes read
 * in the two-argument constructor are applied in onFinishInflate. That method also wires the
 * capsule listener, the search popup's item clicks and the summary's click, unless read-only mode
 * returns early before any of that wiring. Popup picks of a single address, a team or a customer
 * all funnel into appendContent, which adds capsules and, if the editor lacks focus, rebuilds the
 * summary inside a post. adjustWhenFocusChanged switches between the capsule and summary displays,
 * and most other public methods delegate straight to capsuleLayout.
 */
package com.netease.android.flamingo.contact.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.setRightDrawable
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.ContactSearchPopupWindow
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.databinding.ContactViewInputContactWithLabelAndActionBinding
import com.netease.android.flamingo.contact.view.capsule.CapsuleLayout
import com.netease.android.flamingo.mail.views.capsule.CapsuleTextView
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.netease.android.flamingo.resource.dialog.CommonInputDialogParaBuilder
import com.netease.android.flamingo.resource.dialog.showInputDialog

class InputContactWithLabelAndActionView : ConstraintLayout {

    /**
     * Created on first use by the edit dialog; LazyThreadSafetyMode.NONE skips synchronization, so
     * it is only touched from the UI thread, where dialog callbacks run.
     */
    private val emailVerifier by lazy(LazyThreadSafetyMode.NONE) {
        EmailVerifier()
    }

    /**
     * Receives callbacks forwarded from the capsule layout's listener; onMailRemove has an empty
     * default body, so implementers may ignore removals.
     */
    interface OnMailAddressChangeListener {
        fun onMailChanged(mailAddressList: List<MailAddress>)
        fun onMailAdded(mailAddress: MailAddress)
        fun onMailRemove(mailAddress: MailAddress) {}
    }

    /**
     * Built on first access with this view's context; its item listener is assigned in
     * onFinishInflate, and only when the view is editable.
     */
    private val popWindow by lazy {
        ContactSearchPopupWindow(context)
    }

    private val binding: ContactViewInputContactWithLabelAndActionBinding
    /**
     * Assigned in onFinishInflate, so any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var capsuleLayout: CapsuleLayout

    private var onMailAddressChangeListener: OnMailAddressChangeListener? = null

    /**
     * A null title hides the title view in onFinishInflate instead of showing empty text.
     */
    var titleText: CharSequence? = null
    private var hintText: CharSequence? = null
    private var fadeContentColor = 0
    private var hintTextColor = 0
    /**
     * Applied with COMPLEX_UNIT_PX, so the value is in pixels; the XML path converts its 14dp
     * default with dp2px.
     */
    private var fadeTextSize = 14f
    private var showLine = true

    /**
     * When non-null, replaces the default behaviour of tapping the summary, which expands the
     * capsules and focuses the editor.
     */
    private var onFadeViewClick: (() -> Unit)? = null

    // 是否只读模式。只展示气泡，不允许有任何交互
    private var isReadOnlyMode = false

    constructor(context: Context) : super(context) {
        binding = ContactViewInputContactWithLabelAndActionBinding.inflate(
            LayoutInflater.from(
                context
            ), this
        )
    }

    /**
     * Reads the styled attributes once. Defaults are gray hint text, a 14dp text size, a visible
     * line and editable mode, and recycle returns the TypedArray once the values are copied into
     * fields.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ContactViewInputContactWithLabelAndActionBinding.inflate(
            LayoutInflater.from(
                context
            ), this
        )
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.InputContactWithLabelAndActionView
        )
        titleText = typedArray.getString(R.styleable.InputContactWithLabelAndActionView_qy__label)
        hintText =
            typedArray.getString(R.styleable.InputContactWithLabelAndActionView_qy__input_hint)
        fadeContentColor = typedArray.getColor(
            R.styleable.InputContactWithLabelAndActionView_qy__input_fade_content_color,
            resources.getColor(R.color.c_262A33)
        )
        hintTextColor = typedArray.getColor(
            R.styleable.InputContactWithLabelAndActionView_qy__input_hint_text_color, Color.GRAY
        )
        fadeTextSize = typedArray.getDimension(
            R.styleable.InputContactWithLabelAndActionView_qy__input_hint_text_size, 14.dp2px().toFloat()
        )
        showLine = typedArray.getBoolean(
            R.styleable.InputContactWithLabelAndActionView_qy__input_show_line, true
        )
        isReadOnlyMode = typedArray.getBoolean(
            R.styleable.InputContactWithLabelAndActionView_qy__read_only_mode, false
        )
        typedArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        binding = ContactViewInputContactWithLabelAndActionBinding.inflate(
            LayoutInflater.from(
                context
            ), this
        )
    }

    /**
     * Applies the stored attributes to the child views. The read-only check must come after the
     * styling so a read-only view still gets its title, line and text appearance.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (titleText == null) {
            binding.title.visibility = GONE
        } else {
            binding.title.text = titleText
        }

        if (!showLine) {
            binding.line.visibility = GONE
        }

        capsuleLayout = findViewById(R.id.capsuleLayout)
        binding.fadeContacts.setTextSize(TypedValue.COMPLEX_UNIT_PX, fadeTextSize)
        binding.fadeContacts.setTextColor(fadeContentColor)
        binding.fadeContacts.setHintTextColor(hintTextColor)
        hintText?.let {
            binding.fadeContacts.hint = it
        }

        // The early return skips every listener below, so no edit dialog, popup selection or
        // summary click is attached. INVISIBLE keeps the summary's space in the layout while
        // hiding it.
        if (isReadOnlyMode) {
            capsuleLayout.changeToReadOnlyMode()
            binding.fadeContacts.visibility = INVISIBLE
            return
        }

        // Recolours title and underline on every change: if any address has valid == false, both
        // switch to the alert colour resource, otherwise they revert. Removing the last invalid
        // address therefore restores the normal colours.
        capsuleLayout.setMailAddressListener(object : CapsuleLayout.MailAddressChangeListener {
            override fun onMailAddressChanged(addressList: List<MailAddress>) {
                val invalidList = ArrayList<MailAddress>()
                addressList.forEach {
                    if (!it.valid) {
                        invalidList.add(it)
                    }
                }
                if (invalidList.isNotEmpty()) {
                    binding.title.setTextColor(ContextCompat.getColor(context, R.color.c_F74F4F))
                    binding.line.setBackgroundResource(R.color.c_F74F4F)
                } else {
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_text_3
                        )
                    )
                    binding.line.setBackgroundResource(R.color.c_DCDDDE)
                }
                onMailAddressChangeListener?.onMailChanged(addressList)
            }

            override fun onSelectedCapsuleClick(view: CapsuleTextView, item: MailAddress) {
                showEditEmailDialog(view, item)
            }

            override fun onMailAddressAdded(item: MailAddress) {
                onMailAddressChangeListener?.onMailAdded(item)
            }

            override fun onMailAddressRemoved(item: MailAddress) {
                onMailAddressChangeListener?.onMailRemove(item)
            }
        })

        // Every branch ends by hiding the popup, but the team and customer branches do so only
        // after their asynchronous lookups return.
        popWindow.onItemClickListener = object : ContactSearchPopupWindow.OnItemClickListener {
            override fun onItemClick(item: MailAddress) {
                appendContent(item)
                hidePopWindow()
                tractClickItem(false)
            }

            // Resolves the team's members asynchronously and drops the signed-in account's own
            // address before adding capsules. For example, a three-member team that includes the
            // user yields two capsules, each built from the member's name and mainEmail.
            override fun onItemClick(team: ItemTeam) {
                super.onItemClick(team)
                tractClickItem(true)
                ContactManager.getContact(arrayListOf(team),
                    object : ContactManager.OnContactFromTeamListener {
                        override fun onContactFromTeam(result: List<ContactUiModel>) {
                            val accountEmail = AccountManager.getEmail()
                            // 排除自己
                            val noMine = result.filter {
                                accountEmail != it.mainEmail
                            }
                            val mailAddressList = noMine.map {
                                MailAddress(it.name, it.mainEmail)
                            }
                            appendContent(mailAddressList)
                            hidePopWindow()
                        }
                    }
                )

            }

            // A contact count of zero or less only shows a toast, with no query. Otherwise up to
            // the 500 passed as the limit are fetched, the user's own email is filtered out, and
            // if nothing remains the same toast is shown instead of adding capsules.
            override fun onItemClick(customerUiModel: CustomerUiModel) {
                if (customerUiModel.contactCount <= 0) {
                    toast(AppContext.getString(R.string.common__customer_has_no_contact))
                    return
                }
                ContactManager.getCustomerContact(customerUiModel.companyId, 500) {
                    // 排除自己
                    val accountEmail = AccountManager.getEmail()
                    val noMine = it.filter {
                        accountEmail != it.email
                    }
                    val address = noMine.map { MailAddress(it.contactName, it.email) }
                    if (address.isNotEmpty()) {
                        appendContent(address)
                    } else {
                        toast(AppContext.getString(R.string.common__customer_has_no_contact))
                    }

                    hidePopWindow()
                }
            }
        }
        // Default handling reveals the capsules and moves focus into their editor before hiding
        // the summary.
        binding.fadeContacts.setOnClickListener {
            // 如果为 null，则使用默认控制
            if (onFadeViewClick == null) {
                capsuleLayout.visibility = VISIBLE
                capsuleLayout.makeEditTextFocus()
                binding.fadeContacts.visibility = GONE
            } else {
                onFadeViewClick?.invoke()
            }
        }
    }

    /**
     * Builds the collapsed summary. One address gives just its displayName; otherwise names are
     * joined with "、" and re-measured after each one. Once the text would exceed the view width
     * minus the width of the "etc. N people" suffix, it is cut back to the last separator and the
     * suffix is appended. Example: width 300px, suffix 80px; "A、B" measures 180 and "A、B、C"
     * measures 240 > 220, so the result is "A、B" plus the suffix. An empty list returns "", and if
     * the first name alone overflows it is kept in full before the suffix.
     */
    private fun formatContactInSingleLine(): String {
        val builder = StringBuilder()
        if (capsuleLayout.getMailAddressList().size == 1) {
            builder.append(capsuleLayout.getMailAddressList().first().displayName)
        } else {
            val etc =
                String.format(getString(R.string.contact__s_etc_d_people), capsuleLayout.getMailAddressList().size)
            val textWidth = binding.fadeContacts.paint.measureText(etc)
            for ((index, mailAddress) in capsuleLayout.getMailAddressList().withIndex()) {
                if (index > 0) {
                    builder.append("、")
                }

                builder.append(mailAddress.displayName)
                val currentWidth = binding.fadeContacts.paint.measureText(builder.toString())
                // measuredWidth is zero before layout, which is why every caller runs this inside
                // a post.
                if (currentWidth > binding.fadeContacts.measuredWidth - textWidth) {
                    val lastSplitIndex = builder.lastIndexOf("、")
                    if (lastSplitIndex != -1) {
                        builder.delete(lastSplitIndex, builder.length)
                    }
                    builder.append(etc)
                    break
                }
            }
        }
        return builder.toString()
    }

    /**
     * Cancelling clears the capsule's selected state, and confirming replaces that capsule's
     * address with the edited text.
     */
    private fun showEditEmailDialog(view: CapsuleTextView, item: MailAddress) {
        showEditEmailAddressDialog(
            context,
            item.address,
            { capsuleLayout.cleanSelectStatus() },
            {
                capsuleLayout.updateCapsule(view, it)
            }
        )
    }

    private fun showEditEmailAddressDialog(
        context: Context,
        address: String,
        cancelClick: () -> Unit,
        okClick: (String) -> Unit
    ) {
        // Non-empty input must pass emailVerifier, otherwise an error is shown and the dialog
        // stays open. Empty input skips verification and is passed to okClick before the dialog is
        // dismissed.
        val para = CommonInputDialogParaBuilder.obtain()
            .title(getString(R.string.contact__title_mail_address_details))
            .okClick { dialog, inputContent, handle ->
                // 如果不为空
                if (!TextUtils.isEmpty(inputContent)) {
                    // 判断邮箱
                    if (emailVerifier.verify(inputContent)) {
                        okClick(inputContent)
                        dialog.dismiss()
                    } else {
                        handle.showErrorMessage(AppContext.getString(R.string.common__login_incorrect_email_address))
                    }
                } else {
                    okClick(inputContent)
                    dialog.dismiss()
                }
            }
            .btnCancelText(AppContext.getString(R.string.core__cancel))
            .cancelClick { _, _ ->
                cancelClick()
            }
            .editContent(address)
            .build()
        para.showInputDialog(context as Activity)
    }

    /**
     * Records which popup row type was chosen; isGroup is "true" for team rows and "false" for
     * single addresses.
     */
    private fun tractClickItem(isGroupItem: Boolean) {
        val extra = HashMap<String, String>()
        extra["isGroup"] = isGroupItem.toString()
        EventTracker.trackEvent("click_input_select_contact_write", extra)
    }

    // 获得编辑器焦点的时候隐藏 fadeText
    fun adjustWhenFocusChanged(hasFocus: Boolean) {
        // When focus is gained the capsule editor replaces the summary and the soft keyboard is
        // requested for it.
        if (hasFocus) {
            capsuleLayout.visibility = VISIBLE
            binding.fadeContacts.visibility = GONE
            capsuleLayout.changeEditTextFocus(true)

            // 显示键盘
            showSoftInput(capsuleLayout.editText)
        } else {
            // 显示 fadeText
            binding.fadeContacts.visibility = VISIBLE
            // Without capsules the summary is cleared so its hint shows, and the capsule layout
            // stays visible but its editor drops focus.
            if (capsuleLayout.hasCapsule()) {
                capsuleLayout.visibility = GONE
                // Deferred so the summary has been laid out and has a width before
                // formatContactInSingleLine measures against it.
                binding.fadeContacts.post {
                    binding.fadeContacts.text = formatContactInSingleLine()
                }
            } else {
                binding.fadeContacts.text = ""
                capsuleLayout.changeEditTextFocus(false)
            }
        }
    }

    // 当列表内容发生变化的时候，就需要更新 fade text 的文字
    fun appendContent(mailAddress: MailAddress) {
        // An address with no email shows a toast and adds no capsule.
        if (TextUtils.isEmpty(mailAddress.address)) {
            UIThreadHelper.toast(context.getString(R.string.contact__tips_has_no_email))
            return
        }

        capsuleLayout.addMailAddress(mailAddress)
        // With the editor focused the capsules stay visible, and read-only mode keeps its own
        // display, so the summary is refreshed only in the unfocused, editable case.
        if (!capsuleLayout.editText.hasFocus() && !isReadOnlyMode) {
            capsuleLayout.visibility = GONE
            binding.fadeContacts.post {
                binding.fadeContacts.visibility = VISIBLE
                binding.fadeContacts.text = formatContactInSingleLine()
            }
        }
    }

    /**
     * Used for the team and customer results; the summary refresh follows the same focus and
     * read-only rule as the single-address overload.
     */
    fun appendContent(mailAddressList: List<MailAddress>) {
        capsuleLayout.addMailAddressList(mailAddressList)
        if (!capsuleLayout.editText.hasFocus() && !isReadOnlyMode) {
            capsuleLayout.visibility = GONE
            binding.fadeContacts.post {
                binding.fadeContacts.visibility = VISIBLE
                binding.fadeContacts.text = formatContactInSingleLine()
            }
        }
    }

    fun forceMakeCapsule() {
        // Goes through the binding rather than the lateinit field, so this call works even before
        // onFinishInflate has assigned capsuleLayout.
        binding.capsuleLayout.forceMakeCapsule()
    }

    fun showLine(show: Boolean) {
        // Storing the flag keeps the field consistent with the visibility set here.
        showLine = show
        if (!show) {
            binding.line.visibility = GONE
        } else {
            binding.line.visibility = VISIBLE
        }
    }

    fun setFadeTextColor(@ColorInt color: Int) {
        // 设置 fadeText 颜色
        binding.fadeContacts.setTextColor(color)
    }

    fun setInputViewOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener) {
        capsuleLayout.setFocusChangeListener(onFocusChangeListener)
    }

    fun removeContent(mailAddressList: List<MailAddress>) {
        capsuleLayout.removeAddressList(mailAddressList)
        // View.hasFocus is true when this view or any descendant, such as the capsule editor,
        // holds focus, so the display is rebuilt for the current focus state after the removal.
        adjustWhenFocusChanged(hasFocus())
    }

    fun setOnMailChangeListener(onMailAddressChangeListener: OnMailAddressChangeListener) {
        this.onMailAddressChangeListener = onMailAddressChangeListener
    }

    fun setLeftTitleText(titleText: String) {
        binding.title.text = titleText
    }

    fun setOnAddContactClickListener(onAddClickListener: View.OnClickListener) {
        // addView is nullable; when it is absent the listener is silently not installed.
        capsuleLayout.addView?.setOnClickListener(onAddClickListener)
    }

    fun getArrowView(): View? {
        return capsuleLayout.expandView
    }

    fun hideExpandView() {
        capsuleLayout.expandView?.visibility = GONE
    }

    fun showPopWindow(items: List<ContactItemType>?) {
        // A null or empty result list dismisses any open popup instead of showing an empty one.
        if (items == null || items.isEmpty()) {
            hidePopWindow()
            return
        }
        // The current editor text is passed along with the items so the popup receives the query
        // that produced them.
        popWindow.setData(items, capsuleLayout.getCurrentInputText())
        // Anchored below this whole row with a 2px vertical offset.
        popWindow.showAsDropDown(this, 0, 2)
    }

    fun hidePopWindow() {
        if (popWindow.isShowing) {
            popWindow.dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismissing here keeps the popup from staying on screen after this view leaves its
        // window.
        hidePopWindow()
    }

    fun getAddressList(): List<String> {
        // Returns only the raw address strings, dropping display names and capsule state.
        return capsuleLayout.getMailAddressList().map {
            it.address
        }
    }

    fun getMailAddressList(): List<MailAddress> {
        return capsuleLayout.getMailAddressList()
    }

    fun updateCapsules(mailAddressList: List<MailAddress>) {
        capsuleLayout.updateMailAddress(mailAddressList)
    }

    fun updateMailAddress(mailAddress: MailAddress) {
        capsuleLayout.updateMailAddress(mailAddress)
    }

    fun markInAddressBook(mailAddress: MailAddress) {
        capsuleLayout.markInAddressBook(mailAddress)
    }

    fun updateStrangerState(strangerCollection: Collection<String>) {
        capsuleLayout.updateStrangerState(strangerCollection)
    }

    fun setTextWatcher(textWatcher: SimpleTextWatcher) {
        capsuleLayout.addTextWatcher(textWatcher)
    }

    fun setSizeChangedListener(lineChangedListener: CapsuleLayout.SizeChangeListener) {
        capsuleLayout.setSizeChangedListener(lineChangedListener)
    }

    fun setOnFadeViewClickListener(listener: (() -> Unit)?) {
        // Passing null restores the default expand-and-focus behaviour on summary taps.
        onFadeViewClick = listener
    }

    fun setFadeRightDrawable(drawable: Drawable?) {
        // Null clears all four compound drawables, not only the right one.
        if (drawable == null) {
            binding.fadeContacts.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            binding.fadeContacts.setRightDrawable(drawable)
        }
    }

    fun setHintText(hint: CharSequence, @ColorRes hintColor: Int) {
        // hintColor is a colour resource id, resolved through AppContext rather than this view's
        // context.
        binding.fadeContacts.setHintTextColor(AppContext.getColor(hintColor))
        binding.fadeContacts.hint = hint
    }

    fun setFadeContentColor(@ColorInt color: Int) {
        fadeContentColor = color
    }
}
