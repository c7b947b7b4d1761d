/*
 * Sends a click to one of three static handlers, chosen by the routeIndex fixed at construction,
 * so one listener class can serve several buttons.
 */
package com.netease.android.flamingo.develop;

import android.view.View;

import com.netease.android.flamingo.mail.debugtest.ConfigTestActivity;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;

public final class DebugMenuClickRouter implements View.OnClickListener {
    public final int routeIndex;

    public DebugMenuClickRouter(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    @Override
    public final void onClick(View view) {
        switch (this.routeIndex) {
            case 0:
                DebugFragment.checkBreadcrumbUploadClick(view);
                return;
            case 1:
                ConfigTestActivity.onAsyncConfigClick(view);
                return;
            // Any index other than 0 or 1, including a negative one, goes to
            // MessageListFragment.onCreateMailClick.
            default:
                MessageListFragment.onCreateMailClick(view);
                return;
        }
    }
}
