/*
 * Binds one editable contact entry (name field, email field, numbered title and delete button) in
 * a list of edit items and sends each edit, focus change and delete tap to the EditCallback. Each
 * listener carries the model id it was last bound with and ignores any event whose id no longer
 * equals dataId, so a recycled view cannot report to a model it no longer shows. The callback
 * returns an error message for the current input, and any non-empty message puts the field into
 * its error state.
 */
package com.netease.android.flamingo.client.adapter

import android.text.Editable
import android.view.View

import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.databinding.ClientItemContactEditDetailBinding
import com.netease.android.flamingo.client.model.ClientDetailEditModel
import com.netease.android.flamingo.client.model.EditContactModel

internal class ContactHolder(callback: EditCallback, binding: ClientItemContactEditDetailBinding) :
    DetailEditHolder(binding.root) {

    /**
     * modelId of the EditContactModel most recently bound, and 0 before the first bind; every
     * listener compares its own id against this value.
     */
    private var dataId: Int = 0
    private val mBinding = binding
    /**
     * Format string that receives data.position to produce the entry's title.
     */
    private val formatter = binding.root.resources.getString(R.string.contact_title_format)
    private val clickListener = object : ClickListener() {
        override fun onClick(v: View?) {
            // A click that reaches a holder now showing a different model is dropped rather than
            // deleting the wrong contact.
            if (id != dataId) return
            callback.deleteContact(id)
        }
    }
    private val nameFocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (id != dataId) return
                // Focus gain clears the error so the user can type without the error state, and
                // focus loss validates through the callback at the current layoutPosition.
                if (hasFocus) {
                    mBinding.contactName.setErrorState(false)
                } else {
                    val errorMessage = callback.checkContactName(id, layoutPosition)
                    mBinding.contactName.setErrorState(errorMessage.isNullOrEmpty().not())
                }
            }
        }
    }
    private val emailFocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (id != dataId) return
                if (hasFocus) {
                    mBinding.contactEmail.setErrorState(false)
                } else {
                    val errorMessage = callback.checkContactEmail(id, layoutPosition)
                    mBinding.contactEmail.setErrorState(errorMessage.isNullOrEmpty().not())
                }
            }
        }
    }
    private val nameWatcher by lazy {
        object : TextWatcherWithId() {
            override fun afterTextChanged(editable: Editable) {
                // The text is stored first and then validated with the extra false argument, so
                // the error state follows the input as it is typed.
                if (id != dataId) return
                callback.onContactNameChanged(id, editable.toString())
                val errorMessage = callback.checkContactName(id, layoutPosition, false)
                mBinding.contactName.setErrorState(errorMessage.isNullOrEmpty().not())
            }
        }
    }
    private val emailWatcher by lazy {
        object : TextWatcherWithId() {
            override fun afterTextChanged(editable: Editable) {
                if (id != dataId) return
                callback.onContactEmailChanged(id, editable.toString())
                val errorMessage = callback.checkContactEmail(id, layoutPosition, false)
                mBinding.contactEmail.setErrorState(errorMessage.isNullOrEmpty().not())
            }
        }
    }

    override fun bind(data: ClientDetailEditModel, position: Int) {
        if (data !is EditContactModel) return
        // dataId is updated before setText while the watchers still hold the previous id, so text
        // set for a different model fails the guard and is not reported back as an edit.
        dataId = data.modelId

        mBinding.contactName.run {
            // The error shows only for a non-empty name that checkName rejects. For example, an
            // empty name gives !(true || …) = false, so no error appears.
            setErrorState(!(data.isNameEmpty() || data.checkName(context).isNullOrEmpty()))
            setText(data.itemEditing.name)
            nameFocusChangeListener.id = dataId
            onFocusChangeListener = nameFocusChangeListener
            nameWatcher.id = dataId
            // Removing before adding keeps one registration of the shared watcher across repeated
            // binds.
            removeTextChangedListener(nameWatcher)
            addTextChangedListener(nameWatcher)
        }
        mBinding.contactEmail.run {
            setErrorState(!(data.isEmailEmpty() || data.checkEmail(context).isNullOrEmpty()))
            setText(data.itemEditing.email)
            emailFocusChangeListener.id = dataId
            onFocusChangeListener = emailFocusChangeListener
            emailWatcher.id = dataId
            removeTextChangedListener(emailWatcher)
            addTextChangedListener(emailWatcher)
        }

        mBinding.title.text = formatter.format(data.position)
        mBinding.deleteContactBtn.visibility = if (data.deleteVisible) View.VISIBLE else View.GONE
        mBinding.deleteContactBtn.run {
            clickListener.id = dataId
            setOnClickListener(clickListener)
        }
    }

    /**
     * Refreshes only the title and delete button, leaving the text fields and listeners untouched,
     * so numbering and deletability can change without rebinding the inputs.
     */
    fun bindDeleteState(data: ClientDetailEditModel) {
        if (data !is EditContactModel) return
        mBinding.title.text = formatter.format(data.position)
        mBinding.deleteContactBtn.visibility = if (data.deleteVisible) View.VISIBLE else View.GONE
    }

    /**
     * Recomputes both error states with the same empty-or-valid rule that bind uses.
     */
    override fun bindErrorState(data: ClientDetailEditModel, position: Int) {
        if (data !is EditContactModel) return
        mBinding.contactName.setErrorState(!(data.isNameEmpty() || data.checkName(mBinding.contactName.context).isNullOrEmpty()))
        mBinding.contactEmail.setErrorState(!(data.isEmailEmpty() || data.checkEmail(mBinding.contactEmail.context).isNullOrEmpty()))
    }

    /**
     * On every attach each field is disabled and then re-enabled, which leaves both fields
     * enabled.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        mBinding.contactName.isEnabled = false
        mBinding.contactName.isEnabled = true
        mBinding.contactEmail.isEnabled = false
        mBinding.contactEmail.isEnabled = true
    }
}
