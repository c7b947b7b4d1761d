/*
 * Binds the signature position text field to a SignaturePositionModel. It loads positionEditing,
 * shows an error outline when the model's validation returns a message, and reports each edit
 * through onSignaturePositionChanged. A shared text watcher also toggles the clear button and
 * marks text longer than 100 characters, with one toast per overrun. The focus listener shows the
 * clear button only while the field is focused and non-empty.
 */
package com.netease.android.flamingo.mail.signature

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.netease.android.core.extension.getString
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.SignatureItemPositionEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignaturePositionModel

internal class PositionHolder(
    callback: EditCallback,
    private val mBinding: SignatureItemPositionEditDetailBinding
) : DetailEditHolder(mBinding.root) {
    private var dataId = 0

    private val textWatcher: TextWatcherWithId by lazy {
        object : TextWatcherWithId() {
            /**
             * Limits the toast to once per overrun: typing the 101st character toasts, the 102nd
             * does not, and dropping back to 100 re-arms it.
             */
            private var hasToast = false
            override fun afterTextChanged(editable: Editable) {
                // dataId is updated before setText runs in bind, while the watcher still carries
                // the previous row's id. Text loaded for a new row is therefore dropped here
                // instead of being reported as an edit.
                if (id != dataId) {
                    return
                }
                callback.onSignaturePositionChanged(dataId, editable.toString())
                if (editable.isEmpty()) {
                    mBinding.clear.visibility = View.GONE
                } else {
                    mBinding.clear.visibility = View.VISIBLE
                }
                // Exactly 100 characters is still accepted; only 101 or more sets the error state.
                if (editable.toString().length > 100) {
                    mBinding.signaturePosition.setErrorState(true)
                    if (!hasToast) {
                        Toasty.normal(
                            mBinding.root.context,
                            mBinding.root.context.getString(R.string.mail__t_signature_position_overranging)
                        )
                            .show()
                        hasToast = true
                    }
                } else {
                    mBinding.signaturePosition.setErrorState(false)
                    hasToast = false
                }
            }
        }
    }

    private val positionFocusChangeListener: FocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Assumes the listener is attached only to an EditText, as bind does.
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
        if (data is SignaturePositionModel) {
            dataId = data.modelId
            mBinding.signaturePosition.run {
                // Any non-empty message from checkValidOrEmpty counts as an error.
                setErrorState(!TextUtils.isEmpty(data.checkValidOrEmpty(context)))
                hint = getString(R.string.mail__t_signature_position_hint)
                // Skips setText when the content already matches, so rebinding the same row leaves
                // the text and cursor alone.
                if (text.toString() != data.positionEditing) {
                    setText(data.positionEditing)
                }
                textWatcher.id = dataId
                // Removing before adding keeps repeated binds from registering the same watcher
                // twice.
                removeTextChangedListener(textWatcher)
                addTextChangedListener(textWatcher)
                onFocusChangeListener = positionFocusChangeListener
            }
            // Clearing the text fires the watcher, which reports an empty string and hides the
            // clear button.
            mBinding.clear.setOnClickListener { mBinding.signaturePosition.editableText.clear() }
        }
    }

    /**
     * Refreshes only the error outline, leaving the text and listeners untouched.
     */
    override fun bindErrorState(data: SignatureDetailEditModel, position: Int) {
        mBinding.signaturePosition.setErrorState(
            !TextUtils.isEmpty(data.checkValidOrEmpty(mBinding.signaturePosition.context))
        )
    }
}
