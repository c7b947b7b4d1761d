/*
 * Edits one rich-text signature that arrives as a serialized extra: its HTML body and whether it
 * is used by default for new mail, replies and forwards. The switch states live in a copy of the
 * model's DefaultItem. They are written back into the signature only on save, together with the
 * web view's HTML. Saving runs through the view model, and a successful saved model is returned to
 * the caller with RESULT_OK. Deleting asks for confirmation, calls the repository directly, and
 * returns RESULT_OK with no data.
 */
package com.netease.android.flamingo.mail.signature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailSignatureEditHtmlActivityBinding
import com.netease.android.flamingo.mail.databinding.SignatureHtmlRightViewBinding
import com.netease.android.flamingo.mail.signature.model.DefaultItem
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl
import com.netease.android.flamingo.mail.signature.viewmodel.SignatureDetailEditViewModel
import com.netease.android.flamingo.mail.signature.viewmodel.trySaveHtmlEdit
import kotlinx.coroutines.launch

/**
 * 普通（富文本）签名的编辑：正文、写信/回复/转发默认使用，保存或删除
 */
class SignatureHtmlEditActivity : SiriusBindingTitleActivity<MailSignatureEditHtmlActivityBinding>() {

    /**
     * Built directly with the shared repository rather than through a ViewModelProvider, so it
     * lives exactly as long as this activity object.
     */
    private val viewModel by lazy { SignatureDetailEditViewModel(SignatureRepositoryImpl.sInstance) }
    private lateinit var signature: SignatureListItemModel
    /**
     * All false until the signature supplies its own flags in onCreate.
     */
    private var defaultItem = DefaultItem(false, false, false, false)

    companion object {
        private const val EXTRA_SIGNATURE = "EXTRA_SIGNATURE"

        /**
         * Opened for result with the request code the signature list waits for.
         */
        fun start(context: Activity, signature: SignatureListItemModel) {
            val intent = Intent(context, SignatureHtmlEditActivity::class.java)
            intent.putExtra(EXTRA_SIGNATURE, signature)
            context.startActivityForResult(intent, 100)
        }
    }

    override fun titleText(): CharSequence = getString(R.string.mail__t_signature_edit_custom_title)

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): MailSignatureEditHtmlActivityBinding {
        return MailSignatureEditHtmlActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getSerializableExtra(EXTRA_SIGNATURE) as? SignatureListItemModel
        // Without a model the activity closes before any view is set up, so signature is never
        // read uninitialised.
        if (model == null) {
            finish()
            return
        }
        signature = model
        // A copy, so taps on the switches change nothing in the signature until save assigns it
        // back.
        signature.signInfoDTO?.defaultItem?.let { defaultItem = it.copy() }
        with(contentViewBinding) {
            webView.html = signature.htmlContent
            layoutComposeWrapper.setOnClickListener {
                // Each wrapper flips one flag and then redraws all three switches from
                // defaultItem.
                defaultItem.compose = !defaultItem.compose
                renderSwitches()
            }
            layoutReplyWrapper.setOnClickListener {
                defaultItem.reply = !defaultItem.reply
                renderSwitches()
            }
            layoutForwardWrapper.setOnClickListener {
                defaultItem.forward = !defaultItem.forward
                renderSwitches()
            }
            delete.setOnClickListener { confirmDelete() }
        }
        renderSwitches()
        val rightView = SignatureHtmlRightViewBinding.inflate(layoutInflater)
        rightView.tSave.setOnClickListener { save() }
        setRightView(rightView.root)
        viewModel.signatureItemModel.observe(this) {
            // A success carrying a model returns it and closes the page. Any other emission only
            // shows the failure toast and leaves the page open.
            if (it.status == Status.SUCCESS && it.data != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra(SignatureActivity.RESULT_SIGN_MODEL, it.data))
                finish()
            } else {
                toastFailure(getString(R.string.core__s_operate_fail))
            }
        }
    }

    private fun renderSwitches() {
        with(contentViewBinding) {
            btComposeSignSwitch.isSelected = defaultItem.compose
            btReplySignSwitch.isSelected = defaultItem.reply
            btForwardSignSwitch.isSelected = defaultItem.forward
        }
    }

    private fun save() {
        // A null body from the web view is saved as an empty string.
        signature.htmlContent = contentViewBinding.webView.html ?: ""
        // When the signature has no signInfoDTO, the switch choices are not written anywhere.
        signature.signInfoDTO?.defaultItem = defaultItem
        lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
            viewModel.trySaveHtmlEdit(signature)
        }
    }

    private fun confirmDelete() {
        SiriusDialog.showDialog(
            this,
            getString(R.string.mail__t_signature_delete_confirm),
            null,
            getString(R.string.core__cancel),
            getString(R.string.core__delete),
            false,
            negativeListener = { dialog, _ -> dialog.dismiss() },
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                lifecycleScope.launch {
                    val result = SignatureRepositoryImpl.sInstance.deleteSignature(signature.signId)
                    // Both a success status and a true result are needed. Anything else keeps the
                    // page open.
                    if (result.status == Status.SUCCESS && result.data == true) {
                        // Unlike a save, this result carries no signature model.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        // An empty server message falls back to the generic failure text.
                        toastFailure(result.message?.takeIf { it.isNotEmpty() } ?: getString(R.string.core__s_operate_fail))
                    }
                }
            },
            positiveButtonTextColor = R.color.c_F74F4F
        )
    }
}
