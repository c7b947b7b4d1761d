/*
 * Routes a click to one of two static handlers by type code, passing two stored objects that each
 * handler's casts expect.
 */
package com.netease.android.flamingo;

import android.view.View;

import com.netease.android.flamingo.common.account.db.User;

public final class MenuClickListener implements View.OnClickListener {
    public final Object data;
    public final Object helper;
    public final int type;

    /**
     * Casts happen on each click, not here, so mismatched objects fail with ClassCastException
     * only when the view is tapped.
     */
    public MenuClickListener(Object helper, Object data, int type) {
        this.type = type;
        this.helper = helper;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MorePresenter.MoreAdapter.onBindViewHolder$lambda$2$lambda$0((MorePresenter.MoreAdapter) this.helper, (BottomTabItem) this.data, view);
                return;
            // Every type other than 0 ends here, where helper must be a User and data a
            // BoxMenuFragment.
            default:
                BoxMenuFragment.AccountAdapter.onBindViewHolder$lambda$3$lambda$2((User) this.helper, (BoxMenuFragment) this.data, view);
                return;
        }
    }
}
