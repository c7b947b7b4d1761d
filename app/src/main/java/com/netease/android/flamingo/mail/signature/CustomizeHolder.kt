/*
 * Binds one custom signature line: an EditText whose text goes back by model id through
 * EditCallback.onSignatureCompanyChanged, a clear button, and a delete button hidden in a swipe
 * layout. The clear and delete buttons share one spot: the text watcher and focus listener show
 * clear while text is present and delete otherwise. Tapping the delete icon expands the swipe
 * layout, and its revealed button reports the row's id through deleteCustomize.
 */
package com.netease.android.flamingo.mail.signature

import android.text.Editable
import android.view.View
import android.widget.EditText
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.SignatureItemCustomizeEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureCustomizeModel
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel

class CustomizeHolder(
    callback: EditCallback,
    binding: SignatureItemCustomizeEditDetailBinding
) : DetailEditHolder(binding.root) {
    private var dataId = 0
    private val mBinding: SignatureItemCustomizeEditDetailBinding = binding
    /**
     * Reads dataId when clicked, not when created, so one listener always reports the row
     * currently bound.
     */
    private var deleteListener: View.OnClickListener = View.OnClickListener {
        callback.deleteCustomize(dataId)
    }

    private val nameWatcher by lazy {
        object : TextWatcherWithId() {
            private var hasToast = false

            override fun afterTextChanged(editable: Editable) {
                // Drops the event fired by bind's own setText, which runs while this watcher still
                // holds the previous row's id.
                if (id != this@CustomizeHolder.dataId) return

                callback.onSignatureCompanyChanged(this@CustomizeHolder.dataId, editable.toString())
                // Empty text swaps the clear button for the delete icon; any text swaps them back.
                if (editable.isEmpty()) {
                    mBinding.clear.visibility = View.GONE
                    mBinding.customizeDelete.visibility = View.VISIBLE
                } else {
                    mBinding.clear.visibility = View.VISIBLE
                    mBinding.customizeDelete.visibility = View.GONE
                }
                if (editable.toString().length > 100) {
                    mBinding.customizeContent.setErrorState(true)
                    // Only the first change past 100 characters shows a toast; hasToast resets
                    // once the text is back to 100 characters or fewer.
                    if (hasToast) return
                    Toasty.normal(
                        mBinding.root.context,
                        mBinding.root.context.getString(R.string.mail__t_signature_name_overranging)
                    ).show()
                    hasToast = true
                } else {
                    mBinding.customizeContent.setErrorState(false)
                    hasToast = false
                }
            }
        }
    }

    private val customizeFocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                val isEmpty = (v as EditText).editableText.isNullOrEmpty()
                // Unfocused fields always show the delete icon, even when they hold text.
                if (hasFocus && !isEmpty) {
                    mBinding.clear.visibility = View.VISIBLE
                    mBinding.customizeDelete.visibility = View.GONE
                } else {
                    mBinding.clear.visibility = View.GONE
                    mBinding.customizeDelete.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun bind(data: SignatureDetailEditModel, position: Int) {
        when (data) {
            is SignatureCustomizeModel -> {
                dataId = data.modelId
                mBinding.customizeDelete.setOnClickListener {
                    mBinding.swipeLayout.smoothExpand()
                }
                mBinding.btnDelete.setOnClickListener(deleteListener)

                val customizeContent = mBinding.customizeContent
                // Setting the text only when it differs keeps the cursor in place during
                // rebinding.
                if (customizeContent.text.toString() != data.customizeEditing) {
                    customizeContent.setText(data.customizeEditing)
                }
                nameWatcher.id = dataId
                customizeContent.removeTextChangedListener(nameWatcher)
                customizeContent.addTextChangedListener(nameWatcher)
                // Returning true consumes every IME action, so the keyboard's action key does
                // nothing here.
                customizeContent.setOnEditorActionListener { v, actionId, event ->
                    return@setOnEditorActionListener true
                }
                customizeContent.onFocusChangeListener = customizeFocusChangeListener
                mBinding.clear.setOnClickListener {
                    mBinding.customizeContent.editableText.clear()
                }
            }
        }
    }
}
