/*
 * Pairs a mutable list of content blocks with a creation time; create() stamps current millis and
 * starts an empty list.
 */
package com.netease.android.flamingo.im.utils

import com.netease.android.flamingo.im.uikit.business.ait.helper.ContentBlockByAt

data class MsgContentBlocks(
    val addTime: Long,
    val blocks: MutableList<ContentBlockByAt>
) {
    companion object {
        fun create() : MsgContentBlocks {
            return MsgContentBlocks(System.currentTimeMillis(), ArrayList())
        }
    }
}
