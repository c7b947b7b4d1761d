/*
 * Binds the client name edit row: it shows the model's editing text, marks the field as errored
 * when validation returns a message, and forwards each text change to EditCallback. One focus
 * listener and one text watcher are created lazily per holder and re-pointed at the current model
 * on each bind. Both ignore events whose id no longer matches dataId.
 */
package com.netease.android.flamingo.client.adapter

import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.netease.android.flamingo.client.databinding.ClientItemNameEditDetailBinding
import com.netease.android.flamingo.client.model.ClientDetailEditModel
import com.netease.android.flamingo.client.model.ClientNameModel

internal class NameHolder(
    callback: EditCallback,
    binding: ClientItemNameEditDetailBinding,
) : DetailEditHolder(binding.root) {

    private val mBinding = binding

    /**
     * Id of the model currently bound; the listeners compare their own id with it to drop stale
     * events.
     */
    private var dataId = 0

    private val nameFocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Gaining focus clears the error mark. Losing focus runs a full check with the
                // default toast and marks the field if a message comes back.
                if (id != dataId) return
                if (hasFocus) {
                    mBinding.clientName.setErrorState(false)
                } else {
                    val error = callback.checkModel(id, layoutPosition)
                    mBinding.clientName.setErrorState(!TextUtils.isEmpty(error))
                }
            }
        }
    }
    private val nameWatcher by lazy {
        object : TextWatcherWithId() {
            override fun afterTextChanged(editable: Editable) {
                if (id != dataId) return
                callback.onNameChanged(id, editable.toString())
                // Checks quietly (needToast false), so typing updates the mark without raising a
                // toast on every change.
                val error = callback.checkModel(id, layoutPosition, false)
                mBinding.clientName.setErrorState(!TextUtils.isEmpty(error))
            }
        }
    }

    override fun bind(data: ClientDetailEditModel, position: Int) {
        if (data !is ClientNameModel) return
        dataId = data.modelId

        val context = mBinding.clientName.context
        mBinding.clientName.setErrorState(!TextUtils.isEmpty(data.checkValidOrEmpty(context)))
        // The watcher from the previous bind is still attached here and keeps its old id until
        // below, so its guard drops this setText. For example, rebinding from model 3 to model 7
        // sets dataId to 7 first while the watcher still holds 3, so model 3 is not overwritten
        // with model 7's text.
        mBinding.clientName.setText(data.nameEditing)

        nameFocusChangeListener.id = dataId
        mBinding.clientName.setOnFocusChangeListener(nameFocusChangeListener)
        nameWatcher.id = dataId
        // Removing before adding keeps the single watcher instance from being registered twice
        // when the holder is rebound.
        mBinding.clientName.removeTextChangedListener(nameWatcher)
        mBinding.clientName.addTextChangedListener(nameWatcher)
    }

    override fun bindErrorState(data: ClientDetailEditModel, position: Int) {
        val context = mBinding.clientName.context
        // Refreshes only the error mark for a PayloadErrorState update, leaving the text and
        // listeners as they were bound.
        mBinding.clientName.setErrorState(!TextUtils.isEmpty(data.checkValidOrEmpty(context)))
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // toggle the enabled state of the name field once the view is attached
        mBinding.clientName.isEnabled = false
        // The field always ends up enabled after attach, whatever its state before.
        mBinding.clientName.isEnabled = true
    }
}
