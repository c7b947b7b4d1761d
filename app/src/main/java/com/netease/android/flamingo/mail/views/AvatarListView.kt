/*
 * Shows a row of up to three 40dp letter avatars for a list of mail addresses. setData first makes
 * all three image views visible and resets the third slot's start margin, then picks a layout by
 * list size. More than three addresses shows the first two avatars and a count badge in the third
 * slot. Exactly three shows all three. Two addresses use the first and third slots with the middle
 * one hidden.
 */
package com.netease.android.flamingo.mail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.AvatarListLayoutBinding

class AvatarListView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inflated and attached to this layout during construction, whichever constructor is used.
     */
    val binding = AvatarListLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private fun loadAvatar(mailAddress: MailAddress, imageView: ImageView) {
        LetterBitmap.setLetterBitmap(
            imageView,
            mailAddress,
            40.dp2px(),
            40.dp2px(),
            false
        )
    }

    fun setData(list: List<MailAddress>) {
        val size = list.size
        binding.avatar1.visibility = VISIBLE
        binding.avatar2.visibility = VISIBLE
        binding.avatar3.visibility = VISIBLE
        (binding.avatar3.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (size == 2) {
                marginStart = 40.dp2px()
            } else {
                marginStart = 48.dp2px()
            }
            binding.avatar3.layoutParams = this
        }

        // For 5 addresses, the first two get their avatars and the third slot shows the text "5"
        // drawn on the light grey/dark colour pair. The badge shows the total count, not the
        // remainder.
        if (size > 3) {
            loadAvatar(list[0], binding.avatar1)
            loadAvatar(list[1], binding.avatar2)
            (size.toString()).let {
                LetterBitmap.generateLetterBitmap(
                    AppContext.getColor(R.color.c_F4F4F5),
                    AppContext.getColor(R.color.c_262A33),
                    40.dp2px(),
                    40.dp2px(),
                    MailAddress(it, it),
                    false,
                    0,
                    true
                )
            }?.run {
                // The bitmap is set only when generateLetterBitmap returns non-null.
                binding.avatar3.setImageBitmap(this)
            }
        } else if (size == 3) {
            loadAvatar(list[0], binding.avatar1)
            loadAvatar(list[1], binding.avatar2)
            loadAvatar(list[2], binding.avatar3)
        } else if (size > 1) {
            binding.avatar2.visibility = INVISIBLE
            loadAvatar(list[0], binding.avatar1)
            loadAvatar(list[1], binding.avatar3)
        }
    }
}
