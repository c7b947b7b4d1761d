/*
 * Forwards a View click to one of five static handlers that need only the clicked view, so no
 * target is stored and caseIndex alone decides the branch. Indexes 0 to 3 are explicit; any other
 * value reaches TopNavViewPageAdapter.onTopNavClick.
 */
package app.click2;

import android.view.View;

import cn.brametra.sdk.openadsdk.ui.SplashTipsView;

import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.mail.debugtest.ConfigTestActivity;
import com.netease.android.flamingo.mail.message.receivermessage.debug.TestMenu;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopNavViewPageAdapter;

// Shared view click listener for handlers that only take the clicked view.
public final class SimpleViewClickDispatcher implements View.OnClickListener {
    public final int caseIndex;

    public SimpleViewClickDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onClick(View v) {
        // With no stored target there are no casts, so no index can cause a ClassCastException
        // here.
        switch (caseIndex) {
            case 0:
                SplashTipsView.onRootClick(v);
                break;
            case 1:
                Df.noOpClickFive(v);
                break;
            case 2:
                ConfigTestActivity.onEmptyClick(v);
                break;
            case 3:
                TestMenu.showHahaToast(v);
                break;
            default:
                TopNavViewPageAdapter.onTopNavClick(v);
                break;
        }
    }
}
