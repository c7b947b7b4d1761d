/*
 * Renders a plain text message as link-aware text inside a bubble that always has background and
 * padding. setContent styles the bubble first. It then builds one SpannableString with emoticons,
 * @ mentions and URLs highlighted in the link color, and sends URL taps to the content listener.
 * After a long click, URL taps are ignored until a KEY_MSG_OP_DISMISS event on the bus clears the
 * flag and collapses the text selection.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.databinding.LayoutChatItemTxtBinding;
import com.netease.android.flamingo.im.event.MsgOpDismissEvent;
import com.netease.android.flamingo.im.uikit.business.recent.TeamMemberAitHelper;
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil;
import com.netease.android.flamingo.im.uikit.common.util.string.StringUtil;
import com.netease.android.flamingo.im.utils.UrlUtil;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 文本消息view处理
 */
public class ChatItemHolderTxt extends BaseChatItemHolder {

    // 消息内容
    public LayoutChatItemTxtBinding mBinding;
    public boolean mDisableUrlClick; // 长按后禁用链接点击, 操作菜单关闭后恢复

    public ChatItemHolderTxt(Context context, @NonNull ViewBinding binding) {
        super(context, binding);
    }

    @Override
    public void initContentBinding(LayoutInflater layoutInflater, ViewGroup container) {
        mBinding = LayoutChatItemTxtBinding.inflate(layoutInflater, container, true);
    }

    @Override
    public void initOnCreate() {
        super.initOnCreate();
        // The cast requires the holder's Context to be a LifecycleOwner; the observer lives as
        // long as that owner, not as long as this holder.
        LiveEventBus.get("KEY_MSG_OP_DISMISS", MsgOpDismissEvent.class).observe((LifecycleOwner) mContext, msgOpDismissEvent -> {
            mDisableUrlClick = false;
            mBinding.tvItemContentTxt.setSelection(0, 0);
        });
    }

    @Override
    public boolean enableContentBkg() {
        return true;
    }

    @Override
    public boolean enableContentPadding() {
        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        mDisableUrlClick = true;
        // The flag is set before the base long-click handling runs, so any URL tap from then on is
        // dropped.
        return super.onLongClick(view);
    }

    @Override
    public void setContent() {
        // Runs first so that background, padding and text color match the bubble side before the
        // text is set.
        updateUI();
        //表情format
        String content = StringUtil.replaceLineBreak(mIMMessage.getContent());
        SpannableString spannableString = MoonUtil.replaceEmoticons(mContext, content, mContext.getResources().getDimensionPixelSize(R.dimen.width_emj_msg_content), 0);
        //链接高亮处理
        UrlUtil.setUrlClickable(content,
                TeamMemberAitHelper.highlightAit(mChatMsgItem, spannableString, AppContext.INSTANCE.getColor(R.color.txt_link), mOnMsgContentClickListener),
                spannableString,
                AppContext.INSTANCE.getColor(R.color.txt_link), url -> {
                    // Skipped when no listener is set or while a long click has not yet been
                    // dismissed.
                    if (mOnMsgContentClickListener != null && !mDisableUrlClick) {
                        mOnMsgContentClickListener.onTxtUrlClick(mChatMsgItem, url);
                    }
                });

        // 文本
        mBinding.tvItemContentTxt.setText(spannableString);
        // Without this, the URL and mention spans would not receive taps.
        mBinding.tvItemContentTxt.setMovementMethod(LinkMovementMethod.getInstance());

        mBinding.tvItemContentTxt.setOnLongClickListener(this);
        mBinding.vgItemContentTxt.setOnLongClickListener(this);
        // 选中text高亮的背景
        mBinding.tvItemContentTxt.setHighlightColor(mIsLeft ? AppContext.INSTANCE.getColor(R.color.txt_select_highlight) :
                AppContext.INSTANCE.getColor(R.color.txt_select_highlight));
    }

    private int getTextColor() {
        // The left and right bubble sides use different text colors.
        return mIsLeft == true ? AppContext.INSTANCE.getColor(R.color.main_black_txt) : AppContext.INSTANCE.getColor(R.color.txt_content_right);
    }

    public void updateUI() {
        setContentBkg();
        setContentPadding();

        mBinding.tvItemContentTxt.setTextColor(getTextColor());
    }

}
