/*
 * Binds one executor row with its name, its email, a completion time shown only for finished
 * entries, and an avatar. The avatar is loaded by Glide when a URL exists. Without a URL it is a
 * letter bitmap drawn from the name, and without a name it is a default drawable. Clicks pass the
 * bound executor to the callback the adapter supplied.
 */
package com.netease.android.flamingo.task

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskExecutorItemBinding
import com.netease.android.flamingo.todo.videomodel.TodoExecutor

class ExecutorHolder(
    val context: Context,
    private val callback: (TodoExecutor) -> Unit,
    binding: TaskExecutorItemBinding
) : DetailHolder(binding.root) {

    companion object {

        /**
         * 生成没有头像的默认头像
         */
        private fun getLetterAvatarBitmap(
            name: String,
            email: String?,
            bitmapWidth: Int,
            bitmapHeight: Int
        ): Bitmap {
            val avatar: String = LetterBitmap.getAvatarName(name)
            // The email picks the background colour, or the avatar letters do when the email is
            // empty; the drawn letters always come from the name.
            val bitmap: String = if (TextUtils.isEmpty(email)) {
                avatar
            } else {
                email!!
            }
            return LetterBitmap.generateBitmap(
                avatar,
                generateAvatarBackColor(bitmap),
                bitmapWidth,
                bitmapHeight,
                Color.WHITE
            )
        }

    }

    private val mBinding: TaskExecutorItemBinding = binding

    private var dataId: String? = ""

    private fun dealHeadImage(
        avatar: String?,
        nickName: String?,
        email: String?,
        headImage: ImageView,
        size: Int
    ) {
        if (TextUtils.isEmpty(avatar)) {
            // Cancels any Glide request still tied to this recycled view, so a late load cannot
            // replace the local image set below.
            Glide.with(context).clear(headImage)
            if (TextUtils.isEmpty(nickName)) {
                headImage.setImageResource(R.drawable.default_head)
                // Clears any background color left on a recycled view.
                headImage.setBackgroundColor(Color.TRANSPARENT)
                return
            }
            // nickName is known to be non-empty here, so the !! cannot throw; the bitmap is square
            // at the given size.
            headImage.setImageBitmap(getLetterAvatarBitmap(nickName!!, email, size, size))
            return
        }

        Glide.with(context).load(avatar).optionalCircleCrop()
            .into(headImage)
    }

    override fun bind(executor: TodoExecutor, position: Int) {
        dataId = executor.contact.qiyeAccountId
        mBinding.nameTv.text = executor.contact.name
        mBinding.emailTv.text = executor.contact.email()
        mBinding.root.setOnClickListener {
            callback.invoke(executor)
        }
        // A missing completion time becomes -1, so it falls into the blank branch below.
        val completedTime = executor.executor.completedTime ?: -1L
        // Status 0 or no time leaves the field blank, which also clears text left on a recycled
        // row.
        if (executor.executor.status == 0 || completedTime < 0) {
            mBinding.completeTime.text = ""
        } else {
            // Times within the current year use a pattern without the year; older ones include it.
            mBinding.completeTime.text = if (TimeFormatter.isSameYear(completedTime)) {
                TimeFormatter.formatDate(completedTime, "MM.dd HH:mm")
            } else {
                TimeFormatter.formatDate(completedTime, "yyyy.MM.dd HH:mm")
            }
        }

        // A null name becomes empty, which makes dealHeadImage show the default drawable.
        val nickName = executor.contact.name ?: ""
        // The icon's layout width sets the letter bitmap size, so the bitmap fits only when that
        // width is a fixed pixel value.
        dealHeadImage(
            executor.contact.avatar, nickName,
            executor.contact.email(),
            mBinding.icon, mBinding.icon.layoutParams.width
        )
    }
}
