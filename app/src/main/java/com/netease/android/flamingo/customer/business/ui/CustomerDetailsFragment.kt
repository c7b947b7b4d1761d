/*
 * Shows one customer company: basic fields, labels and up to ten contacts, with taps that open
 * mail lists, the contact list, mail compose, web pages and the phone dialer. The data comes
 * either from a serialized model in the arguments or from loading by id through the view model.
 * renderCustomer then rebuilds the cell views from customerModel. An "UPDATE_CUSTOMER" bus event,
 * like the first load when no model was passed, goes through refreshCustomerDetail, which replaces
 * customerModel and redraws on success. Each user action is reported through logAction.
 */
package com.netease.android.flamingo.customer.business.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.context
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.customer.business.CustomerBusinessViewModel
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbFragmentCustomerDetailsBinding
import com.netease.android.flamingo.customer.business.databinding.CusbItemCustomerContactBinding
import com.netease.android.flamingo.customer.business.databinding.CusbViewCustomerCellBinding
import com.netease.android.flamingo.customer.business.databinding.CusbViewCustomerTagBinding
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.Label
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher
import com.jeremyliao.liveeventbus.LiveEventBus

class CustomerDetailsFragment : BaseViewBindingFragment<CusbFragmentCustomerDetailsBinding>() {

    private val viewModel by viewModels<CustomerBusinessViewModel>()

    /**
     * The model every render reads from; it stays null until it arrives in the arguments or a load
     * succeeds, and each successful load replaces it.
     */
    private var customerModel: CustomerModel? = null

    /**
     * Read-only view of the current model for callers outside the fragment; null before any data
     * is available.
     */
    val model: CustomerModel?
        get() = customerModel

    /**
     * Empty when the fragment was created from a model, which makes the bus reload fall back to
     * the model's companyId.
     */
    private var customerId: String = ""

    private var type: String? = null

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // The nullable cast yields null when the key is absent, as with the id-based factory.
        customerModel = args.getSerializable(EXTRA_CUSTOMER_MODEL) as CustomerModel?
        customerId = args.getString("id", "")
        type = args.getString("type", null)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        with(viewBinding) {
            mailSession.setOnClickListener {
                ARouter.getInstance().build("/mail/customer/exchanger_list")
                    .withString("company_id", customerModel?.companyId)
                    .navigation()
                logAction("mail")
            }
            btnAllContact.setOnClickListener {
                CustomerContactsActivity.start(this@CustomerDetailsFragment.context, customerModel?.companyId ?: "")
                logAction("contacts")
            }
            btSentMsg.setOnClickListener {
                ContactSelectorActivity.start(requireContext(), customerModel?.companyId ?: "")
                logAction("sendEmailButton")
            }
        }
        // A no-op when no model was passed; the load started below renders once the data arrives.
        renderCustomer()
        // 打点记录
        EventTracker.trackEvent("app_waimao_customer_detail")
        // The block runs while the view lives, and it reloads using customerId and type when
        // opened by id, otherwise the companyId of the currently loaded model.
        LiveEventBus.get<Any>("UPDATE_CUSTOMER").observe(viewLifecycleOwner) {
            refreshCustomerDetail(customerId.ifEmpty { customerModel?.companyId ?: "" }, type = type)
        }
        viewBinding.basicInfoContainer.setOnClickListener {
            WebContainerLauncher.launchViewCustomer(requireContext(), customerModel?.companyId ?: "")
            logAction("customerInfo")
        }
        // A load happens here only when no model came with the arguments; the dialog is dismissed
        // in the load observer on both success and failure.
        if (customerModel == null) {
            showLoadingDialog()
            refreshCustomerDetail(customerId, type = type)
        }
    }

    override fun initViewBinding(): CusbFragmentCustomerDetailsBinding {
        return CusbFragmentCustomerDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Clears tagContainer first, so each repeated render, such as after a bus reload, replaces the
     * cells instead of adding duplicates. Cells are appended in a fixed order: company, labels,
     * area, level, source, website, owners.
     */
    private fun renderCustomer() {
        val customer = customerModel ?: return
        viewBinding.tagContainer.removeAllViews()
        appendItem(getString(R.string.cusb__s_customer_company), customer.companyName)
        // A null or empty label list gives a plain "--" cell; otherwise a tag cell lists every
        // label.
        if (customer.labelList.isNullOrEmpty()) {
            appendItem(getString(R.string.cusb__s_customer_label), "--")
        } else if (!customer.labelList.isNullOrEmpty()) {
            appendLabel()
        }
        appendItem(getString(R.string.cusb__s_customer_area), customer.area)
        appendItem(getString(R.string.cusb__s_costomer_level), customer.companyLevelName)
        appendItem(getString(R.string.cusb__s_customer_source), customer.sourceName)
        val website = customer.website
        // With a null website the cell shows "--" in the muted color, and tapping it does nothing.
        appendItem(getString(R.string.cusb__s_customer_website), website,
            View.OnClickListener {
                if (website != null) {
                    SiriusWebViewActivity.start(context, website)
                    logAction("website")
                }
            })
        // Owner names are joined with commas, e.g. names A and B give "A,B"; a null manager list
        // gives null, which appendItem shows as "--".
        appendItem(getString(R.string.cusb__s_customer_owner),
            customer.managerList?.map { it.name }?.joinToString(","))
        // The mail-session entry is shown only when at least one contact exists.
        viewBinding.mailSession.autoVisibility(!customer.contactList.isNullOrEmpty())
        customer.contactList?.let { contacts ->
            if (contacts.isEmpty()) {
                viewBinding.customerContactLayout.visibility = View.GONE
                // Returns from renderCustomer itself, because the let lambda is inline. The
                // contact list is hidden and btSentMsg is left as it was. A null contactList skips
                // this block entirely.
                return
            }
            // Caps the rows, e.g. 12 contacts show the first 10 and reveal the all-contacts
            // button, while exactly 10 show all of them with the button hidden.
            val displayContacts = if (contacts.size <= MAX_SHOWED_CONTACT_COUNT) {
                contacts
            } else {
                contacts.subList(0, MAX_SHOWED_CONTACT_COUNT)
            }
            viewBinding.btnAllContact.autoVisibility(contacts.size > MAX_SHOWED_CONTACT_COUNT)
            viewBinding.customerContactLayout.visibility = View.VISIBLE
            // Cleared so a re-render does not stack rows from the previous model.
            viewBinding.contactContainer.removeAllViews()
            // Inflating with attachToParent true adds each row to contactContainer directly.
            displayContacts.forEach { contact ->
                CusbItemCustomerContactBinding.inflate(layoutInflater,
                    viewBinding.contactContainer,
                    true).also { containerView ->
                    containerView.name.text = format(contact.contactName)
                    containerView.email.text = format(contact.email)
                    // A missing email shows "--" in the muted color, yet tapping it still opens
                    // compose with an empty address.
                    if (contact.email.isNullOrEmpty()) {
                        containerView.email.setTextColor(AppContext.getColor(R.color.color_text_5))
                    }
                    containerView.email.setOnClickListener {
                        ARouter.getInstance().build("/mail/compose")
                            .withParcelableArray("mail_list",
                                arrayOf(MailAddress(contact.contactName, contact.email ?: "")))
                            .navigation()
                        logAction("sendMail")
                    }
                    // The tag row appears when either flag is set, and each badge follows its own
                    // flag.
                    if (contact.decision_maker || contact.main_contact) {
                        containerView.tagContainer.visibility = View.VISIBLE
                        containerView.tvMainDes.visibility =
                            if (contact.decision_maker) View.VISIBLE else View.GONE
                        containerView.tvMainContact.visibility =
                            if (contact.main_contact) View.VISIBLE else View.GONE
                    } else {
                        containerView.tagContainer.visibility = View.GONE
                    }
                    // Only the first number is shown and dialed, and only when the list is
                    // non-empty and that first entry is not blank. Otherwise "--" is shown muted,
                    // and the container's visibility is left as inflated.
                    if (contact.telephones.isNullOrEmpty().not()
                        && !contact.telephones?.firstOrNull().isNullOrBlank()) {
                        containerView.phoneContainer.visibility = View.VISIBLE
                        containerView.contactPhone.text = contact.telephones?.first()
                        containerView.contactPhone.setOnClickListener {
                            SystemPageStarter.startCallPhone(viewBinding.context,
                                contact.telephones?.firstOrNull() ?: "")
                        }
                    } else {
                        containerView.contactPhone.text = "--"
                        containerView.contactPhone.setTextColor(AppContext.getColor(R.color.color_text_5))
                    }
                    // Without a WhatsApp value the text becomes "--", and its container keeps the
                    // visibility it was inflated with.
                    if (contact.whats_app.isNullOrEmpty()) {
                        containerView.tvWhatApp.text = "--"
                    } else {
                        containerView.whatContainer.visibility = View.VISIBLE
                        containerView.tvWhatApp.text = contact.whats_app
                    }
                    containerView.root.setOnClickListener {
                        WebContainerLauncher.launchViewContact(requireContext(),
                            customer.companyId ?: "",
                            contact.contactId ?: "")
                        logAction("contactDetail")
                    }
                }
            }
            // Reached only when there is at least one contact.
            viewBinding.btSentMsg.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates one label/value cell into tagContainer. A null or empty title shows "--". Only when
     * a listener is given is the value made clickable: it is colored with the app color if a title
     * exists, or muted if not.
     */
    private fun appendItem(
        labelText: String,
        title: String?,
        onclickListener: View.OnClickListener? = null,
    ) {
        CusbViewCustomerCellBinding.inflate(LayoutInflater.from(viewBinding.tagContainer.context),
            viewBinding.tagContainer,
            true)
            .also {
                it.name.text =
                    if (title.isNullOrEmpty()) "--" else title
                it.label.text = labelText
                onclickListener?.let { listener ->
                    it.name.setOnClickListener(listener)
                    if (title.isNullOrEmpty()) {
                        it.name.setTextColor(AppContext.getColor(R.color.color_text_5))
                    } else {
                        it.name.setTextColor(AppContext.getColor(R.color.app_color))
                    }
                }
            }
    }

    /**
     * Adds the personal-label cell to tagContainer and fills its flow layout with one text view
     * per label.
     */
    private fun appendLabel() {
        CusbViewCustomerTagBinding.inflate(LayoutInflater.from(viewBinding.tagContainer.context),
            viewBinding.tagContainer,
            true)
            .also {
                it.label.text = getString(R.string.cusb__s_personal_label)
                customerModel?.labelList?.let { labelList ->
                    if (labelList.isEmpty()) {
                        // Exits appendLabel, leaving the header without tags. renderCustomer calls
                        // this only for a non-empty list.
                        return
                    }
                    it.tagLayout.visibility = View.VISIBLE
                    // Each label gets a single-line, end-ellipsized text view. Its text color
                    // cycles through CustomerAdapter's palette by position modulo its size, e.g.
                    // with three colors, position 4 uses index 1.
                    val labelAdapter = object : TagAdapter<Label>(labelList) {
                        override fun getView(parent: FlowLayout, position: Int): View {
                            return AppCompatTextView(viewBinding.context).also { labelView ->
                                labelView.layoutParams = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).also { params ->
                                    params.rightMargin = 8.dp2px()
                                    params.bottomMargin = 8.dp2px()
                                }
                                labelView.setSingleLine()
                                labelView.ellipsize = TextUtils.TruncateAt.END
                                labelView.setPadding(6.dp2px(), 2.dp2px(), 6.dp2px(), 2.dp2px())
                                labelView.text = labelList[position].labelName
                                labelView.setTextColor(AppContext.getColor(
                                    CustomerAdapter.LABEL_TEXT_COLOR[position % CustomerAdapter.LABEL_TEXT_COLOR.size]))
                                labelView.setBackgroundColor(AppContext.getColor(
                                    CustomerAdapter.LABEL_BG_COLOR[position % CustomerAdapter.LABEL_TEXT_COLOR.size]))
                            }
                        }
                    }
                    it.tagLayout.adapter = labelAdapter
                }
            }
    }

    /**
     * Maps null or empty text to "--", the same placeholder used across the screen.
     */
    private fun format(src: String?): String {
        return if (src.isNullOrEmpty()) "--" else src
    }

    /**
     * Observes the returned result with the fragment's own lifecycle. On success it stores the
     * model and redraws everything. On failure it toasts the message, or an empty text when there
     * is none, and keeps the previous model. In both cases the loading dialog is closed.
     */
    private fun refreshCustomerDetail(
        companyId: String,
        type: String? = null,
    ) {
        viewModel.getCustomerDetailByID(companyId, type)
            .observe(this) { result ->
                if (result.isSuccess) {
                    customerModel = result.data
                    renderCustomer()
                } else {
                    toast(result.message.orEmpty())
                }
                dismissLoadingDialog()
            }
    }

    private fun logAction(action: String) {
        EventTracker.trackEvent("app_waimao_customer_detailAction", mapOf("action" to action))
    }

    companion object {
        /**
         * Upper bound on the contact rows drawn inline; the remaining contacts are reached through
         * the all-contacts button.
         */
        private const val MAX_SHOWED_CONTACT_COUNT = 10

        private const val EXTRA_CUSTOMER_MODEL = "EXTRA_CUSTOMER_MODEL"

        /**
         * Used when the caller already has the data, so nothing is loaded on open; bus reloads
         * then use the model's companyId.
         */
        fun newInstance(customerModel: CustomerModel): CustomerDetailsFragment {
            return CustomerDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_CUSTOMER_MODEL, customerModel)
                }
            }
        }

        /**
         * Used when only an id is known. The view is drawn after the first load succeeds, and both
         * values are reused by later bus reloads.
         */
        fun newInstance(customerId: String, type: String?): CustomerDetailsFragment {
            return CustomerDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("id", customerId)
                    putSerializable("type", type)
                }
            }
        }
    }

}
