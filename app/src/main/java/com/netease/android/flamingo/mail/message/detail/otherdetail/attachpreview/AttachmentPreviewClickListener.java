/*
 * Sends a click to one of three static handlers, chosen by a type code. Each handler gets three
 * captured objects plus the clicked view, cast to whatever types that handler needs.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview;

import android.view.View;
import android.widget.CheckedTextView;

import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.databinding.ItemLoginUserInfoBinding;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialogKt;
import com.netease.android.flamingo.setting.AccountActivity;

public final class AttachmentPreviewClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The constructor order is first, second, type, third, with the type code third.
     */
    public AttachmentPreviewClickListener(Object obj, Object obj2, int i, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 needs an activity and two strings. Type 1 needs two CheckedTextViews and a View.
        // Every other code needs a binding, an AccountActivity and a User.
        switch (this.type) {
            case 0:
                SimpleMailAttachmentPreviewActivity.showOpDialogFromClick((SimpleMailAttachmentPreviewActivity) this.first, (String) this.second, (String) this.third, view);
                return;
            case 1:
                CheckedTextView checkedTextView = (CheckedTextView) this.first;
                CheckedTextView checkedTextView2 = (CheckedTextView) this.second;
                // Arguments are passed as first, third, second, then the clicked view, so the
                // plain View sits between the two CheckedTextViews.
                ActionOnStrangerDialogKt.onFirstChoiceClick(checkedTextView, (View) this.third, checkedTextView2, view);
                return;
            default:
                AccountActivity.onDeleteAccountClicked((ItemLoginUserInfoBinding) this.first, (AccountActivity) this.second, (User) this.third, view);
                return;
        }
    }
}
