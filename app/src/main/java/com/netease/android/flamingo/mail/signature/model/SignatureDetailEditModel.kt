/*
 * Defines the common contract for rows of the signature detail editor. Each row reports a type
 * constant and an id, may hold edit state, and returns a validation message. A shared DiffUtil
 * callback matches rows by both type and id. The defaults describe a row with nothing to edit:
 * empty content, never modified and always valid.
 */
package com.netease.android.flamingo.mail.signature.model

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.model.BaseModel

/**
 * 签名设置 - 签名详情编辑 item model
 **/
interface SignatureDetailEditModel : BaseModel, EditableModel {
    val itemType: Int

    /**
     * Rows that keep this default all share id 0, so they are told apart only by itemType.
     */
    val id: Int
        get() = 0

    override fun isContentEmpty(): Boolean {
        return true
    }

    fun modified(): Boolean {
        return false
    }

    /**
     * @return 校验不通过时的提示文案，通过则返回空字符串
     */
    fun checkValidOrEmpty(context: Context): String {
        return ""
    }

    companion object {
        const val TYPE_AVATAR = 0
        const val TYPE_NAME = 1
        const val TYPE_POSITION = 2
        const val TYPE_COMPANY = 3
        const val TYPE_EMAIL = 4
        const val TYPE_PHONE_NUMBER = 5
        const val TYPE_ADDRESS = 6
        const val TYPE_ADD = 7
        const val TYPE_OPEN = 8
        const val TYPE_STYLE = 9
        const val TYPE_FOOTER = 10
        const val TYPE_DELETE = 11
        const val TYPE_CUSTOMIZE = 12

        const val NAME_LENGTH_LIMIT = 25
        const val OTHER_LENGTH_LIMIT = 100

        val diffCallback: DiffUtil.ItemCallback<SignatureDetailEditModel> = object:
            DiffUtil.ItemCallback<SignatureDetailEditModel>() {
            override fun areItemsTheSame(oldItem: SignatureDetailEditModel,
                                         newItem: SignatureDetailEditModel): Boolean {
                return oldItem.itemType == newItem.itemType && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SignatureDetailEditModel,
                                            newItem: SignatureDetailEditModel): Boolean {
                // Rows matched by type and id are always reported as unchanged, so a diff yields
                // only inserts, removals and moves, never content updates.
                return true
            }
        }
    }
}
