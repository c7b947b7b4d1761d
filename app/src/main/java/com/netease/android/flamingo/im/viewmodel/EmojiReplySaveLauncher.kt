/*
 * Persists emoji-reply records off the main thread. saveEmojiReplies switches to the IO dispatcher
 * and keeps each wrapper holding at least one quick comment. It keys each kept wrapper by its
 * message uuid and batch-inserts the entities through the view model's DAO.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.android.flamingo.im.bean.EmojiReplyDbEntity
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新表情回复记录到数据库
 */
internal class EmojiReplySaveLauncher(
    private val list: List<QuickCommentOptionWrapper>?,
    private val viewModel: ChatViewModel
) {

    suspend fun saveEmojiReplies() = withContext(Dispatchers.IO) {
        val quickCommentOptionWrapperEntityList: MutableList<EmojiReplyDbEntity> = mutableListOf()
        // Wrappers with a null or empty comment list are skipped, and a null list still reaches
        // the insert as an empty batch.
        list?.forEach { quickCommentOptionWrapper ->
            quickCommentOptionWrapper.quickCommentList?.takeIf { it.isNotEmpty() }?.let {
                quickCommentOptionWrapperEntityList?.add(
                    EmojiReplyDbEntity(quickCommentOptionWrapper.key.uuid, quickCommentOptionWrapper)
                )
            }
        }
        viewModel.imDatabase.imDao().insertEmojiReplies(quickCommentOptionWrapperEntityList)
    }

}
