/*
 * Adapts View.OnClickListener so one class can dispatch clicks to five static handlers. The only
 * state is a route number fixed at construction. onClick passes just the clicked view, with no
 * captured objects, to the handler that route selects.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import android.view.View;

import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter;
import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.mail.debugtest.ConfigTestActivity;
import com.netease.android.flamingo.mail.message.receivermessage.debug.TestMenu;

/* Forwards a click to the handler selected by routeId. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int routeId;

    /**
     * The route is final, so each listener instance always dispatches to the same handler.
     */
    public IndexedClickListener(int _routeId) {
        routeId = _routeId;
    }

    @Override
    public final void onClick(View view) {
        // Routes 0 to 3 are matched explicitly. Route 4, and any other number such as 7 or -1,
        // goes to TestMenu.showOopsToast.
        switch (routeId) {
            case 0: {
                AttachmentCloudActivity.onNoOpClick(view);
                break;
            }
            case 1: {
                CloudDocListAdapter.CloudDocHolder.emptyClick(
                        view);
                break;
            }
            case 2: {
                // Like every route here, this call receives only the clicked view, so the handler
                // has no other context from this listener.
                Df.noOpClickSix(view);
                break;
            }
            case 3: {
                ConfigTestActivity.onNetStatusClick(view);
                break;
            }
            default: {
                TestMenu.showOopsToast(view);
                break;
            }
        }
    }
}
