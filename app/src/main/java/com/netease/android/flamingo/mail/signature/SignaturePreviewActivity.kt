/*
 * Shows a server-rendered preview of a signature passed in through the intent, and lets the user
 * save it. onCreate reads the SignatureDetailModel, asks the repository for preview HTML to load
 * into the WebView, and registers observers on the view model's save outcomes. Tapping save checks
 * the network, then asks the view model to save, and finishes with RESULT_OK when it reports
 * success. The save observers store a SignatureUpdateEvent, which onDestroy posts on the
 * "SIGNATURE_UPDATE" bus so other screens hear of the change after this page closes. start and
 * finish pair the opening and closing transition animations.
 */
package com.netease.android.flamingo.mail.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.getString as getTopString
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.ActivitySignaturePreviewBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailModel
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.model.SignatureResponse
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl
import com.netease.android.flamingo.mail.signature.viewmodel.SignatureDetailEditViewModel
import com.netease.android.flamingo.mail.signature.viewmodel.SignatureDetailEditViewModelFactory
import com.netease.android.core.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 签名预览页面
 */

class SignaturePreviewActivity : BaseViewBindingActivity<ActivitySignaturePreviewBinding>() {

    /**
     * Built through a factory around the shared repository singleton; fetchPreview calls that same
     * singleton directly rather than going through this view model.
     */
    private val viewModel: SignatureDetailEditViewModel by viewModels { SignatureDetailEditViewModelFactory(SignatureRepositoryImpl.sInstance) }

    /**
     * Stays null when the intent carries no KEY_DATA extra, and then fetchPreview and save both do
     * nothing.
     */
    private var signatureDetailModel: SignatureDetailModel? = null

    /**
     * Holds at most one pending update; each save outcome overwrites it, and it is posted only
     * once, when the activity is destroyed.
     */
    private var event: SignatureUpdateEvent? = null

    /**
     * Together with the observer below, this is where the loading dialog opened by save is closed
     * once a save outcome arrives.
     */
    private val signatureItemModelObserver = Observer<Resource<SignatureListItemModel>> { res ->
        dismissLoadingDialog()
        // When the resource carries no data, the event is built with signId -1 and a null item.
        event = SignatureUpdateEvent(res.data?.signId ?: -1L, 5, res.data)
    }

    private val signatureSignatureIdObserver = Observer<Resource<SignatureResponse>> { res ->
        dismissLoadingDialog()
        // Only the returned id travels with this event; no list item is attached.
        event = SignatureUpdateEvent(res.data?.signId ?: -1L, 2, null)
    }

    private val signatureErrorObserver = Observer<Resource<Any?>> { res ->
        dismissLoadingDialog()
        // A null or blank message from the view model falls back to the generic save-failure text.
        if (res.message.isNullOrBlank()) {
            toastFailure(getString(R.string.core__s_save_fail))
        } else {
            toastFailure(res.message!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarDarkText()
        setNavColor(R.color.color_fill_2)
        setStatusBarColorResId(R.color.color_fill_2)

        // A missing extra casts to null instead of throwing.
        signatureDetailModel = intent.getSerializableExtra(KEY_DATA) as SignatureDetailModel?
        binding.close.setOnClickListener {
            onBackPressed()
        }
        binding.rightTv.setOnClickListener {
            save()
        }
        fetchPreview()
        // Observers are bound to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.signatureIdModel.observe(this, signatureSignatureIdObserver)
        viewModel.signatureItemModel.observe(this, signatureItemModelObserver)
        viewModel.signatureError.observe(this, signatureErrorObserver)
    }

    /**
     * Returns an error message when a field exceeds its length limit, or an empty string when all fields are valid.
     */
    private fun checkAvailable(detail: SignatureDetailModel): String {
        if (!detail.name.isNullOrEmpty() && detail.name!!.length <= 25) {
            if (detail.position.isNotEmpty() && detail.position.length > 100) {
                return getTopString(R.string.mail__t_signature_position_overranging)
            }
            if (detail.companyName.isNotEmpty() && detail.companyName.length > 100) {
                return getTopString(R.string.mail__t_signature_position_overranging)
            }
            if (detail.emailAddr.isNotEmpty() && detail.emailAddr.length > 100) {
                return getTopString(R.string.mail__t_signature_position_overranging)
            }
            if (detail.phoneNo.isNotEmpty() && detail.phoneNo.length > 100) {
                return getTopString(R.string.mail__t_signature_position_overranging)
            }
            if (detail.addr.isNotEmpty() && detail.addr.length > 100) {
                return getTopString(R.string.mail__t_signature_position_overranging)
            }
            if (!detail.userAddItem.isNullOrEmpty()) {
                for ((_, value) in detail.userAddItem!!) {
                    if (value.isNotEmpty() && value.length > 100) {
                        return getTopString(R.string.mail__t_signature_position_overranging)
                    }
                }
            }
            return ""
        }
        return getTopString(R.string.mail__t_signature_name_overranging)
    }

    private fun fetchPreview() {
        signatureDetailModel?.let { model ->
            Logger.d("fetchPreview param ${EasyJson.toJson(model)}")
            // The repository call runs on the IO dispatcher; results that touch views or toasts
            // switch back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val res = SignatureRepositoryImpl.sInstance.fetchSignaturePreview(model)
                if (res.status == Status.SUCCESS) {
                    withContext(Dispatchers.Main) {
                        try {
                            // The HTML is Base64-encoded and passed with the "base64" encoding, so
                            // WebView.loadData does not misread characters such as '#' or '%' in
                            // the raw markup. Null HTML yields null bytes to encode.
                            binding.webView.loadData(Base64.encodeToString(res.data?.html?.toByteArray(), Base64.DEFAULT), "text/html;charset=UTF-8", "base64")
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // A failure while the device is online gets the preview-error message;
                        // otherwise it gets the disconnected message.
                        if (checkNetAvailable()) {
                            Toasty.normal(this@SignaturePreviewActivity, getString(R.string.core__s_preview_fail_for_net_error)).show()
                        } else {
                            Toasty.normal(this@SignaturePreviewActivity, getString(R.string.core__s_preview_fail_for_net_disconnected)).show()
                        }
                    }
                }
            }
        }
    }

    private fun save() {
        signatureDetailModel?.let { model ->
            showLoadingDialog()
            lifecycleScope.launch(Dispatchers.Main) {
                if (!checkNetAvailable()) {
                    dismissLoadingDialog()
                    toastFailure(getString(R.string.core__s_net_unavailable))
                    return@launch
                }
                // Returns a LiveData of the save result, observed with this activity as owner; a
                // false result leaves the page open so the error observer's toast can explain why.
                viewModel.trySaveEditResult(model.signId, model)
                    .observe(this@SignaturePreviewActivity) { result ->
                        if (result) {
                            this@SignaturePreviewActivity.setResult(RESULT_OK)
                            this@SignaturePreviewActivity.finish()
                        }
                    }
            }
        }
        // Tracked on every tap, whether or not a model is present.
        EventTracker.trackEvent("click_save_previewTemplateSignaturePage")
    }

    override fun finish() {
        super.finish()

        // Applied after super.finish so the closing animation replaces the default exit
        // transition, mirroring the opening animation set in start.
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun initViewBinding(): ActivitySignaturePreviewBinding {
        return ActivitySignaturePreviewBinding.inflate(layoutInflater)
    }

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }

    override fun onDestroy() {
        super.onDestroy()
        if (event != null) {
            // Posting here instead of during save lets listeners react only after this screen has
            // gone; clearing the field keeps it from being sent twice.
            LiveEventBus.get<Any>("SIGNATURE_UPDATE").post(event)
            event = null
        }
    }

    companion object {

        const val KEY_DATA = "KEY_DATA"

        @JvmStatic
        fun start(context: Context, signature: SignatureDetailModel) {
            val intent = Intent(context, SignaturePreviewActivity::class.java)
            intent.putExtra(KEY_DATA, signature)
            context.startActivity(intent)
            // Only an Activity can override its pending transition, so other context types start
            // the page with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
            }
        }
    }
}
