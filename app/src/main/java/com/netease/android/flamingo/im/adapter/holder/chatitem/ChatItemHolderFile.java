/*
 * Shows file messages in a chat row. It inflates a file layout into the base row's content
 * container and fills in the icon, name and formatted size from the message's FileAttachment. Taps
 * on the file block go to onFileMsgClick, and long presses open the same menu as the base
 * container. Around the base layout pass it widens both containers to full width, and it adds one
 * extra excluded long-press item. The bubble background and padding are turned on only for replies
 * or messages with emoji replies.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.databinding.LayoutChatItemFileBinding;
import com.netease.android.flamingo.im.listener.OnChatItemClickListener;
import com.netease.android.flamingo.mail.util.FileIconMatcherKt;
import com.netease.android.flamingo.mail.util.FormatterKt;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.util.HashSet;

public class ChatItemHolderFile extends BaseChatItemHolder {

    public LayoutChatItemFileBinding mBinding;

    public ChatItemHolderFile(Context context, @NonNull ViewBinding itemBinding) {
        super(context, itemBinding);
    }

    @Override
    public void initContentBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing true attaches the inflated file layout straight into the base row's content
        // container.
        mBinding = LayoutChatItemFileBinding.inflate(inflater, container, true);
    }

    @Override
    public void addMsgOpExcludeItems(@NonNull HashSet<Integer> excludeItems) {
        // The base exclusions are kept, and the file-specific item is added on top of them.
        super.addMsgOpExcludeItems(excludeItems);
        // 文件消息额外排除的菜单项
        excludeItems.add(1002);
    }

    @Override
    public boolean enableContentBkg() {
        // 1. 是回复消息，有背景
        if (isReplyMessage()) {
            return true;
        }
        // 2. 是emoji表情回复消息，有背景
        if (hasEmojiReply()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean enableContentPadding() {
        // 1. 是回复消息，有padding
        if (isReplyMessage()) {
            return true;
        }
        // 2. 是emoji表情回复消息，有padding
        if (hasEmojiReply()) {
            return true;
        }
        return false;
    }

    @Override
    public void adjustPosition() {
        RelativeLayout.LayoutParams containerLp =
                (RelativeLayout.LayoutParams) mItemBinding.vgChatMsgContainer.getLayoutParams();
        // The width is set before the base pass so that the base rules and margins are applied to
        // the widened params.
        containerLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mItemBinding.vgChatMsgContainer.setLayoutParams(containerLp);

        super.adjustPosition();

        // The content container's parent is a LinearLayout, so its params are cast to that type.
        LinearLayout.LayoutParams contentContainerLp = (LinearLayout.LayoutParams) mItemBinding.vgChatContentContainer.getLayoutParams();
        contentContainerLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mItemBinding.vgChatContentContainer.setLayoutParams(contentContainerLp);
    }

    @Override
    public void setContent() {
        // Assumes every message bound here carries a FileAttachment; any other attachment type
        // fails this cast.
        FileAttachment attachment = (FileAttachment) mIMMessage.getAttachment();

        mBinding.ivIconItemContentFile.setImageResource(FileIconMatcherKt.matchFileIcon(attachment.getDisplayName()));
        mBinding.tvNameItemContentFile.setText(attachment.getDisplayName());
        String debugInfo = "setContent, file, path: " + attachment.getPath() + ", displayname: " + attachment.getDisplayName() + ", size: " + attachment.getSize() + ", status: " + mIMMessage.getAttachStatus();

        mBinding.tvSizeItemContentFile.setVisibility(View.VISIBLE);
        mBinding.tvSizeItemContentFile.setText(FormatterKt.formatFileSize(attachment.getSize()));

        // Routing the file block through this holder sends its taps to onClick and its long
        // presses to the shared long-click menu.
        mBinding.vgItemContentFile.setOnClickListener(this);
        mBinding.vgItemContentFile.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; the file block matches none of the base views, so only the
        // check below acts on it.
        super.onClick(v);

        // 文件消息click事件
        if (v == mBinding.vgItemContentFile) {
            OnChatItemClickListener listener = mOnMsgContentClickListener;
            if (listener != null) {
                listener.onFileMsgClick(mChatMsgItem);
            }
        }
    }
}
