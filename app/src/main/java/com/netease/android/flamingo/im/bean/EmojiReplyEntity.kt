/*
 * Bundles an emoji reply's sender name, avatar and email with its quick-comment option.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.model.BaseModel
import com.netease.nimlib.sdk.msg.model.QuickCommentOption

/**
 * 包含回复emoji人的基本信息和emoji值（目前只有一个），方便显示
 */
data class EmojiReplyEntity(
    var fromName: String? = null,
    var fromAvatar: String? = null,
    var fromEmail: String? = null,
    var comment: QuickCommentOption? = null
): BaseModel {
    /**
     * Only the comment matters here; sender fields may stay null.
     */
    fun validate() = comment != null
}
