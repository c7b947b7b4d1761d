/*
 * Binds the avatar row of the signature editor. It picks the image source from the model and
 * forwards avatar taps to the edit callback.
 */
package com.netease.android.flamingo.mail.signature

import android.view.View
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.mail.databinding.SignatureItemAvatarEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureAvatarModel
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel

/**
 * 编辑头像
 */
internal class AvatarHolder(callback: EditCallback, binding: SignatureItemAvatarEditDetailBinding) : DetailEditHolder(binding.root) {

    private val mBinding = binding

    private var dataId: Int = 0

    private val clickListener = object : ClickListener() {
        override fun onClick(v: View) {
            if (id != dataId) return
            callback.onAvatarClick()
        }
    }

    override fun bind(
        data: SignatureDetailEditModel,
        position: Int
    ) {
        // Any other model type returns here, so this bind sets no click listener and no image.
        if (data !is SignatureAvatarModel) return
        mBinding.avatar.setOnClickListener(clickListener)

        // A newly picked local image comes first, then a letter avatar when there is no remote
        // URL, and otherwise the remote URL. Only an empty path is skipped here, so a blank
        // selected path such as " " still goes to loadImage.
        if (!data.selectedImagePath.isNullOrEmpty()) {
            ImageUtils.loadImage(mBinding.avatar, data.selectedImagePath)
        } else if (data.avatarUrl.isNullOrBlank()) {
            // The letter avatar is built from the account's nickname and email at 40 by 40 dp.
            LetterBitmap.setLetterBitmap(mBinding.avatar,
                MailAddress(AccountManager.nickname, AccountManager.email),
                40.dp2px(),
                40.dp2px(),
                false)
        } else {
            ImageUtils.loadImage(mBinding.avatar, data.avatarUrl)
        }
    }
}
