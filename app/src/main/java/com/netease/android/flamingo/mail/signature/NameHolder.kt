/*
 * Binds one signature-name row of a recycled edit list to its text field, clear button and error
 * state. bind records the model id, copies the model's editing name into the field only when it
 * differs, and re-registers a single lazily created watcher tagged with that id. The watcher sends
 * each edit to the callback, shows or hides the clear button, and flags names over 25 characters.
 * The focus listener shows the clear button only while the field is focused and non-empty.
 */
package com.netease.android.flamingo.mail.signature

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.SignatureItemNameEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureNameModel

internal class NameHolder(
    callback: EditCallback,
    private val mBinding: SignatureItemNameEditDetailBinding
) : DetailEditHolder(mBinding.root) {

    /**
     * Id of the model currently bound to this holder; bind stores it on the watcher and the
     * watcher passes it to the callback.
     */
    private var dataId = 0

    private val nameWatcher: TextWatcherWithId by lazy {
        object : TextWatcherWithId() {
            private var hasToast = false

            override fun afterTextChanged(editable: Editable) {
                if (id != dataId) {
                    return
                }
                if (editable.isEmpty()) {
                    mBinding.clear.visibility = View.GONE
                } else {
                    mBinding.clear.visibility = View.VISIBLE
                }
                callback.onSignatureNameChanged(dataId, editable.toString())
                // A 26-character name sets the error and shows one toast; more typing past the
                // limit shows no further toast. Dropping to 25 characters or fewer clears the
                // error and resets the flag, so the next overflow toasts again.
                if (editable.toString().length > 25) {
                    mBinding.clientName.setErrorState(true)
                    if (!hasToast) {
                        Toasty.normal(
                            mBinding.root.context,
                            mBinding.root.context.getString(R.string.mail__t_signature_name_overranging)
                        )
                            .show()
                        hasToast = true
                    }
                } else {
                    mBinding.clientName.setErrorState(false)
                    hasToast = false
                }
            }
        }
    }

    private val nameFocusChangeListener: FocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                val flag = (v as EditText).editableText.isNullOrEmpty()
                if (hasFocus && !flag) {
                    mBinding.clear.visibility = View.VISIBLE
                } else {
                    mBinding.clear.visibility = View.GONE
                }
            }
        }
    }

    override fun bind(data: SignatureDetailEditModel, position: Int) {
        if (data is SignatureNameModel) {
            dataId = data.modelId
            mBinding.clientName.run {
                setErrorState(!TextUtils.isEmpty(data.checkValidOrEmpty(context)))
                // Setting the text only when it differs keeps the watcher from firing on a rebind
                // while the user is typing.
                if (text.toString() != data.nameEditing) {
                    setText(data.nameEditing)
                }
                nameWatcher.id = dataId
                // Removing before adding keeps one registration across repeated binds instead of
                // stacking duplicate watchers.
                removeTextChangedListener(nameWatcher)
                addTextChangedListener(nameWatcher)
                onFocusChangeListener = nameFocusChangeListener
            }
            mBinding.clear.setOnClickListener { clearName() }
        }
    }

    private fun clearName() {
        // Clearing the editable fires afterTextChanged, which hides the clear button and reports
        // an empty name to the callback.
        mBinding.clientName.editableText.clear()
    }

    override fun bindErrorState(data: SignatureDetailEditModel, position: Int) {
        // The error shows whenever checkValidOrEmpty returns a non-empty message.
        mBinding.clientName.setErrorState(!TextUtils.isEmpty(data.checkValidOrEmpty(mBinding.clientName.context)))
    }
}
