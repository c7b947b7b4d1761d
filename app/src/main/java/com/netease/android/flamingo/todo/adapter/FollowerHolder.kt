/*
 * Binds one follower row: the name, the display email, a delete button that depends on editMode,
 * and an avatar. bind fills the text and wires the delete button to the adapter's callback. It
 * then passes the avatar data to dealHeadImage. That method loads the URL with Glide, shows a
 * default drawable when the name is empty, or otherwise draws a generated letter bitmap. The
 * letter bitmap uses white text on a colour keyed by the email, or by the avatar name when the
 * email is empty.
 */
package com.netease.android.flamingo.todo.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskFollowerItemBinding

/**
 * 联系人列表的单项item
 */
class FollowerHolder constructor(
    val context: Context,
    private val editMode: Boolean,
    private val callback: (ContactUiModel) -> Unit,
    binding: TaskFollowerItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var dataId = ""

    private val mBinding = binding

    companion object {
        private fun getLetterAvatarBitmap(
            name: String,
            email: String?,
            width: Int,
            height: Int
        ): Bitmap {
            val avatarName = LetterBitmap.getAvatarName(name)
            return LetterBitmap.generateBitmap(
                avatarName,
                generateAvatarBackColor(if (TextUtils.isEmpty(email)) avatarName else email),
                width,
                height,
                Color.WHITE
            )
        }
    }

    private fun dealHeadImage(
        avatarUrl: String?,
        name: String?,
        email: String?,
        headView: ImageView,
        size: Int
    ) {
        when {
            // A non-empty URL wins even when the name is empty, and Glide crops it to a circle.
            !TextUtils.isEmpty(avatarUrl) -> {
                Glide.with(context)
                    .load(avatarUrl)
                    .optionalCircleCrop()
                    .into(headView)
            }
            // TextUtils.isEmpty is true for null too, so a null or empty name lands here, and name
            // is non-null in the else branch.
            TextUtils.isEmpty(name) -> {
                Glide.with(context).clear(headView)
                headView.setImageResource(R.drawable.default_head)
                headView.setBackgroundColor(Color.TRANSPARENT)
            }
            else -> {
                // Clearing first stops a Glide load still pending from an earlier bind of this
                // recycled view from overwriting the letter bitmap.
                Glide.with(context).clear(headView)
                headView.setImageBitmap(
                    getLetterAvatarBitmap(
                        name!!, email, size, size
                    )
                )
            }
        }
    }

    fun bind(data: ContactUiModel) {
        dataId = data.qiyeAccountId
        mBinding.apply {
            nameTv.text = data.name
            emailTv.text = data.displayEmail

            delete.autoVisibility(editMode, true)
            // The lambda captures the contact from this bind, so a recycled row reports its latest
            // contact.
            delete.setOnClickListener { callback.invoke(data) }

            val avatarUrl = data.avatar
            // A null name becomes "", which sends dealHeadImage to the default-head branch.
            val name = if (data.name == null) "" else data.name
            // The display email is preferred for the avatar colour; the main email is used only
            // when it is null.
            val email = data.displayEmail ?: data.mainEmail
            // The icon's layout width is used as both width and height, so the letter avatar is
            // square.
            dealHeadImage(avatarUrl, name, email, icon, icon.layoutParams.width)
        }
    }

}
