/*
 * Shows one customer's details in a single fragment and offers a title-bar bubble menu for
 * deleting, mailing, adding a contact to or editing that customer. The activity is opened with
 * either a whole serialized CustomerModel or an "id" string (optionally with "type"), and onCreate
 * picks the fragment factory by which one arrived. Menu actions resolve the customer id from the
 * "id" extra first, then from the model's companyId. The shared dialog field holds the menu opened
 * by showMoreMenu so an item click can dismiss it, and deletion confirms first, then collects the
 * view model's result.
 */
package com.netease.android.flamingo.customer.business.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.customer.business.CustomerBusinessViewModel
import com.netease.android.flamingo.customer.business.NewContactBottomSheetDialogFragment
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import java.io.Serializable
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/trade/customer/detail")
class CustomerDetailsActivity : SiriusTitleActivity() {

    /**
     * Filled from the "id" extra by the ARouter injector, but onCreate reassigns it straight from
     * the intent, so it ends up null when the activity was started with only a model.
     */
    @JvmField
    @Autowired(name = "id")
    var companyId: String? = ""

    /**
     * Same pattern as companyId under the "type" key; it is only passed to the id-based fragment.
     */
    @JvmField
    @Autowired(name = "type")
    var type: String? = ""

    /**
     * Kept so that showCreateContactDialog can read the model this fragment holds.
     */
    private var customerDetailsFragment: CustomerDetailsFragment? = null

    val viewModel: CustomerBusinessViewModel by viewModels()

    private fun logAction(action: String) {
        // Reports the detail page action to the event tracker
        EventTracker.trackEvent("app_waimao_customer_detailAction", mapOf("action" to action))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when started by id, or when start was given a null model, since null values never
        // reach the intent.
        var customer = intent.getSerializableExtra(EXTRA_CUSTOMER_MODEL) as CustomerModel?
        this.companyId = intent.getStringExtra("id")
        this.type = intent.getStringExtra("type")
        // Example: start(context, "42") gives customer == null and companyId "42", so the fragment
        // is built from the id; start(context, model) builds it from the model and leaves
        // companyId null.
        customerDetailsFragment = if (customer == null) {
            CustomerDetailsFragment.newInstance(companyId ?: "", type)
        } else {
            CustomerDetailsFragment.newInstance(customer)
        }

        replaceFragment(customerDetailsFragment!!)

        setTightViewContainerVisible(true)
        // Each tap builds a fresh menu view and a fresh CustomDialog, and the handler below
        // dismisses whichever dialog showMoreMenu stored last.
        getRightView().setOnClickListener { view ->
            val bubbleLayout = CustomerDetailTitleMenuView.newView(this)
            bubbleLayout.setOnItemClick {

                when (it) {
                    // companyId is null when the activity was opened with a model, so the model's
                    // companyId is used instead, and an empty string if neither exists.
                    R.id.btn_del_cus -> {
                        showDeleteAlert(
                            companyId ?: customer?.companyId ?: ""
                        )
                        logAction("")
                    }
                    R.id.btn_sent_mail -> {
                        ContactSelectorActivity.start(
                            this,
                            companyId ?: customer?.companyId ?: ""
                        )
                        logAction("sendMailMenu")
                    }
                    R.id.btn_create_contact -> {
                        showCreateContactDialog()
                    }
                    R.id.btn_edit_custom -> {
                        WebContainerLauncher.launchCustomerEditPage(
                            this, companyId ?: customer?.companyId ?: ""
                        )
                        logAction("edit")
                    }
                }
                // Runs after every item, including ids not matched above, closing the bubble
                // opened in showMoreMenu.
                dialog?.dismiss()
            }
            showMoreMenu(bubbleLayout, view)
        }

    }

    override fun titleText(): CharSequence = getString(R.string.cusb__s_customer_details)

    /**
     * Does nothing while the fragment or its model is null, so the menu item has no effect in that
     * state.
     */
    internal fun showCreateContactDialog() {
        customerDetailsFragment?.model?.let {
            NewContactBottomSheetDialogFragment.newInstance(it).show(supportFragmentManager, " + xx")
        }
    }

    /**
     * Set by showMoreMenu and replaced on each new menu tap.
     */
    internal var dialog: CustomDialog? = null

    /**
     * The cancel callback is empty, so only the confirm path starts a deletion; a null companyId
     * is sent as an empty string.
     */
    internal fun showDeleteAlert(companyId: String?) {
        DialogBuilder.obtain().title(AppContext.getString(R.string.cusb_customer_delete_info_tilte))
            .okBtnText(AppContext.getString(R.string.core__s_confirm_delete))
            .cancelBtnText(AppContext.getString(R.string.core__cancel))
            .okBtnColorIsRed(true).okClickCallBack { dialog, isAllSelect ->
                lifecycleScope.launchWhenCreated {
                    // For each emitted result, success closes this screen and posts the event,
                    // while failure only shows a toast and keeps the screen open.
                    viewModel.deleteCustomer(companyId ?: "").collect {
                        if (it.isSuccess) {
                            finish()
                            // Posts the deletion under the "DELETE_CUSTOMER" key
                            LiveEventBus.get<Any>("DELETE_CUSTOMER").post(Any())
                        } else {
                            toastFailure(AppContext.getString(R.string.core__s_delete_fail))
                        }
                    }
                }
                // Logged as soon as the coroutine is launched, before any result arrives, so it
                // records the confirm tap rather than a completed delete.
                logAction("del")
            }.cancelClickCallback { dialog, isAllSelect ->

            }
            .build().showAlert(this)
    }

    private fun showMoreMenu(
        bubbleLayout: CustomerDetailTitleMenuView, view: View
    ) {
        // Anchors the bubble to the tapped view with an x offset of 14 and stores it in the shared
        // field so item clicks can dismiss it.
        dialog = CustomDialog(this).setTransParentBackground().setOffsetX(14)
            .setBubbleLayout(bubbleLayout.getLayout()).setThroughEvent(false, true)
            .setPosition(Position.UP_AND_DOWN).setClickedView(view)
        dialog?.show()
    }


    companion object {

        const val EXTRA_CUSTOMER_MODEL = "EXTRA_CUSTOMER_MODEL"

        /**
         * Passes the whole model as a serializable extra; a null context starts nothing.
         */
        fun start(context: Context?, customerModel: CustomerModel?) {
            context?.startDetails(EXTRA_CUSTOMER_MODEL to customerModel)
        }

        /**
         * Passes only the "id" extra, which both onCreate and the ARouter injector read.
         */
        fun start(context: Context?, customerId: String?) {
            context?.startDetails("id" to customerId)
        }

        private fun Context.startDetails(vararg params: Pair<String, Any?>?) {
            val intent = Intent(this, CustomerDetailsActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (this !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Each value is stored through the putExtra overload matching its type; other values are skipped
            for (pair in params) {
                if (pair != null) {
                    val first = pair.first
                    // Branch order matters: String is tested before CharSequence and Intent before
                    // Parcelable, so the narrower overload wins. Arrays and ArrayList are cast to
                    // Serializable ahead of the general Serializable case. A null value matches no
                    // branch and is dropped.
                    when (val second = pair.second) {
                        is Int -> intent.putExtra(first, second)
                        is Byte -> intent.putExtra(first, second)
                        is Char -> intent.putExtra(first, second)
                        is Short -> intent.putExtra(first, second)
                        is Boolean -> intent.putExtra(first, second)
                        is Long -> intent.putExtra(first, second)
                        is Float -> intent.putExtra(first, second)
                        is Double -> intent.putExtra(first, second)
                        is String -> intent.putExtra(first, second)
                        is CharSequence -> intent.putExtra(first, second)
                        is BooleanArray -> intent.putExtra(first, second)
                        is ByteArray -> intent.putExtra(first, second)
                        is ShortArray -> intent.putExtra(first, second)
                        is CharArray -> intent.putExtra(first, second)
                        is IntArray -> intent.putExtra(first, second)
                        is LongArray -> intent.putExtra(first, second)
                        is FloatArray -> intent.putExtra(first, second)
                        is DoubleArray -> intent.putExtra(first, second)
                        is Bundle -> intent.putExtra(first, second)
                        is Intent -> intent.putExtra(first, second as Parcelable)
                        is Parcelable -> intent.putExtra(first, second)
                        is Array<*> -> intent.putExtra(first, second as Serializable)
                        is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                        is Serializable -> intent.putExtra(first, second)
                        else -> Unit
                    }
                }
            }
            startActivity(intent)
        }

    }
}
