/*
 * Binds the footer option row of the signature editor to a SignatureFooterModel: the checkbox
 * starts from showFooterEditing, tapping either text label flips the checkbox, and every checkbox
 * change is reported through onFooterChanged. Both listeners are created once per holder and read
 * dataId, so they always report the row most recently bound.
 */
package com.netease.android.flamingo.mail.signature

import android.view.View
import android.widget.CompoundButton
import com.netease.android.flamingo.mail.databinding.SignatureItemFooterEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureFooterModel

internal class FooterHolder(
    callback: EditCallback,
    private val mBinding: SignatureItemFooterEditDetailBinding
) : DetailEditHolder(mBinding.root) {
    /**
     * Refreshed on each bind, so the shared listeners report the currently bound row's id rather
     * than the id present when they were created.
     */
    private var dataId = 0

    private val clickListener: ClickListener by lazy {
        object : ClickListener() {
            override fun onClick(v: View) {
                mBinding.checkBox.setChecked(!mBinding.checkBox.isChecked)
            }
        }
    }

    private val checkListener: CheckListener by lazy {
        object : CheckListener() {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                callback.onFooterChanged(dataId, isChecked)
            }
        }
    }

    override fun bind(data: SignatureDetailEditModel, position: Int) {
        if (data is SignatureFooterModel) {
            dataId = data.modelId
            // On a recycled holder, the earlier bind's checkListener is still attached here, so
            // this call may report the model's own value back under the new dataId.
            mBinding.checkBox.setChecked(data.showFooterEditing)
            mBinding.tvAfter.setOnClickListener(clickListener)
            mBinding.tvAhead.setOnClickListener(clickListener)
            mBinding.checkBox.setOnCheckedChangeListener(checkListener)
        }
    }
}
