/*
 * Defines the contract for rows of the client detail edit list: each row gives its kind, id,
 * whether it changed and an error message. The shared diffCallback matches rows by kind and id.
 */
package com.netease.android.flamingo.client.model

import android.content.Context

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.model.BaseModel

/**
 * 客户详情编辑
 */
interface ClientDetailEditModel : BaseModel {

    /**
     * Row kind, one of the TYPE_ constants below; diffCallback compares it together with id.
     */
    val itemType: Int

    /**
     * Rows that do not override this all report 0, so two such rows of one itemType match as the
     * same item.
     */
    val id: Int
        get() = 0

    /**
     * 是否已更改
     */
    fun modified(): Boolean = true

    /**
     * 是否填写内容有误或者为空
     */
    fun checkValidOrEmpty(context: Context): String = ""

    companion object {

        /**
         * 客户名称
         */
        const val TYPE_NAME: Int = 0

        /**
         * 客户联系人
         */
        const val TYPE_CONTACT: Int = 1

        /**
         * 添加联系人
         */
        const val TYPE_ADD_CONTACT: Int = 2

        /**
         * 标签
         */
        const val TYPE_ADD_LABEL: Int = 3

        /**
         * 备注
         */
        const val TYPE_COMMENT: Int = 4

        /**
         * diff比较
         */
        val diffCallback: DiffUtil.ItemCallback<ClientDetailEditModel> =
            object : DiffUtil.ItemCallback<ClientDetailEditModel>() {
                // Both itemType and id must match; a TYPE_CONTACT row with id 3 matches only a
                // TYPE_CONTACT row with id 3.
                override fun areItemsTheSame(
                    oldItem: ClientDetailEditModel,
                    newItem: ClientDetailEditModel,
                ): Boolean = oldItem.itemType == newItem.itemType && oldItem.id == newItem.id

                // Returns true for any pair, so DiffUtil reports no content change for matched
                // rows.
                override fun areContentsTheSame(
                    oldItem: ClientDetailEditModel,
                    newItem: ClientDetailEditModel,
                ): Boolean = true
            }

    }
}
