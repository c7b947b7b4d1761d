/*
 * Routes a click to one of three static handlers, chosen by a type code. Each handler gets a
 * source object, a BaseModel and a target, cast to what it needs, plus the clicked view.
 */
package com.netease.android.flamingo.mail.message.detail.presenter;

import android.content.Context;
import android.view.View;

import com.netease.android.core.model.BaseModel;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem;
import com.netease.android.flamingo.setting.AccountActivity;
import com.netease.android.flamingo.setting.BottomSheetCancelTimeDialog;

public final class PresenterClickDispatcher implements View.OnClickListener {
    public final Object source;
    /**
     * Typed as BaseModel, so the CloudAttachmentItem, User or TimeItem placed here must be a
     * BaseModel as well as the class it is cast to.
     */
    public final BaseModel model;
    public final Object target;
    public final int type;

    public PresenterClickDispatcher(Object obj, BaseModel baseModel, Object obj2, int i) {
        this.type = i;
        this.source = obj;
        this.model = baseModel;
        this.target = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 0 expects a Context, a CloudAttachmentItem and a presenter. Code 1 expects an
        // AccountActivity and two Users. Any other code expects a TimeAdapter, a TimeItem and a
        // BottomSheetCancelTimeDialog.
        switch (this.type) {
            case 0:
                MessageContentPresenter.onCloudAttachmentMenuClick((Context) this.source, (CloudAttachmentItem) this.model, (MessageContentPresenter) this.target, view);
                return;
            case 1:
                // The model and the target are both cast to User here, so two distinct users
                // travel through one listener.
                AccountActivity.onChildAccountClicked((AccountActivity) this.source, (User) this.model, (User) this.target, view);
                return;
            default:
                BottomSheetCancelTimeDialog.TimeAdapter.selectTimeItem((BottomSheetCancelTimeDialog.TimeAdapter) this.source, (BottomSheetCancelTimeDialog.TimeItem) this.model, (BottomSheetCancelTimeDialog) this.target, view);
                return;
        }
    }
}
