/*
 * Routes a view click to one of three static handlers, chosen by the type code fixed at
 * construction; each handler gets the stored Function0 together with the clicked view.
 */
package com.netease.android.flamingo;

import android.view.View;

import com.netease.android.flamingo.common.ui.SiriusTitleActivity;
import com.netease.android.flamingo.mail.views.NotifyPriorityView;

import kotlin.jvm.functions.Function0;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int type;
    public final Function0 wrapper;

    /**
     * The type is not checked here, so any value other than 0 or 1 is accepted and later lands in
     * the default branch.
     */
    public ClickDispatchListener(Function0 wrapper, int type) {
        this.type = type;
        this.wrapper = wrapper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MoreEditPresenter.initBottomSheetDialog$lambda$0$lambda$2$lambda$1(this.wrapper, view);
                return;
            case 1:
                SiriusTitleActivity.initTitleLayout$lambda$8$lambda$6$lambda$2$lambda$0(this.wrapper, view);
                return;
            default:
                NotifyPriorityView.initView$lambda$1(this.wrapper, view);
                return;
        }
    }
}
