/*
 * Bundles up to three captured objects with an int selector and, on a view click, forwards the
 * clicked view plus those objects to one of five static handlers in adapters and an activity. The
 * selector picks both the handler and how first, second and third are cast, so each type must be
 * paired with objects of the matching classes or the cast throws ClassCastException on click. All
 * fields are final and set once in the constructor, so one instance always dispatches the same
 * way.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccount;
import com.netease.android.flamingo.customer.ui.WorkBenchAdapter;
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageAttachmentHelper;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMsgViewHolder;
import com.netease.android.flamingo.setting.AccountActivity;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Argument order differs from field order: type is the third parameter, placed between second
     * and third.
     */
    public ActionClickListener(Object first, Object second, int type, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts the stored objects to the types its handler expects and returns right
        // after, so only one handler runs per click.
        switch (type) {
            case 0:
                SelectFileAdapter.onBindViewHolder$lambda$1$lambda$0((FileShowData) first, (SelectFileAdapter) second, (BaseViewHolder) third, view);
                return;
            case 1:
                // Here third is passed on uncast as Object, so this case puts no type requirement
                // on it.
                WorkBenchAdapter.showPkDialog$lambda$1((WorkBenchAdapter) first, (RecyclerView.ViewHolder) second, third, view);
                return;
            case 2:
                WaimaoMessageAttachmentHelper.showAttachmentView$lambda$1$lambda$0((Context) first, (String) second, (CloudAttachmentItem) third, view);
                return;
            case 3:
                MsgInThreadAdapter.bindData$lambda$1((ThreadMsgViewHolder.ConvMsgItemWrapper) first, (ThreadMsgViewHolder) second, (MsgInThreadAdapter) third, view);
                return;
            // Any type other than 0 to 3, negatives included, lands here and treats the objects as
            // an AccountActivity, a MobileRelationAccount and a User.
            default:
                AccountActivity.initViewsInThread$lambda$1((AccountActivity) first, (MobileRelationAccount) second, (User) third, view);
                return;
        }
    }
}
