/*
 * Reuses the text holder's bubble and long-click flag to show a fixed notice that includes the
 * message's type number, and excludes op id 1002.
 */
package com.netease.android.flamingo.im.adapter.holder.chatitem;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.HashSet;

/**
 * 兜底的未知类型消息view处理
 */
public class ChatItemHolderUndef extends ChatItemHolderTxt {

    public ChatItemHolderUndef(Context context, @NonNull ViewBinding binding) {
        super(context, binding);
    }

    @Override
    public void addMsgOpExcludeItems(@NonNull HashSet<Integer> excludeItems) {
        super.addMsgOpExcludeItems(excludeItems);
        excludeItems.add(1002);
    }

    @Override
    public boolean onLongClick(View view) {
        // Selects all the text before the inherited handler sets mDisableUrlClick.
        mBinding.tvItemContentTxt.selectAll();  // 全选
        return super.onLongClick(view);
    }

    @Override
    public void setContent() {
        updateUI();
        // No spans or movement method are set, so the notice has no clickable parts.
        mBinding.tvItemContentTxt.setText("(暂不支持此消息类型：" + mIMMessage.getMsgType() + ")");

        // 保证事件传给父view
        mBinding.tvItemContentTxt.setOnLongClickListener(this);
        mBinding.vgItemContentTxt.setOnLongClickListener(this);
    }

}
