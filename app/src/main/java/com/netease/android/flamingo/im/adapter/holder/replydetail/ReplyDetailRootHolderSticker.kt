/*
 * Shows a sticker root message in a reply-detail view by loading its image with Glide into the
 * inflated sticker layout. setContent picks the image source: the attachment's remote URL when it
 * is present, otherwise a local sticker URI resolved from catalog and chartlet. The binding is
 * lateinit, so initContentBinding must run before setContent.
 */
package com.netease.android.flamingo.im.adapter.holder.replydetail

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.sticker.StickerAttachment
import com.netease.android.flamingo.im.databinding.LayoutChatItemStickerBinding
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerManager

class ReplyDetailRootHolderSticker(
    context: Context,
    itemChatMsgBinding: ViewBinding,
) : BaseReplyDetailRootHolder(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemStickerBinding

    override fun setContent() {
        // Unchecked cast: a null attachment or one of another type throws here.
        val stickerAttachment = imMessage.attachment as StickerAttachment
        // Logged at error level on every bind.
        Log.e(
            "CHAT_PAGE",
            "setContent, sticker, catalog: ${stickerAttachment.catalog}, chartlet: ${stickerAttachment.chartlet}, imageUrl: ${stickerAttachment.imageUrl}"
        )
        // An imageUrl of null or "" falls back to the local sticker. Any other value loads the
        // URL. Failed loads show icon_chat_img_fail, and DiskCacheStrategy.ALL keeps both the
        // source data and the decoded result on disk.
        Glide.with(context)
            .load(
                if (stickerAttachment.imageUrl.isNullOrEmpty()) {
                    StickerManager.getLocalStickerUri(
                        stickerAttachment.catalog,
                        stickerAttachment.chartlet
                    )
                } else {
                    stickerAttachment.imageUrl
                }
            )
            .apply(
                RequestOptions()
                    .error(R.drawable.icon_chat_img_fail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(binding.ivItemContentSticker)
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemStickerBinding.inflate(inflater, container, true)
    }
}
