/*
 * Binds the add-custom-signature row. Tapping it asks the edit callback to create a custom
 * signature, and focusing it hides the soft keyboard.
 */
package com.netease.android.flamingo.mail.signature

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.netease.android.flamingo.mail.databinding.SignatureItemAddEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel

/**
 * 添加自定义签名
 */
internal class AddHolder(callback: EditCallback, binding: SignatureItemAddEditDetailBinding) : DetailEditHolder(binding.root) {

    private val mBinding = binding

    /**
     * Created once per holder and attached again on every bind.
     */
    private val clickListener = View.OnClickListener {
        callback.createCustomize()
    }

    override fun bind(
        data: SignatureDetailEditModel,
        position: Int
    ) {
        mBinding.root.setOnClickListener(clickListener)

        // When the row gains focus, the keyboard is hidden only if the input method is active for
        // this view.
        mBinding.root.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val mInputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (mInputMethodManager.isActive(v)) {
                    mInputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
    }
}
