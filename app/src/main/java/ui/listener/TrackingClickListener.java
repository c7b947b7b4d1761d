/*
 * Dispatches clicks that need only the view. The case index fixed at construction picks
 * PageStatusLayout.customerEmptyClick for 0, DoShowActivity.onApmDotClick for 1, and
 * TranslateView.onRetryToastClick for every other value.
 */
package ui.listener;

import android.view.View;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.track.DoShowActivity;
import com.netease.android.flamingo.mail.views.TranslateView;

public final class TrackingClickListener implements View.OnClickListener {
    public final int caseIndex;

    public TrackingClickListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                PageStatusLayout.customerEmptyClick(view);
                break;
            case 1:
                DoShowActivity.onApmDotClick(view);
                break;
            // Catches 2 and any other value, negatives included.
            default:
                TranslateView.onRetryToastClick(view);
                break;
        }
    }

}
