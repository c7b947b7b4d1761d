/*
 * Runs a screen for creating or editing a mail template: its name, recipients, subject and HTML
 * body. Arguments carry either ready details or an id that is fetched through TemplateViewModel,
 * and renderUI copies the result into originalTemplate and newTemplate and fills the views. Text
 * and editor listeners write into newTemplate as the user types and re-run changeButtonStatus,
 * while recipients are copied in by attachAddress only before preview, save or the edited check. A
 * successful save posts REFRESH on the "TEMPLATE_EVENT" bus and finishes the activity, and a
 * CLOSE_PAGE event on that bus also finishes it. A window layout listener compares the content
 * height with the first height it saw, to hide the save button while the keyboard is open.
 */
package com.netease.android.flamingo.mail.template

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import androidx.fragment.app.viewModels
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.setTextAndMoveCursorToLast
import com.netease.android.core.util.hideSoftInputFromWindow
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.ext.getColor
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailFragmentEditTemplateBinding
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView
import com.netease.android.flamingo.calender.utils.OnTextChangeListenerWrapper
import com.netease.android.flamingo.mail.message.writemessage.TextLengthLimit
import com.netease.android.flamingo.mail.template.model.CreateTemplate
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import com.netease.android.flamingo.mail.template.model.asCreateTemplate
import com.netease.android.flamingo.mail.template.model.asTemplateDetails
import kotlin.LazyThreadSafetyMode
import com.jeremyliao.liveeventbus.LiveEventBus

class EditTemplateFragment : AsyncLoadFragment() {

    companion object {
        const val EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID"
        const val EXTRA_TEMPLATE_DETAILS = "EXTRA_TEMPLATE_DETAILS"
        const val EXTRA_MODE = "EXTRA_MODE"
        /**
         * hasEdited handles MODE_CREATE on its own; any other mode value, MODE_EDIT included, is
         * compared against originalTemplate.
         */
        const val MODE_CREATE = 0
        const val MODE_EDIT = 1

        /**
         * Null id or details are left out of the bundle, so initArgs reads them back as null. The
         * literal "FROM_COMPOSE_PAGE" key must match the one initArgs reads.
         */
        fun newInstance(
            templateId: String?,
            templateDetails: TemplateDetails?,
            fromComposePage: Boolean,
            mode: Int = MODE_CREATE
        ) = EditTemplateFragment().apply {
            arguments = Bundle().apply {
                templateId?.let { putString(EXTRA_TEMPLATE_ID, it) }
                templateDetails?.let { putSerializable(EXTRA_TEMPLATE_DETAILS, it) }
                putBoolean("FROM_COMPOSE_PAGE", fromComposePage)
                putInt(EXTRA_MODE, mode)
            }
        }
    }

    override fun getContentLayoutResId(): Int = R.layout.mail__fragment_edit_template

    private val viewModel: TemplateViewModel by viewModels()
    private val contactSearchHelper: ContactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ContactSearchHelper()
    }

    private var mode = MODE_CREATE

    /**
     * Baseline for hasEdited outside create mode. It stays null when no details were passed, until
     * renderUI sets it, so any newTemplate then differs from it.
     */
    private var originalTemplate: CreateTemplate? = null
    /**
     * Working copy that the listeners write into. renderUI replaces the whole object, so every
     * listener goes through this property rather than keeping its own reference.
     */
    private var newTemplate: CreateTemplate = CreateTemplate()
    private var templateId: String? = null
    private var templateDetails: TemplateDetails? = null
    private var fromComposePage: Boolean = false

    /**
     * First non-zero content height, taken as the height with the keyboard hidden; mPreHeight is
     * the last height seen, and 0 means nothing has been measured yet.
     */
    private var mOriginHeight = 0
    private var mPreHeight = 0

    private lateinit var binding: MailFragmentEditTemplateBinding

    private var isUpdatingContactList = false

    /**
     * Set from the error list in onMailChanged; checkAndToast reads it so that saving stops while
     * any address is bad.
     */
    private var hasBadAddress = false

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        templateId = args.getString(EXTRA_TEMPLATE_ID)
        // The nullable cast yields null when the key is absent.
        templateDetails = args.getSerializable(EXTRA_TEMPLATE_DETAILS) as TemplateDetails?
        fromComposePage = args.getBoolean("FROM_COMPOSE_PAGE")
        mode = args.getInt(EXTRA_MODE)
        // Early baseline from the passed details; renderUI sets it again from the same details.
        originalTemplate = templateDetails?.let { it.asCreateTemplate() }
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        // binding is lateinit, so every later callback depends on this running first.
        binding = MailFragmentEditTemplateBinding.bind(view)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        // 模版不需要邮箱账号
        binding.messageComposeHeaderView.getMessageSenderView().visibility = View.GONE

        binding.messageComposeHeaderView.canShowShingleShow(false)

        listenTemplateContent()
        initContactLayout()
        initRichEditor()

        // Any focus move anywhere in the layout re-runs validation, so the buttons follow changes
        // that fire no text event.
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener { _, _ ->
            changeButtonStatus()
        }

        binding.richTopLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The first passes can report height 0; the listener waits for a real size, then
                // removes itself so the minimum height is set once. For example, root 2000px,
                // title bar 144px and 80dp at 3x density (240px) give 1616px.
                if (binding.richTopLayout.height > 0) {
                    val titleBarHeight = resources.getDimensionPixelOffset(R.dimen.title_bar_height)
                    val toolbarHeight = 80.dp2px()
                    val minHeight = binding.root.height - titleBarHeight - toolbarHeight
                    binding.richTopLayout.minimumHeight = minHeight
                    binding.richTopLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            }
        })

        binding.navigation.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.preview.setOnClickListener {
            // On an invalid address the preview button is disabled; the next changeButtonStatus
            // call enables it again.
            if (binding.messageComposeHeaderView.checkEmailValid()) {
                hideSoftInputFromWindow(activity)
                // Recipients are copied into newTemplate only here and in the other attachAddress
                // callers, so this must come before asTemplateDetails.
                attachAddress()
                TemplatePreviewActivity.start(context, newTemplate.asTemplateDetails())
                EventTracker.trackEvent("click_preview_editMailTemplatePage")
            } else {
                binding.preview.isEnabled = false
                toastFailure(getString(R.string.mail__s_email_format_error))
            }
        }

        binding.btSave.setOnClickListener {
            if (binding.messageComposeHeaderView.checkEmailValid()) {
                saveTemplate()
            } else {
                binding.preview.isEnabled = false
                toastFailure(getString(R.string.mail__s_email_format_error))
            }
        }

        // Observed with the fragment as lifecycle owner, so events stop arriving once it is
        // destroyed.
        LiveEventBus.get<TemplateEvent>("TEMPLATE_EVENT")
            .observe(this@EditTemplateFragment) { event ->
                if (event.eventType == TemplateEventType.CLOSE_PAGE) {
                    activity?.finish()
                }
            }
        // Called on every layout pass of the window; onGlobalLayoutChanged filters out passes
        // where the height has not changed.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            onGlobalLayoutChanged()
        }
        // Sets the starting state: the name is still empty, so preview and save begin disabled.
        changeButtonStatus()
    }

    override fun startLoading() {
        super.startLoading()
        // Details passed in are rendered at once with no request; otherwise the id is used, and an
        // empty id shows a blank form for a new template.
        templateDetails?.let {
            renderUI(it)
        } ?: run {
            val id = templateId
            if (id.isNullOrEmpty()) {
                showContent()
                return
            }
            performLoad(liveData = {
                viewModel.fetchTemplateDetails(id)
            }, onSuccess = { it?.let { renderUI(it) } }, onError = { _, _ ->
                showError()
            }, onNetError = {
                showNetError()
            }, false)
        }
    }

    /**
     * Asks for confirmation only when hasEdited reports a change; otherwise the activity finishes
     * at once.
     */
    fun onBackPressed() {
        if (hasEdited()) {
            showConfirmExitDialog()
        } else {
            activity?.finish()
        }
    }

    /**
     * Calls attachAddress first, so the recipient lists in newTemplate match the header before the
     * comparison. Create mode only asks whether anything was entered; edit mode uses
     * CreateTemplate's equals against the loaded baseline.
     */
    private fun hasEdited(): Boolean {
        attachAddress()
        return when (mode) {
            MODE_CREATE -> newTemplate.isNotEmpty
            else -> newTemplate != originalTemplate
        }
    }

    private fun attachAddress() {
        newTemplate.to = binding.messageComposeHeaderView.toList.map {
            it.toComposeAddress()
        }
        newTemplate.cc = binding.messageComposeHeaderView.ccList.map {
            it.toComposeAddress()
        }
        newTemplate.bcc = binding.messageComposeHeaderView.bccList.map {
            it.toComposeAddress()
        }
    }

    /**
     * Preview and save share one state; the preview text is drawn in color_brand_6 when enabled
     * and color_brand_3 when disabled.
     */
    private fun changeButtonStatus() {
        val validState = validState()
        val textColorId = if (validState) R.color.color_brand_6 else R.color.color_brand_3
        binding.preview.isEnabled = validState
        binding.preview.setTextColor(getColor(textColorId))
        binding.btSave.isEnabled = validState
    }

    private fun checkAndToast() : Boolean {
        if (hasBadAddress) {
            val errorMsgText = getString(R.string.mail__s_incroect_mail_address)
            toastFailure(errorMsgText)
            return false
        }
        return true
    }

    /**
     * Needs a non-blank name plus at least one of: recipients with no bad address, a non-blank
     * subject, or non-blank HTML. Name "Weekly" with nothing else gives false; adding subject
     * "Report" gives true. Recipients that include one bad address, with no subject and no body,
     * still give false.
     */
    private fun validState(): Boolean {
        val hasReceiver = binding.messageComposeHeaderView.hasReceiver()
        // Reads the views rather than newTemplate, so it is correct whether it runs before or
        // after a listener stores its value.
        val hasValidReceiver =
            hasReceiver && binding.messageComposeHeaderView.getAllErrorEmailAddress().isEmpty()
        return binding.templateName.text.isNotBlank() &&
                (hasValidReceiver || binding.messageComposeHeaderView.subject.isNotBlank() || !binding.richEditor.html.isNullOrBlank())
    }

    private fun initContactLayout() {
        binding.messageComposeHeaderView.setOnMailAddressChangedListener(object :
            MessageComposeHeaderView.OnMailAddressChangeListener {
            override fun onMailAdded(mailAddress: MailAddress) {
                changeButtonStatus()
                // Only addresses added without a display name are looked up in contacts.
                if (mailAddress.personal == null) {
                    this@EditTemplateFragment.performLoad(liveData = {
                        ContactManager.getContactByEmail(mailAddress.address)
                    }, onSuccess = {
                        if (it != null && !it.emailList.isNullOrEmpty()) {
                            binding.messageComposeHeaderView.updateMailAddress(
                                MailAddress(
                                    it.name,
                                    it.mainEmail
                                )
                            )
                            binding.messageComposeHeaderView.markInAddressBook(mailAddress)
                        }
                    }, onError = { _, _ ->
                        binding.messageComposeHeaderView.updateMailAddress(
                            MailAddress(null, mailAddress.address).apply {
                                showFullAddress = true
                            }
                        )
                    })
                }
            }

            override fun onMailChanged(
                errorList: List<MailAddress>,
                toList: List<MailAddress>,
                ccList: List<MailAddress>,
                bccList: List<MailAddress>
            ) {
                hasBadAddress = errorList.isNullOrEmpty().not()
            }
        })
        // The subject field gets a TextLengthLimit of 16 on top of the watcher that
        // listenTemplateContent added before this method ran.
        binding.messageComposeHeaderView.subjectEditView.let {
            it.addTextChangedListener(
                TextLengthLimit.obtain(
                    it,
                    16
                )
            )
        }
        binding.messageComposeHeaderView.setSearchContactListener(object :
            MessageComposeHeaderView.SearchContactListener {
            override fun search(query: String) {
                if (isUpdatingContactList) {
                    return
                }
                // Each query starts a new search whose results are shown in the header's contact
                // popup; both customer flags follow AppContext.isWaimao().
                contactSearchHelper.performSearch(
                    keyword = query,
                    withCustomer = AppContext.isWaimao(),
                    withCustomerContact = AppContext.isWaimao(),
                ).observe(this@EditTemplateFragment) {
                    binding.messageComposeHeaderView.showContactPopupWindow(it)
                }
            }
        })
    }

    private fun initRichEditor() {
        binding.run {
            richEditor.setPlaceholder(getString(R.string.mail__s_please_input_text))
            richEditor.setFontSize(3)
            richEditor.setEditorFontColor(getColor(R.color.color_text_5))
            richEditor.setEditorFontSize(16)
            richEditor.setPadding(0, 16, 0, 16)
            // Zoom is allowed through pinch but the on-screen zoom controls stay hidden, and
            // textZoom 100 keeps the system font scale from changing the editor text size.
            binding.richEditor.settings.apply {
                setSupportZoom(true)
                useWideViewPort = true
                setDisplayZoomControls(false)
                builtInZoomControls = true
                loadWithOverviewMode = true
                textZoom = 100
                defaultFontSize = 16
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                loadWithOverviewMode = true
            }
            // Every editor change re-runs validation and stores the current HTML as the template
            // content.
            richEditor.setOnTextChangeListener(
                OnTextChangeListenerWrapper(
                    this@EditTemplateFragment.binding.scroller
                ) {
                    changeButtonStatus()
                    newTemplate.content = richEditor.html
                })
        }
    }

    /**
     * Both copies come from the same details, so a freshly loaded template counts as unedited
     * until the user changes something.
     */
    private fun renderUI(templateDetails: TemplateDetails) {
        originalTemplate = templateDetails.asCreateTemplate()
        newTemplate = templateDetails.asCreateTemplate()

        templateDetails.templateName?.let {
            binding.templateName.setTextAndMoveCursorToLast(it)
        }

        // Raw address strings are parsed into MailAddress entries; cc or bcc entries also reveal
        // the cc row so that they are visible.
        var addressList = templateDetails.to
        if (!addressList.isNullOrEmpty()) {
            binding.messageComposeHeaderView.appendToAddress(MailAddress.parse(addressList))
        }
        addressList = templateDetails.cc
        if (!addressList.isNullOrEmpty()) {
            binding.messageComposeHeaderView.appendCcAddress(MailAddress.parse(addressList))
            binding.messageComposeHeaderView.showCcAndToCcView()
        }
        addressList = templateDetails.bcc
        if (!addressList.isNullOrEmpty()) {
            binding.messageComposeHeaderView.appendBccAddress(MailAddress.parse(addressList))
            binding.messageComposeHeaderView.showCcAndToCcView()
        }
        // Setting the name and subject fires their watchers, which write the same values back into
        // newTemplate.
        binding.messageComposeHeaderView.subject = templateDetails.subject ?: ""
        binding.richEditor.setHtml(templateDetails.content)
        showContent()
    }

    /**
     * Bad addresses stop the save with a toast. Otherwise recipients are attached, the button
     * shows a saving label, and on success a REFRESH event is posted and the activity finishes.
     * Either error path restores the button label so the user can retry.
     */
    private fun saveTemplate() {
        if (!checkAndToast()) {
            return
        }
        attachAddress()
        binding.btSave.text = getString(R.string.common__s_saveing)
        performLoad(liveData = {
            viewModel.saveTemplate(newTemplate)
        }, onSuccess = {
            if (fromComposePage) {
                // The success message differs when the editor was opened from the compose page.
                toastSuccess(getString(R.string.mail__s_save_succes_look_temp))
            } else {
                toastSuccess(getString(R.string.core__s_save_success))
            }
            LiveEventBus.get<TemplateEvent>("TEMPLATE_EVENT").post(TemplateEvent(TemplateEventType.REFRESH))
            activity?.finish()
        }, onError = { _, message ->
            toastFailure(message ?: getString(R.string.core__s_save_fail))
            binding.btSave.text = getString(R.string.mail__s_save_template)
        }, onNetError = {
            toastFailure(getString(R.string.common__s_save_failure_please_retry))
            binding.btSave.text = getString(R.string.mail__s_save_template)
        }, false)
        // Tracked right after the request starts, whatever its outcome.
        EventTracker.trackEvent(
            "click_save_editMailTemplatePage",
            mapOf("items" to newTemplate.formatForLog())
        )
    }

    private fun listenTemplateContent() {
        binding.templateName.addTextChangedListener(object : TextWatcher {
            // afterTextChanged fires once per edit with the final text, which is stored as the
            // template name.
            override fun afterTextChanged(s: Editable?) {
                changeButtonStatus()
                newTemplate.templateName = s.toString()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })

        binding.messageComposeHeaderView.subjectEditView.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeButtonStatus()
                newTemplate.subject = s.toString()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })
    }

    /**
     * "Give up" finishes the activity and discards the edits; the other button only dismisses the
     * dialog.
     */
    private fun showConfirmExitDialog() {
        SiriusDialog.showDialog(requireContext(),
            content = getString(R.string.mail__s_giveup_template_content),
            positiveButtonTextColor = R.color.color_error_6,
            btnNegativeText = getString(R.string.core__s_let_me_think),
            btnPositiveText = getString(R.string.mail__t_signature_exit_confirm_give_up),
            negativeListener = { di, _ ->
                di?.dismiss()
            },
            positiveListener = { di, _ ->
                activity?.finish()
                di?.dismiss()
            })
    }

    /**
     * Detects the keyboard from height changes of the content view. For example, a first height of
     * 2200 only records both fields; 1400 later differs from 2200, so the save button is hidden;
     * returning to 2200 shows it again with a 300ms fade-in; a repeated height does nothing.
     */
    private fun onGlobalLayoutChanged() {
        val activity = activity ?: return
        activity.window ?: return
        activity.window.decorView ?: return
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) ?: return
        val newHeight = contentView.height
        if (newHeight == 0) return

        // The first measurement only records a baseline and triggers no change.
        val valid = if (mPreHeight == 0) {
            mPreHeight = newHeight
            mOriginHeight = newHeight
            false
        } else {
            if (mPreHeight != newHeight) {
                mPreHeight = newHeight
                true
            } else {
                false
            }
        }
        if (valid) {
            // Any height other than the first one seen is treated as the keyboard being open.
            val isKeyboardShow = mOriginHeight != newHeight
            binding.btSave.apply {
                when {
                    isKeyboardShow -> {
                        autoVisibility(false, true)
                    }

                    else -> {
                        autoVisibility(true)
                        // 为了动画
                        alpha = 0f
                        animate().alpha(1f).setDuration(300).start()
                    }
                }
            }
        }
    }
}
