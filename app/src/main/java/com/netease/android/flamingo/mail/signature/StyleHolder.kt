/*
 * Binds a style row in the signature edit list. It loads the model's style icon and sends taps on
 * the content area to the callback's onStyleClick. Models of any other type are ignored.
 */
package com.netease.android.flamingo.mail.signature

import android.view.View
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.mail.databinding.SignatureItemStyleEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureStyleModel

class StyleHolder(callback: EditCallback, private val mBinding: SignatureItemStyleEditDetailBinding) :
    DetailEditHolder(mBinding.root) {

    private var dataId = 0

    /**
     * Built on the first bind and reused for every later bind of this holder, so rebinding never
     * creates a new listener.
     */
    private val clickListener by lazy {
        object : ClickListener() {
            override fun onClick(v: View) {
                callback.onStyleClick()
            }
        }
    }

    override fun bind(data: SignatureDetailEditModel, position: Int) {
        if (data is SignatureStyleModel) {
            this.dataId = data.modelId
            ImageUtils.loadImage(mBinding.styleIcon, data.styleIcon)
            mBinding.contentLayout.setOnClickListener(clickListener)
        }
    }

}
