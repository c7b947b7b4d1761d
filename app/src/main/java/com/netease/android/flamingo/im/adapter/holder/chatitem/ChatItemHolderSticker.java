/*
 * Renders a sticker message. StickerManager turns the attachment's catalog and chartlet into a
 * URI, and Glide loads that URI into the sticker image. Background and padding appear only for
 * replies or messages with emoji replies.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.custommsg.sticker.StickerAttachment;
import com.netease.android.flamingo.im.databinding.LayoutChatItemStickerBinding;
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerManager;

import java.util.HashSet;

/**
 * 贴图类型的消息view处理
 */
public class ChatItemHolderSticker extends BaseChatItemHolder{

    // 贴图内容
    public LayoutChatItemStickerBinding mBinding;

    public ChatItemHolderSticker(Context context, @NonNull ViewBinding binding) {
        super(context, binding);
    }

    @Override
    public void addMsgOpExcludeItems(@NonNull HashSet<Integer> excludeItems) {
        super.addMsgOpExcludeItems(excludeItems);
        // Excludes op id 1002, the same as the image holder does.
        excludeItems.add(1002);
    }

    @Override
    public boolean enableContentBkg() {
        return isReplyMessage() || hasEmojiReply();
    }

    @Override
    public boolean enableContentPadding() {
        return isReplyMessage() || hasEmojiReply();
    }

    @Override
    public void initContentBinding(LayoutInflater layoutInflater, ViewGroup container) {
        mBinding = LayoutChatItemStickerBinding.inflate(layoutInflater, container, true);
    }

    @Override
    public void setContent() {
        // The cast assumes a StickerAttachment; any other attachment type throws
        // ClassCastException.
        StickerAttachment stickerAttachment = (StickerAttachment) mIMMessage.getAttachment();

        String contentInfo = "setContent, sticker, catalog: " + stickerAttachment.getCatalog() + ", chartlet: " + stickerAttachment.getChartlet();

        // A failed load shows the failed-image icon. DiskCacheStrategy.NONE keeps this load out of
        // Glide's disk cache.
        Glide.with(mContext)
                .load(StickerManager.getInstance().getStickerUri(stickerAttachment.getCatalog(), stickerAttachment.getChartlet()))
                .apply(new RequestOptions()
                        .error(R.drawable.icon_chat_img_fail)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(mBinding.ivItemContentSticker);

        // Only long click is wired, so a tap on a sticker fires no content callback from this
        // class.
        mBinding.vgItemContentSticker.setOnLongClickListener(this);
    }

}
