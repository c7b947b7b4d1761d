package com.netease.android.flamingo.im.bean

/**
 * Emoji列表关联的实体类
 * @param[id] emoji的唯一id
 * @param[text] emoji的名称
 * @param[range] emoji在写作text中的位置
 * @param[assetPath] main下的assets路径
 */
data class EmojiEntity(
    val id: Long,
    val text: String,
    val range: Int,
    val assetPath: String
)
