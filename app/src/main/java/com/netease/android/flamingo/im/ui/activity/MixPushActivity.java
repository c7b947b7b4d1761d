/*
 * Serves the /chat/detail route by taking a session id and type, asking the main screen to open on
 * the IM tab, and handing the pair to the push message handler. It finishes within onCreate, so it
 * shows no screen of its own.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.flamingo.common.TabEnum;
import com.netease.android.flamingo.common.export.app.AppService;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.push.PushMessageHandler;
import com.netease.android.flamingo.im.utils.IMLogKt;

import java.util.HashMap;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/chat/detail")
public class MixPushActivity extends Activity {

    @Autowired(name = "sessionId")
    public String mSessionId;

    @Autowired(name = "sessionType")
    public String mSessionType;

    public static final String testUrl = "https://router.chat.example/chat/detail?sessionId=xxx&sessionType=xxx";


    /**
     * A non-empty session id is the only condition for going on. A null session type still goes
     * through, as the string "null" produced by String.valueOf.
     */
    private void parseUri() {
        HashMap<String, String> extras = new HashMap<>();
        if (!TextUtils.isEmpty(mSessionId)) {
            AppService app = (AppService) ARouter.getInstance().navigation(AppService.class);
            app.startMainAndSwitchTab(this, TabEnum.IM.getTag());
            extras.put("sessionId", mSessionId);
            extras.put("sessionType", String.valueOf(mSessionType));
            boolean startImpl = PushMessageHandler.getInstance().onNotificationClicked(getApplicationContext(), extras);
            // A false return from onNotificationClicked triggers the parse-error toast, and the
            // outcome is logged either way.
            if (!startImpl) {
                ToastPopKt.showFailInfo(getString(R.string.im__param_parse_error));
            }
            IMLogKt.imLog("PUSH", "MixPushActivity parseUri success " + startImpl);

        } else {
            IMLogKt.imLog("PUSH", "MixPushActivity parseUri failed ");
            ToastPopKt.showFailInfo(getString(R.string.core__param_error));
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this); // 执行Activity参数注入
        timber.log.Timber.d("onCreate: mSessionId " + mSessionId + " mSessionType " + mSessionType);
        String uriStr = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
        timber.log.Timber.d("onCreate: uriStr %s", uriStr);
        IMLogKt.imLog("PUSH", "MixPushActivity onCreate URI " + uriStr + " mSessionId " + mSessionId + "  mSessionType " + mSessionType);
        // parseUri reads the injected fields, so it must run after the inject call above.
        parseUri();
        // Finishing here happens on every path, whether or not parseUri managed to hand off the
        // session.
        finish();
    }

}
