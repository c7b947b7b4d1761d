/*
 * Shows a business card record, either from a scan or an existing one being edited, as editable
 * form fields, and saves it. onCreate reads the model from the intent and keeps a copy in
 * oriModel. It fills the fields, then attaches watchers that write each edit back into the same
 * model object. Area codes are picked in a separate selector screen whose result comes back
 * through a launcher; the mobileCode flag decides which field gets it. Submitting either posts the
 * model on the refresh-list event bus, adds it, or edits it, depending on edit mode and whether it
 * has an id. Pressing back compares the copy with the live model before leaving.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.http.Status
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.common.account.AreaCodeSelectActivity
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbScanCreateCardBinding
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The binding type fixes which layout provideContentViewBinding inflates and what
 * contentViewBinding exposes in every method below.
 */
class CardScanResultActivity : SiriusBindingTitleActivity<CusbScanCreateCardBinding>() {

    /**
     * This is the live model that every text watcher and the area-code callback mutate in place.
     * It is null when the intent carries no model; then no field is filled and submitOcrResult
     * returns at once.
     */
    private var cardCaseModel: CardCaseModel? = null
    /**
     * Edit mode changes three things: the title in onCreate, whether reScan is hidden, and the
     * first branch of submitOcrResult.
     */
    private var isEditMode: Boolean = false

    companion object {

        /**
         * This key carries the serializable model in both start and startEditMode, and onCreate
         * reads it back.
         */
        const val EXTRA_OCR_RESULT = "EXTRA_OCR_RESULT"

        const val EXTRA_IS_EDIT = "EXTRA_IS_EDIT"

        /**
         * A null context is ignored. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because
         * Android requires that flag when an activity is started from outside an activity.
         */
        fun start(context: Context?, CardCaseModel: CardCaseModel) {
            if (context == null) {
                return
            }
            val intent = Intent(context, CardScanResultActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_OCR_RESULT, CardCaseModel)
            context.startActivity(intent)
        }

        /**
         * This is the same as start, but it also sets EXTRA_IS_EDIT to true; start never sets it,
         * so onCreate reads false there.
         */
        fun startEditMode(context: Context?, CardCaseModel: CardCaseModel) {
            if (context == null) {
                return
            }
            val intent = Intent(context, CardScanResultActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_OCR_RESULT, CardCaseModel)
            intent.putExtra(EXTRA_IS_EDIT, true)
            context.startActivity(intent)
        }
    }

    /**
     * The ViewModel supplies addCard and editCard. Both return observable results that
     * submitOcrResult watches with this activity as the lifecycle owner.
     */
    private val viewModel: CardCaseViewModel by viewModels()

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): CusbScanCreateCardBinding {
        return CusbScanCreateCardBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence {
        return getString(R.string.cusb__s_create_cardcase_by_scan)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null through the nullable cast, and then both cardCaseModel and
        // oriModel stay null.
        val oriOcrResult: CardCaseModel? =
            intent.getSerializableExtra(EXTRA_OCR_RESULT) as CardCaseModel?
        cardCaseModel = oriOcrResult
        // The snapshot is taken before any watcher exists, so it holds the values as received.
        // onBackPressed compares it with the mutated cardCaseModel to tell whether anything
        // changed.
        oriModel = oriOcrResult?.copy()
        isEditMode = intent.getBooleanExtra(EXTRA_IS_EDIT, false)
        if (isEditMode) {
            setTitleText(getString(R.string.cusb__s_edit_cardcase))
        }
        cardCaseModel?.let {
            contentViewBinding.apply {
                ImageUtils.loadImage(cardImage, it.imgUrl)
                name.setText(it.name)
                email.setText(it.email)
                position.setText(it.jobTitle)
                department.setText(it.department)
                companyName.setText(it.companyName)
                address.setText(it.address)
                website.setText(it.website)
                // splitPhone returns a pair. When its first part is non-empty it fills the area
                // code field and the second part fills the number field. When the first part is
                // empty, the whole unsplit value goes into the number field and areaCode keeps its
                // layout default.
                val telephone = it.splitPhone(it.telephone)
                if (telephone.first.isNotEmpty()) {
                    areaCode.setText(telephone.first)
                    this.telephone.setText(telephone.second)
                } else {
                    this.telephone.setText(it.telephone)
                }
                whatsApp.setText(it.whatsapp)
                val mobile = it.splitPhone(it.mobile)
                if (mobile.first.isNotEmpty()) {
                    areaCode1.setText(mobile.first)
                    this.mobile.setText(mobile.second)
                } else {
                    this.mobile.setText(it.mobile)
                }
                fax.setText(it.fax)
                // The social platform section starts out in whatever state the layout gives it.
                // Either a non-empty qq or a non-empty wechat reveals it, along with that entry's
                // own container.
                if (!it.qq.isNullOrEmpty()) {
                    socialPlatform.visibility = View.VISIBLE
                    qqContainer.visibility = View.VISIBLE
                    qq.setText(it.qq)
                }
                if (!it.wechat.isNullOrEmpty()) {
                    socialPlatform.visibility = View.VISIBLE
                    weChatContainer.visibility = View.VISIBLE
                    weChat.setText(it.wechat)
                }
                // The watchers are added only after every field is filled, so the setText calls
                // above do not write back into the model.
                name.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // A null Editable is stored as an empty string, so after any edit this
                        // field is never null. The same rule holds for every watcher below.
                        it.name = s?.toString() ?: ""
                    }
                })
                email.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.email = s?.toString() ?: ""
                    }
                })
                position.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.jobTitle = s?.toString() ?: ""
                    }
                })
                department.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.department = s?.toString() ?: ""
                    }
                })
                companyName.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.companyName = s?.toString() ?: ""
                    }
                })
                address.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.address = s?.toString() ?: ""
                    }
                })
                // The area code field's text is stored in front of the number field's text.
                this.telephone.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // For example, areaCode showing "+86" and the number field "12345" store
                        // "+8612345". Only edits to the number field run this; a new area code is
                        // merged by the selector callback instead.
                        it.telephone = areaCode.text.toString() + (s?.toString() ?: "")
                    }
                })
                whatsApp.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.whatsapp = s?.toString() ?: ""
                    }
                })
                this.mobile.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // This works the same way as the telephone watcher but pairs areaCode1
                        // with the mobile field. For example, "+1" and "5550100" store
                        // "+15550100".
                        it.mobile = areaCode1.text.toString() + (s?.toString() ?: "")
                    }
                })
                fax.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.fax = s?.toString() ?: ""
                    }
                })
                website.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        it.website = s?.toString() ?: ""
                    }
                })

                // The area code fields open the selector rather than relying on typed input. Each
                // handler sets mobileCode first so the result lands in the matching field.
                areaCode.setOnClickListener { onTelephoneAreaCodeClick(it) }
                areaCode1.setOnClickListener { onMobileAreaCodeClick(it) }
            }
        }
        // Rescanning would replace the record being edited, so the button is hidden in edit mode.
        if (isEditMode) {
            contentViewBinding.reScan.visibility = View.GONE
        }
        setOnClickListener()
        // This event is tracked once per onCreate, in both create and edit mode.
        EventTracker.trackEvent("app_waimao_customer_ocrResult")
    }

    /**
     * Only a RESULT_OK reply with an EXTRA_AREA_CODE value changes anything; a cancelled or empty
     * reply leaves both fields and the model as they were. The chosen code is shown with its plus
     * sign and then merged with the number already typed, because the number watchers fire only on
     * number edits.
     */
    private val areaCodeSelectActivityResultLauncher =
        getLauncherForActivityResult {
            if (it.resultCode == Activity.RESULT_OK) {
                val areaCode =
                    it.data?.getSerializableExtra("EXTRA_AREA_CODE") as PhoneAreaCode?
                areaCode?.let {
                    // For example, picking a code for mobile sets areaCode1 to that code with a
                    // plus sign, and model.mobile becomes areaCode1's text followed by the mobile
                    // field's text.
                    if (mobileCode) {
                        contentViewBinding.areaCode1.setText(areaCode.areaCodeWithPlus())
                        cardCaseModel?.let { model ->
                            if (model.mobile != null) {
                                model.mobile =
                                    contentViewBinding.areaCode1.text.toString() + contentViewBinding.mobile.text.toString()
                            }
                        }
                    } else {
                        contentViewBinding.areaCode.setText(areaCode.areaCodeWithPlus())
                        cardCaseModel?.let { model ->
                            if (model.telephone != null) {
                                model.telephone =
                                    contentViewBinding.areaCode.text.toString() + contentViewBinding.telephone.text.toString()
                            }
                        }
                    }

                }
            }
        }

    // true when the area code selector was opened for the mobile field, false for the telephone field
    private var mobileCode = false

    /**
     * The flag must be set before launching, because the shared callback reads it only when the
     * result arrives.
     */
    private fun onTelephoneAreaCodeClick(view: View) {
        mobileCode = false
        AreaCodeSelectActivity.start(this, true, areaCodeSelectActivityResultLauncher)
    }

    private fun onMobileAreaCodeClick(view: View) {
        mobileCode = true
        AreaCodeSelectActivity.start(this, true, areaCodeSelectActivityResultLauncher)
    }


    /**
     * This is called once from onCreate, after the form is filled, to wire the two bottom buttons.
     */
    private fun setOnClickListener() {
        contentViewBinding.apply {
            submit.setOnClickListener {
                onSubmitClick(it)
            }
            reScan.setOnClickListener {
                onReScanClick(it)
            }
        }

    }

    /**
     * The tracking event fires right after submitOcrResult starts, whatever the later network
     * result is.
     */
    private fun onSubmitClick(view: View) {
        submitOcrResult()
        EventTracker.trackEvent(
            "app_waimao_customer_ocrResultAction",
            mapOf("action" to "submit")
        )
    }

    /**
     * This screen finishes after opening the scanner, so it does not stay underneath. Any edits
     * made here are dropped without the back-press confirmation.
     */
    private fun onReScanClick(view: View) {
        OcrActivity.start(this, true)
        EventTracker.trackEvent(
            "app_waimao_customer_ocrResultAction",
            mapOf("action" to "reidentity")
        )
        finish()
    }

    /**
     * The path is chosen in order. No model means nothing happens. Edit mode with no id posts the
     * model to the event bus and closes. No id means add, and an id means edit.
     */
    private fun submitOcrResult() {
        val model = cardCaseModel
        if (model == null) {
            return
        }
        // In edit mode, a record without an id has not been saved through the ViewModel. The
        // edited model itself is posted to the refresh-list bus for listeners, and the screen
        // closes with no network call.
        if (isEditMode && model.id == null) {
            LiveEventBus.get<Any>("EVENT_BUS_KEY_REFRESH_LIST").post(model)
            finish()
            return
        }
        // addCard takes a list, and here it gets just this one model. The loading dialog is
        // dismissed on each emission, before the status is checked.
        if (model.id == null) {
            showLoadingDialog(
                getString(R.string.core__loading)
            )
            viewModel.addCard(
                listOf(model)
            ).observe(this) { result ->
                dismissLoadingDialog()
                // A null result or any other status only dismisses the dialog. The screen stays
                // open with the user's input, so submitting again is possible.
                when (result?.status) {
                    Status.SUCCESS -> {
                        val toastText = getString(R.string.cusb__s_add_cardcase_success)
                        toastSuccess(toastText)
                        // The details screen gets the first card the add call returned, or null
                        // when the returned list is empty or missing.
                        CardDetailsActivity.start(this, result.data?.firstOrNull())
                        // After an add, a plain object is posted as the refresh signal. After an
                        // edit, the model itself is posted.
                        LiveEventBus.get<Any>("EVENT_BUS_KEY_REFRESH_LIST").post(Any())
                        finish()
                    }
                    Status.NET_ERROR -> {
                        UIThreadHelper.toast(AppContext.getString(com.netease.android.flamingo.common.R.string.core__s_net_exception_wait_retry))
                    }
                    else -> Unit
                }
            }
        } else {
            showLoadingDialog(
                getString(R.string.core__loading)
            )
            // A model that already has an id is sent as an edit, no matter whether edit mode is
            // set.
            viewModel.editCard(model).observe(this) { result ->
                dismissLoadingDialog()
                when (result?.status) {
                    Status.SUCCESS -> {
                        val toastText = getString(R.string.cusb__s_edit_card_case_success)
                        toastSuccess(toastText)
                        // The posted value is the same mutated cardCaseModel that was sent to
                        // editCard.
                        LiveEventBus.get<Any>("EVENT_BUS_KEY_REFRESH_LIST").post(cardCaseModel)
                        finish()
                    }
                    Status.NET_ERROR -> {
                        UIThreadHelper.toast(AppContext.getString(com.netease.android.flamingo.common.R.string.core__s_net_exception_wait_retry))
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * This holds the copy taken in onCreate. It is never reassigned afterwards, so it keeps the
     * values the screen opened with.
     */
    private var oriModel: CardCaseModel? = null

    override fun onBackPressed() {
        // Leaving quietly requires both a snapshot and equality with the live model. If no model
        // arrived, both are null, oriModel != null fails, and the confirmation dialog still shows.
        if (oriModel != null && oriModel == cardCaseModel) {
            super.onBackPressed()
            return
        }
        // Confirming the dialog's action finishes the screen and drops unsaved edits. Cancel
        // leaves the user on the form.
        val dialog = SiriusActionBottomDialog(this) {
            finish()
        }
        dialog.setTitleText(getString(R.string.cusb__s_info_will_be_not_save))
        dialog.setAction(getString(R.string.cusb__s_confirm_back), R.color.c_F74F4F)
        dialog.setCancelText(getString(R.string.core__cancel))
        dialog.show()
    }

}
