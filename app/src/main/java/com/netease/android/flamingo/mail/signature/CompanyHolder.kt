/*
 * Binds one single-line signature field to a shared EditText with a clear button. The same field
 * serves company, email, phone number and address models. bind picks the hint and text from the
 * model's type, then points one lazily built text watcher and focus listener at the current model
 * id. Typed text flows back through EditCallback.onSignatureCompanyChanged with that id, while the
 * watcher also toggles the clear button and flags text longer than 100 characters. bindErrorState
 * refreshes only the error flag.
 */
package com.netease.android.flamingo.mail.signature

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.netease.android.core.extension.getString
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.SignatureItemCompanyEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureAddressModel
import com.netease.android.flamingo.mail.signature.model.SignatureCompanyModel
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureEmailModel
import com.netease.android.flamingo.mail.signature.model.SignaturePhoneNumberModel

class CompanyHolder(
    callback: EditCallback,
    binding: SignatureItemCompanyEditDetailBinding
) : DetailEditHolder(binding.root) {
    private val mBinding: SignatureItemCompanyEditDetailBinding = binding

    /**
     * Created once per holder and reused for every bound row; its id field tags which row it was
     * last attached for.
     */
    private val textWatcher by lazy {
        object : TextWatcherWithId() {
            /**
             * Makes the over-length toast show once per overrun: typing a 101st character toasts,
             * a 102nd does not, and dropping back to 100 or fewer re-arms it.
             */
            private var hasToast = false

            override fun afterTextChanged(editable: Editable) {
                // bind updates dataId before it calls setText, while this watcher still carries
                // the previous row's id, so the programmatic text change is dropped here instead
                // of being reported as a user edit.
                if (id != this@CompanyHolder.dataId) return

                callback.onSignatureCompanyChanged(this@CompanyHolder.dataId, editable.toString())
                if (editable.isEmpty()) {
                    mBinding.clear.visibility = View.GONE
                } else {
                    mBinding.clear.visibility = View.VISIBLE
                }
                if (editable.toString().length > 100) {
                    mBinding.signaturePosition.setErrorState(true)
                    // The error state is still set on every over-long change; only the repeat
                    // toast is skipped.
                    if (hasToast) return
                    Toasty.normal(
                        mBinding.root.context,
                        mBinding.root.context.getString(R.string.mail__t_signature_position_overranging)
                    ).show()
                    hasToast = true
                } else {
                    mBinding.signaturePosition.setErrorState(false)
                    hasToast = false
                }
            }
        }
    }

    private val companyFocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                val isEmpty = (v as EditText).editableText.isNullOrEmpty()
                // The clear button shows only when the field is focused and holds text, matching
                // the watcher's rule while typing.
                if (hasFocus && !isEmpty) {
                    mBinding.clear.visibility = View.VISIBLE
                } else {
                    mBinding.clear.visibility = View.GONE
                }
            }
        }
    }

    private var dataId = 0

    override fun bind(data: SignatureDetailEditModel, position: Int) {
        // Each branch differs only in the hint and which editing string is shown; any other model
        // type leaves the field as it was.
        when (data) {
            is SignatureCompanyModel -> {
                dataId = data.modelId
                val signaturePosition = mBinding.signaturePosition
                // A non-empty message from checkValidOrEmpty means the stored value is invalid, so
                // the field starts in the error state.
                signaturePosition.setErrorState(
                    !TextUtils.isEmpty(
                        data.checkValidOrEmpty(signaturePosition.context)
                    )
                )
                signaturePosition.hint =
                    getString(R.string.common__t_company_name)
                // Skipping setText when the text already matches avoids resetting the cursor and
                // firing the watcher for no change.
                if (signaturePosition.text.toString() != data.companyEditing) {
                    signaturePosition.setText(data.companyEditing)
                }
                // The id is set only after setText, so the setText call above is filtered out by
                // the watcher's guard.
                textWatcher.id = dataId
                // Removing before adding keeps the watcher attached once, since TextView accepts
                // the same watcher twice and would then report every edit twice.
                signaturePosition.removeTextChangedListener(textWatcher)
                signaturePosition.addTextChangedListener(textWatcher)
                signaturePosition.onFocusChangeListener = companyFocusChangeListener
            }

            is SignatureEmailModel -> {
                dataId = data.modelId
                val signaturePosition = mBinding.signaturePosition
                signaturePosition.setErrorState(
                    !TextUtils.isEmpty(
                        data.checkValidOrEmpty(signaturePosition.context)
                    )
                )
                signaturePosition.hint =
                    getString(R.string.mail__t_signature_email_hint)
                if (signaturePosition.text.toString() != data.emailEditing) {
                    signaturePosition.setText(data.emailEditing)
                }
                textWatcher.id = dataId
                signaturePosition.removeTextChangedListener(textWatcher)
                signaturePosition.addTextChangedListener(textWatcher)
                signaturePosition.onFocusChangeListener = companyFocusChangeListener
            }

            is SignaturePhoneNumberModel -> {
                dataId = data.modelId
                val signaturePosition = mBinding.signaturePosition
                signaturePosition.setErrorState(
                    !TextUtils.isEmpty(
                        data.checkValidOrEmpty(signaturePosition.context)
                    )
                )
                signaturePosition.hint =
                    getString(R.string.mail__t_signature_phone_hint)
                if (signaturePosition.text.toString() != data.phoneEditing) {
                    signaturePosition.setText(data.phoneEditing)
                }
                textWatcher.id = dataId
                signaturePosition.removeTextChangedListener(textWatcher)
                signaturePosition.addTextChangedListener(textWatcher)
                signaturePosition.onFocusChangeListener = companyFocusChangeListener
            }

            is SignatureAddressModel -> {
                dataId = data.modelId
                val signaturePosition = mBinding.signaturePosition
                signaturePosition.setErrorState(
                    !TextUtils.isEmpty(
                        data.checkValidOrEmpty(signaturePosition.context)
                    )
                )
                signaturePosition.hint =
                    getString(R.string.mail__t_signature_address_hint)
                if (signaturePosition.text.toString() != data.addressEditing) {
                    signaturePosition.setText(data.addressEditing)
                }
                textWatcher.id = dataId
                signaturePosition.removeTextChangedListener(textWatcher)
                signaturePosition.addTextChangedListener(textWatcher)
                signaturePosition.onFocusChangeListener = companyFocusChangeListener
            }
        }
        // Clearing the editable goes through the watcher, so the model receives an empty string
        // and the clear button hides.
        mBinding.clear.setOnClickListener {
            mBinding.signaturePosition.editableText.clear()
        }
    }

    /**
     * Recomputes only the error flag from the model, leaving text, hint and listeners as bind left
     * them.
     */
    override fun bindErrorState(data: SignatureDetailEditModel, position: Int) {
        val signaturePosition = mBinding.signaturePosition
        signaturePosition.setErrorState(
            !TextUtils.isEmpty(
                data.checkValidOrEmpty(signaturePosition.context)
            )
        )
    }
}
