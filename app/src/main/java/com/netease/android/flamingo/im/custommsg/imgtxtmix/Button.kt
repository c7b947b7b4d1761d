/*
 * Describes one button: its order position, label, style and link, mapped from JSON with
 * button_order and action_url renamed.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Button(
        @SerializedName("button_order")
        val buttonOrder: Int?,      //位置
        val content: String?,       //按钮内容
        val style: ButtonStyle?,    //按钮样式
        @SerializedName("action_url")
        val actionUrl: ActionUrlForButton?  //跳转链接
) : BaseModel
