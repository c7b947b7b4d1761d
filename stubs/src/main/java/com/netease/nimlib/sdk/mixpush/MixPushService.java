// Stand-in for the IM SDK's MixPushService: turning phone-maker push on and off, and its quiet-hours settings.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    boolean isEnable();

    boolean isPushNoDisturbConfigExist();

    NoDisturbConfig getPushNoDisturbConfig();

    InvocationFuture<Void> setPushNoDisturbConfig(boolean enable, String startTime, String endTime);

    boolean isPushShowNoDetail();

    InvocationFuture<Void> setPushShowNoDetail(boolean enable);

    String parseFCMPayload(Intent intent);

    boolean isFCMIntent(Intent intent);
}
