/*
 * Exposes a single method to WebView JavaScript. When IMPrivilegeManager's initialize switch is
 * on, it asks the AppService looked up through ARouter to open the main screen on the IM tab and
 * records a tracking event. When the switch is off, it shows the banned-IM toast instead.
 */
package com.netease.android.flamingo.mail.message.detail.messagedetail;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import com.alibaba.android.arouter.launcher.ARouter;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.common.KtExtKt;
import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.TabEnum;
import com.netease.android.flamingo.common.export.app.AppService;
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager;
import com.netease.android.flamingo.common.track.EventTracker;

@Keep
public class JumpToIMInterface {
    @JavascriptInterface
    public void jumpToIMFunc() {
        if (IMPrivilegeManager.INSTANCE.getInitializeSwitch()) {
            // If no activity is current, navigation is skipped, but the tracking event below is
            // still recorded.
            if (AppContext.INSTANCE.getCurrentActivity() != null) {
                ((AppService) ARouter.getInstance().navigation(AppService.class))
                        .startMainAndSwitchTab(
                                AppContext.INSTANCE.getCurrentActivity(), TabEnum.IM.getTag());
            }
            EventTracker.INSTANCE.trackEvent("app_im_notificationMail");
        } else {
            KtExtKt.toast(AppContext.INSTANCE.getString(R.string.common__s_im_banned));
        }
    }
}
