/*
 * Shows a bottom sheet of ways to add a contact: manual entry in a web container, scanning through
 * OcrActivity, or picking an image. newInstance stores the customer's companyId and the serialized
 * customer in the arguments. Each add button reads them back, opens its screen, logs its action
 * under the detail-action event, then dismisses the sheet. onStart makes the sheet container
 * transparent.
 */
package com.netease.android.flamingo.customer.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher

class NewContactBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(customer: CustomerModel): NewContactBottomSheetDialogFragment {
            val fragment = NewContactBottomSheetDialogFragment()

            val bundle = Bundle()
            // A null companyId is stored as an empty string, which is also the fallback when the
            // id is read back.
            bundle.putString("customerID", customer.companyId ?: "")
            // The customer is stored as a Serializable so the click handlers can cast it back to
            // CustomerModel.
            bundle.putSerializable("customer", customer)

            fragment.arguments = bundle
            return fragment
        }
    }

    private fun logAction(action: String) {
        EventTracker.trackEvent(LogEventId.app_waimao_customer_detailAction, mapOf("action" to action))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(
            R.layout.cusb_fragment_new_contact_bottom_sheet,
            container,
            false
        )

        contentView.findViewById<View>(R.id.btn_create_hand).setOnClickListener {
            val context = requireContext()
            val id = arguments?.getString("customerID") ?: ""
            // The flag passed on is true when the customer has no contacts yet, whether
            // contactList is null or empty.
            val customer = arguments?.getSerializable("customer") as CustomerModel
            WebContainerLauncher.launchCustomerAddContact(
                context,
                id,
                customer.contactList.isNullOrEmpty()
            )
            logAction("addContactManual")
            dismiss()
        }

        contentView.findViewById<View>(R.id.btn_scan).setOnClickListener {
            val context = requireContext()
            val id = arguments?.getString("customerID") ?: ""
            val customer = arguments?.getSerializable("customer") as CustomerModel
            OcrActivity.startScanCustomerContact(
                context,
                id,
                customer.contactList.isNullOrEmpty()
            )
            logAction("addContactOcr")
            dismiss()
        }

        contentView.findViewById<View>(R.id.btn_img).setOnClickListener {
            // Picking an image uses neither the customer nor its id, so only the context and false
            // are passed.
            OcrActivity.start(requireContext(), false)
            logAction("addContactPic")
            dismiss()
        }

        contentView.findViewById<View>(R.id.bt_cancel).setOnClickListener {
            dismiss()
        }

        return contentView
    }

    override fun onStart() {
        // The background is changed after super.onStart, once the dialog is showing and its bottom
        // sheet view exists.
        super.onStart()
        setWindowBackground()
    }

    // Make the bottom sheet container transparent
    private fun setWindowBackground() {
        // The Material bottom sheet container is found by its library id, and the safe calls skip
        // the change if the dialog, window or view is missing.
        dialog?.window?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.setBackgroundResource(android.R.color.transparent)
    }
}
