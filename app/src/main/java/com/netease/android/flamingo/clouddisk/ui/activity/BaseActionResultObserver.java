/*
 * Forwards LiveData emissions to one of two activity callbacks, picked by an integer route fixed
 * at construction. Route 0 passes the value as an ActionResult to
 * CloudShareActivity$onRoleInfoClick$1$1$1$1.handleDeleteResult, and any other route passes it as
 * a SwitchFidEvent to AttachmentActivity.onSwitchFid.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.flamingo.clouddisk.ActionResult;
import com.netease.android.flamingo.common.event.SwitchFidEvent;

public final class BaseActionResultObserver implements Observer {
    public final int route;
    public final BaseActivity activity;

    public BaseActionResultObserver(BaseActivity activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The stored activity must be the class this branch casts to, or the call throws
        // ClassCastException.
        switch (this.route) {
            case 0:
                CloudShareActivity$onRoleInfoClick$1$1$1$1.handleDeleteResult((CloudShareActivity) this.activity, (ActionResult) obj);
                return;
            default:
                AttachmentActivity.onSwitchFid((AttachmentActivity) this.activity, (SwitchFidEvent) obj);
                return;
        }
    }
}
