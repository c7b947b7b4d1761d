/*
 * Renders a sticker chat message by loading its picture with Glide into the content image view. A
 * remote imageUrl is preferred; otherwise the picture comes from StickerManager, using the
 * attachment's catalog and chartlet. Only long press is wired, and the sticker holder excludes the
 * same extra menu operation as the image holder.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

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

class ChatItemHolderSticker(
    context: Context,
    itemChatMsgBinding: ViewBinding
) :
    BaseChatItemHolder(context, itemChatMsgBinding) {
    private lateinit var binding: LayoutChatItemStickerBinding

    /**
     * Adds operation id 1002 to the base exclusions for sticker messages.
     */
    override fun addMsgOpExcludeItems(excludeSet: HashSet<Int>) {
        super.addMsgOpExcludeItems(excludeSet)
        excludeSet.add(1002)
    }

    override fun setContent() {
        val stickerAttachment: StickerAttachment =
            imMessage.attachment as StickerAttachment

        Log.e(
            "CHAT_PAGE",
            "setContent, sticker, catalog: ${stickerAttachment.catalog}, chartlet: ${stickerAttachment.chartlet}, imageUrl: ${stickerAttachment.imageUrl}"
        )
        // isNullOrEmpty treats both null and "" as missing, so any absent URL falls back to the
        // local sticker URI. A failed load shows icon_chat_img_fail, and DiskCacheStrategy.ALL
        // caches both the source data and the decoded result.
        Glide.with(context)
            .load(
                if (!stickerAttachment.imageUrl.isNullOrEmpty()) {
                    stickerAttachment.imageUrl
                } else {
                    StickerManager.getLocalStickerUri(
                        stickerAttachment.catalog,
                        stickerAttachment.chartlet
                    )
                }
            )
            .apply(
                RequestOptions()
                    .error(R.drawable.icon_chat_img_fail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(binding.ivItemContentSticker)
        // No click listener is set, so a short tap does nothing here beyond the base holder.
        binding.vgItemContentSticker.setOnLongClickListener(this)
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemStickerBinding.inflate(inflater, container, true)
    }

}
