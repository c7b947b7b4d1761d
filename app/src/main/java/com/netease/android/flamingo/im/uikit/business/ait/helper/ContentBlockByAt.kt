/*
 * Holds one piece of message text after mention parsing: a user or all-members mention, or plain
 * text when yunxinId is null.
 */
package com.netease.android.flamingo.im.uikit.business.ait.helper

data class ContentBlockByAt(
    val content: String,
    val start: Int/*不含@符号，减一才是@的位置*/,
    val end: Int,
    val yunxinId: String? = null,
    val type: Int? = null
) {
    companion object {
        /**
         * Wraps the whole text as one plain block; null becomes an empty block at 0..0.
         */
        fun createNoneAt(content: String?): ContentBlockByAt {
            return ContentBlockByAt(
                content ?: "",
                0,
                content?.length ?: 0,
                null,
                null
            )
        }
    }
}
