/*
 * Forwards a click to one of two static handlers, chosen by the routeIndex given at construction.
 */
package com.netease.android.flamingo.develop;

import android.view.View;

import com.netease.android.flamingo.mail.views.TranslateView;

public final class DevelopClickRouter implements View.OnClickListener {
    public final int routeIndex;

    public DevelopClickRouter(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    @Override
    public final void onClick(View view) {
        switch (this.routeIndex) {
            case 0:
                DebugFragment.restoreSentryBreadcrumbsClick(view);
                return;
            // Every index except 0 goes to TranslateView.onGoTranslateToastClick.
            default:
                TranslateView.onGoTranslateToastClick(view);
                return;
        }
    }
}
