/*
 * IPushClient for Honor devices: register() checks device support, initializes the Honor SDK and
 * requests a push token, while unregister() asks the SDK to delete the token; both report outcomes
 * only through log calls.
 */
package com.netease.mail.push.honor;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.netease.mail.push.core.delegate.IPushClient;
import com.netease.mail.push.core.entity.PushType;
import com.netease.mail.push.core.util.FunctionsKt;

public class CustomHonorPushClient implements IPushClient {
    @Override
    public void register(Context context) {
        // Unsupported devices return here silently, with no SDK init, no token request and no log
        // entry.
        if (!HonorPushClient.getInstance().checkSupportHonorPush(context.getApplicationContext())) {
            return;
        }
        FunctionsKt.pushInfoLog(PushType.HONOR, "register honor push");
        try {
            // Uses the application context; an exception here is logged as a register failure, and
            // the token request below still runs afterwards.
            HonorPushClient.getInstance().init(context.getApplicationContext(), true);
        } catch (Exception e) {
            FunctionsKt.pushRegisterFailedLog(PushType.HONOR, "honor get token failed, " + e.getMessage());
        }

        //get token
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The token string passed in is not used here; only the success is logged.
                FunctionsKt.pushInfoLog(PushType.HONOR, "honor get token success");
            }

            @Override
            public void onFailure(int i, String s) {
                FunctionsKt.pushInfoLog(PushType.HONOR, "honor get token failed, code:" + i + ", msg:" + s);
            }
        });
    }

    @Override
    public void clearNotification(Context context) {

    }

    @Override
    public void unregister(Context context) {
        HonorPushClient.getInstance().deletePushToken(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                FunctionsKt.pushInfoLog(PushType.HONOR, "unregister honor push success");
            }

            @Override
            public void onFailure(int i, String s) {
                // Only the message text is logged on failure; the error code i is not.
                FunctionsKt.pushInfoLog(PushType.HONOR, "unregister honor push failed, " + s);
            }
        });
    }
}
