/*
 * Binds one executor row of the task detail list: name, email, creator and complete labels, a
 * delete button and an avatar. The avatar comes from one of three sources: a Glide-loaded URL, a
 * default drawable, or a letter bitmap colored from the email. One click listener is reused across
 * binds and stamped with the bound account id, so a delete only reports the current contact.
 * bindTodoUpdateEvent lets an update event change the labels without a full rebind.
 */
package com.netease.android.flamingo.todo.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TodoItemContactListBinding

/**
 * 任务详情列表的RecyclerView中的执行人项
 */
class ExecutorHolder constructor(
    val context: Context,
    callback: DetailCallback,
    binding: TodoItemContactListBinding
) :
    DetailHolder(binding.root) {

    companion object {
        /**
         * The background color is derived from the email, or from the avatar letters when the
         * email is null or empty. The letters are drawn in white.
         */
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

    /**
     * Account id of the last bound contact, which the click listener checks against.
     */
    private var dataId = ""

    private val mBinding = binding

    private val clickListener = object : View.OnClickListener {
        // This id is rewritten on every bind. A click whose id no longer equals dataId is dropped
        // instead of deleting another executor.
        var id = ""

        override fun onClick(v: View) {
            if (id != dataId) {
                return
            }
            callback.deleteExecutor(id)
        }
    }

    private fun dealHeadImage(
        avatarUrl: String?,
        name: String?,
        email: String?,
        headView: ImageView,
        size: Int
    ) {
        // The first matching source wins: a non-empty URL, then an empty name gives the default
        // drawable, otherwise a letter bitmap. Glide is cleared first so a pending load for a
        // recycled view cannot overwrite the local image.
        when {
            !TextUtils.isEmpty(avatarUrl) -> {
                Glide.with(context)
                    .load(avatarUrl)
                    .optionalCircleCrop()
                    .into(headView)
            }
            TextUtils.isEmpty(name) -> {
                Glide.with(context).clear(headView)
                headView.setImageResource(R.drawable.default_head)
                headView.setBackgroundColor(Color.TRANSPARENT)
            }
            else -> {
                Glide.with(context).clear(headView)
                headView.setImageBitmap(
                    getLetterAvatarBitmap(
                        name!!, email, size, size
                    )
                )
            }
        }
    }

    override fun bind(
        dataItem: TodoDetailItem,
        position: Int,
        createMode: Boolean,
        editMode: Boolean
    ) {
        val item = dataItem as TodoDetailItem.DetailExecutor
        val executor = item.todoExecutor
        dataId = executor.contact.qiyeAccountId
        mBinding.apply {
            nameTv.text = executor.contact.name
            emailTv.text = executor.contact.displayEmail
            // A creator row reserves 56dp after the name for its label, which is hidden in create
            // mode. Other rows reset the margin to 0, because reused holders keep the old layout
            // params.
            if (executor.executor.type.isCreator()) {
                creatorLabel.visibility = if (!createMode) View.VISIBLE else View.GONE
                (nameTv.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = dp2px(56)
            } else {
                creatorLabel.visibility = View.GONE
                (nameTv.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
            }

            // Status 1 shows the complete label. Delete is shown only for status 0 while editing
            // or creating.
            completeLabel.autoVisibility(executor.executor.status == 1)

            clickListener.id = dataId
            delete.setOnClickListener(clickListener)

            delete.autoVisibility(executor.executor.status == 0 && (editMode || createMode))
            if (item.lastItem) {
                root.setBackgroundResource(R.drawable.common_bg_bottom_round_white_8)
            } else {
                root.setBackgroundResource(R.color.white)
            }


            val avatarUrl = executor.contact.avatar
            val name = if (executor.contact.name == null) "" else executor.contact.name
            // Falls back to mainEmail when displayEmail is null; the result is used only for the
            // avatar color.
            val email = executor.contact.displayEmail ?: executor.contact.mainEmail
            dealHeadImage(avatarUrl, name, email, icon, icon.layoutParams.width)
        }
    }

    fun bindTodoUpdateEvent(
        createMode: Boolean = false,
        editMode: Boolean = false,
        event: TodoUpdateEvent
    ) {
        // Type 3 marks the executor complete: it shows the label and hides delete. Type 4 hides
        // the label, and it re-shows delete only in create or edit mode. Any other type leaves the
        // row unchanged.
        when (event.type) {
            3 -> {
                mBinding.completeLabel.autoVisibility(true)
                mBinding.delete.autoVisibility(false)
            }
            4 -> {
                mBinding.completeLabel.autoVisibility(false)
                if (createMode || editMode) {
                    mBinding.delete.autoVisibility(true)
                }
            }
        }
    }

}
