/*
 * Renders a team notification as a centered line of text, with no avatar, name, status, reply or
 * emoji-reply views. bind replaces the base flow with a fixed order: load the item, hide views,
 * re-anchor the container, set the time, fill the text and then pick a background.
 * TeamNotificationHelper builds the text from the message. Emoji and @ tags are turned into spans,
 * and a team-announcement span reports its clicks to the content listener.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.data.bean.ChatMsgItem;
import com.netease.android.flamingo.im.databinding.LayoutChatItemNotificationBinding;
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil;
import com.netease.android.flamingo.im.uikit.business.session.helper.TeamNotificationHelper;

/**
 * 通知消息view处理
 */
public class ChatItemHolderNotification extends BaseChatItemHolder {

    public LayoutChatItemNotificationBinding mBinding;

    public ChatItemHolderNotification(Context context, @NonNull ViewBinding binding) {
        super(context, binding);
    }

    @Override
    public void bind(ChatMsgItem chatMsgItem) {
        // Returns without touching any view when the item or its message is null, so the views
        // keep whatever they showed before.
        if (chatMsgItem == null || chatMsgItem.getImMessage() == null) return;

        // 通知消息不显示回复和表情回复
        mItemBinding.vgItemChatReply.setVisibility(View.GONE);
        mItemBinding.emojiReplyItemChat.setVisibility(View.GONE);

        initData(chatMsgItem);
        setViewVisibility();
        adjustPosition();
        setTime();
        setContent();

        //设置背景
        setBkg();
    }

    @Override
    public void initContentBinding(LayoutInflater layoutInflater, ViewGroup container) {
        mBinding = LayoutChatItemNotificationBinding.inflate(layoutInflater, container, true);
    }

    @Override
    public void setContent() {
        String notification = TeamNotificationHelper.getTeamNotificationText(mIMMessage, mIMMessage.getSessionId());

        SpannableString spannableString = MoonUtil.identifyFaceExpressionAndATags(mContext, notification,
                mContext.getResources().getDimensionPixelSize(R.dimen.width_emj_notification), 0);
        // Adds the announcement click span to the same SpannableString, so it has to run before
        // setText.
        MoonUtil.identifyTeamAnnounce(mIMMessage, notification, spannableString, () -> {
            if (mOnMsgContentClickListener != null) {
                mOnMsgContentClickListener.onTeamAnnounceClick(mChatMsgItem);
            }
        });

        mBinding.tvItemContentNotification.setText(spannableString);
        // Without LinkMovementMethod, the clickable spans would not respond to taps.
        mBinding.tvItemContentNotification.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setViewVisibility(){
        mItemBinding.ivItemChatAvatarLeft.setVisibility(View.GONE);
        mItemBinding.ivItemChatAvatarRight.setVisibility(View.GONE);
        mItemBinding.tvItemChatNameLeft.setVisibility(View.GONE);
        mItemBinding.tvItemChatNameRight.setVisibility(View.GONE);
        mItemBinding.vgItemChatStatus.setVisibility(View.GONE);

        // The time label shows only when mShowTime is set; the container is anchored below it in
        // both cases.
        mItemBinding.tvItemChatTime.setVisibility(mShowTime ? View.VISIBLE : View.GONE);
    }

    @Override
    public void adjustPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mItemBinding.vgChatMsgContainer.getLayoutParams();
        // Centers the container horizontally below the time label, with equal left and right
        // margins.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, mItemBinding.tvItemChatTime.getId());
        layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.gap_msg_item_content_to_parent);
        layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.gap_msg_item_content_to_parent);
        mItemBinding.vgChatMsgContainer.setLayoutParams(layoutParams);
    }

    // 按文本行数选择单行或多行背景
    private void setBkg() {
        // getLineCount returns 0 until the TextView has been laid out, so the check is posted to
        // run afterwards. Text of zero or one line gets the single-line background; anything
        // longer gets the multi-line one.
        mBinding.tvItemContentNotification.post(() -> {
            if (mBinding.tvItemContentNotification.getLineCount() <= 1) {
                mBinding.vgItemContentNotification.setBackgroundResource(R.drawable.bg_chat_ntf_single_line);
            } else {
                mBinding.vgItemContentNotification.setBackgroundResource(R.drawable.bg_chat_ntf_multi_line);
            }
        });

    }
}
