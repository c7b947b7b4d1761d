/*
 * Binds the row that deletes the whole signature: for a SignatureDeleteModel, a tap anywhere on
 * the row calls EditCallback.onDeleteSign.
 */
package com.netease.android.flamingo.mail.signature

import android.view.View
import com.netease.android.flamingo.mail.databinding.SignatureItemDeleteEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDeleteModel
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel

class DeleteHolder(
    callback: EditCallback,
    binding: SignatureItemDeleteEditDetailBinding
) : DetailEditHolder(binding.root) {
    private var dataId = 0
    private val mBinding: SignatureItemDeleteEditDetailBinding = binding

    /**
     * Built once per holder and reattached on each bind; the callback takes no id, so one listener
     * serves any row.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener {
        callback.onDeleteSign()
    }

    override fun bind(data: SignatureDetailEditModel, position: Int) {
        when (data) {
            is SignatureDeleteModel -> {
                dataId = data.modelId

                mBinding.root.setOnClickListener(clickListener)
            }
        }
    }
}
