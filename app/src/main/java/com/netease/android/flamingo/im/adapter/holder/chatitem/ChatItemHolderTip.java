/*
 * Renders a tip message as centered text, with the time label as the only item chrome, anchored
 * the same way as a notification. The text comes from the message content. If that is empty, it
 * comes from the remote extension's "content" entry, or from a fixed default notice when the
 * extension is null or empty. Emoji and @ tags are then turned into spans.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.data.bean.ChatMsgItem;
import com.netease.android.flamingo.im.databinding.LayoutChatItemTipBinding;
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil;

import java.util.Map;

/**
 * Tip消息view处理
 * 特殊消息的处理，隐藏头像、昵称等
 */
public class ChatItemHolderTip extends BaseChatItemHolder {

    // 消息内容
    public LayoutChatItemTipBinding mBinding;

    public ChatItemHolderTip(Context context, @NonNull ViewBinding binding) {
        super(context, binding);
    }

    @Override
    public void bind(ChatMsgItem chatMsgItem) {
        if (chatMsgItem == null || chatMsgItem.getImMessage() == null) return;

        initData(chatMsgItem);
        setViewVisibility();
        adjustPosition();
        setTime();
        setContent();
    }

    @Override
    public void initContentBinding(LayoutInflater layoutInflater, ViewGroup container) {
        mBinding = LayoutChatItemTipBinding.inflate(layoutInflater, container, true);
    }

    @Override
    public void setContent() {
        String content;
        // TextUtils.isEmpty treats null content the same as empty content, so both fall through to
        // the remote extension.
        if (TextUtils.isEmpty(mIMMessage.getContent())) {
            //如果消息的 content 字段是空且 Remote Extension 字段不空，
            // 那么显示 Remote Extension 中 "content" 字段的值。
            Map<String, Object> remoteExtension = mIMMessage.getRemoteExtension();
            if (remoteExtension != null && !remoteExtension.isEmpty()) {
                // The cast assumes a String value. A map without the key yields null, and a value
                // of another type throws ClassCastException.
                content = (String) remoteExtension.get("content");
            } else {
                //返回默认的提示语
                content = "未知通知提醒";
            }

        } else {
            content = mIMMessage.getContent();
        }

        SpannableString spannableString = MoonUtil.identifyFaceExpressionAndATags(mContext, content,
                mContext.getResources().getDimensionPixelSize(R.dimen.width_emj_notification), 0);

        mBinding.tvItemContentTip.setText(spannableString);

        // Lets any clickable @ spans built above receive taps.
        mBinding.tvItemContentTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setViewVisibility() {
        // Tips carry no sender details: both avatars, both names and the status group are hidden.
        mItemBinding.ivItemChatAvatarLeft.setVisibility(View.GONE);
        mItemBinding.ivItemChatAvatarRight.setVisibility(View.GONE);
        mItemBinding.tvItemChatNameLeft.setVisibility(View.GONE);
        mItemBinding.tvItemChatNameRight.setVisibility(View.GONE);
        mItemBinding.vgItemChatStatus.setVisibility(View.GONE);

        mItemBinding.tvItemChatTime.setVisibility(mShowTime ? View.VISIBLE : View.GONE);
    }

    @Override
    public void adjustPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mItemBinding.vgChatMsgContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Same anchoring as the notification holder: centered below the time label, with equal
        // side margins.
        layoutParams.addRule(RelativeLayout.BELOW, mItemBinding.tvItemChatTime.getId());
        layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.gap_msg_item_content_to_parent);
        layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.gap_msg_item_content_to_parent);
        mItemBinding.vgChatMsgContainer.setLayoutParams(layoutParams);
    }
}
