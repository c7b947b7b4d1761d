/*
 * Binds one selectable contact row: check state, name, email and an avatar that Glide loads from a
 * URL or that is drawn as a letter bitmap. The shared click listener carries the id set in bind
 * and forwards it to the callback; bindCheckState refreshes only the checkbox.
 */
package com.netease.android.flamingo.client.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.databinding.ClientItemContactSelectBinding
import com.netease.android.flamingo.client.model.ClientContactSelectModel
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackColor

class ClientContactSelectHolder(
    val context: Context,
    callback: ContactSelectItemClickCallback,
    binding: ClientItemContactSelectBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val mBinding: ClientItemContactSelectBinding = binding

    private var dataId: String = ""

    private val clickListener: ContactClickListener = object : ContactClickListener() {
        override fun onClick(v: View?) {
            // Drops the click when the listener's id differs from the id last bound to this
            // holder.
            if (id != dataId) return
            callback.onItemClick(id)
        }
    }

    /**
     * A null or empty avatarUrl falls back to a letter avatar, or to the default head image on a
     * transparent background when the name is also empty.
     */
    private fun dealHeadImage(avatarUrl: String?, name: String?, email: String?, headView: ImageView, size: Int) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).load(avatarUrl).optionalCircleCrop().into(headView)
        } else {
            // Clearing first stops an earlier Glide load for this recycled view from replacing the
            // local image later.
            Glide.with(context).clear(headView)
            if (TextUtils.isEmpty(name)) {
                headView.setImageResource(R.drawable.default_head)
                headView.setBackgroundColor(Color.TRANSPARENT)
                return
            }
            val bitmap = getLetterAvatarBitmap(name, email, size, size)
            headView.setImageBitmap(bitmap)
        }
    }

    fun bind(data: ClientContactSelectModel) {
        dataId = data.contact.contact_id
        mBinding.root.setOnClickListener(clickListener.apply { id = dataId })
        mBinding.checkTv.isChecked = data.checked
        mBinding.nameTv.text = data.contact.contact_name
        mBinding.emailTv.text = data.contact.email
        dealHeadImage(
            data.contact.avatar, data.contact.contact_name,
            data.contact.email, mBinding.icon, mBinding.icon.layoutParams.width
        )
    }

    fun bindCheckState(data: ClientContactSelectModel) {
        mBinding.checkTv.isChecked = data.checked
    }

    companion object {
        private fun getLetterAvatarBitmap(name: String?, email: String?, width: Int, height: Int): Bitmap {
            val avatarName = LetterBitmap.getAvatarName(name)
            // The background color is derived from the email, or from the avatar name when the
            // email is empty.
            val rgb = generateAvatarBackColor(if (TextUtils.isEmpty(email)) avatarName else email)
            return LetterBitmap.generateBitmap(avatarName, rgb, width, height, -0x1)
        }
    }
}
