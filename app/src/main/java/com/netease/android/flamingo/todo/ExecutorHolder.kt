/*
 * Binds one executor row of a task list, showing the contact's name, email, completion time and
 * avatar. bind fills the text views and routes row clicks to the optional callback with the item
 * and null extras. It then formats the completion time, showing it only for a finished executor
 * with a known time. dealHeadImage picks the avatar, loading the URL through Glide, or drawing a
 * letter bitmap colored from the email, or using a default image.
 */
package com.netease.android.flamingo.todo

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.todo.databinding.TaskExecutorItemBinding

class ExecutorHolder(
    binding: TaskExecutorItemBinding,
    private val callback: ((item: ListItem, extras: Map<String, Any>?) -> Any?)?
) : ListHolder<TodoExecutor>(binding) {

    private val mBinding: TaskExecutorItemBinding

    private var dataId: String = ""
    init {
        mBinding = binding
    }

    override fun bind(data: TodoExecutor, position: Int) {
        dataId = data.contact.qiyeAccountId
        mBinding.nameTv.text = data.contact.name
        mBinding.emailTv.text = data.contact.displayEmail

        // The listener is replaced on every bind, so a recycled row reports its current item and
        // not an earlier one.
        mBinding.root.setOnClickListener {
            callback?.invoke(data, null)
        }

        val completeTimeLong: Long = data.executor.completeTime ?: -1

        // Read as (status is 0) or (no time): for example, status 0 with any time gives blank,
        // status null with time 1000 shows the time, and a missing time (-1) always gives blank.
        if (data.executor.status != null && data.executor.status == 0 || completeTimeLong < 0) {
            mBinding.completeTime.text = ""
        } else {
            // Times in the current year leave out the year, so an earlier year shows as yyyy.MM.dd
            // HH:mm.
            val timeString = if (TimeFormatter.isSameYear(completeTimeLong)) {
                TimeFormatter.formatDate(completeTimeLong, "MM.dd HH:mm")
            } else {
                TimeFormatter.formatDate(completeTimeLong, "yyyy.MM.dd HH:mm")
            }
            mBinding.completeTime.text = timeString
        }

        val headIconUrl = data.contact.avatar

        val name: String = data.contact.name ?: ""
        // Prefers displayEmail and falls back to mainEmail; it only sets the letter avatar's
        // background color.
        val email: String? = data.contact.displayEmail ?: data.contact.mainEmail
        dealHeadImage(headIconUrl, name, email, mBinding.icon, mBinding.icon.layoutParams.width)
    }

    private fun dealHeadImage(
        headIconUrl: String?,
        name: String?,
        email: String?,
        imageView: ImageView,
        size: Int
    ) {
        if (!TextUtils.isEmpty(headIconUrl)) {
            Glide.with(itemView.context)
                .load(headIconUrl)
                .optionalCircleCrop()
                .into(imageView)
        } else {
            // Clears any Glide request left on the recycled view so a late image load cannot
            // overwrite the letter or default avatar set below.
            Glide.with(itemView.context).clear(imageView)
            // The non-empty check also rules out null, which the !! below relies on.
            if (!TextUtils.isEmpty(name)) {
                imageView.setImageBitmap(
                    getLetterAvatarBitmap(
                        name!!,
                        email,
                        size,
                        size
                    )
                )
            } else {
                imageView.setImageResource(R.drawable.default_head)
                imageView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    companion object {
        private fun getLetterAvatarBitmap(
            contactName: String,
            mainEmail: String?,
            width: Int, height: Int
        ): Bitmap {
            val avatarName: String = LetterBitmap.getAvatarName(contactName)
            // An empty email falls back to the avatar name, so contacts with the same email, or
            // with no email and the same name, get the same color.
            val avatarColorSource = if (TextUtils.isEmpty(mainEmail)) {
                avatarName
            } else {
                mainEmail
            }
            val bg = generateAvatarBackColor(avatarColorSource)
            return LetterBitmap.generateBitmap(avatarName, bg, width, height, Color.WHITE)
        }
    }
}
