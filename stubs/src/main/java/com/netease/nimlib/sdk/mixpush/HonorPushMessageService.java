// Stand-in for the IM SDK's HonorPushMessageService: an app service that hears Honor push tokens and messages.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.HonorPushDataMsg;

public class HonorPushMessageService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** Called when the SDK creates this service itself to hand it tokens and messages. */
    public void onCreate(Context context) {
        attachBaseContext(context);
        onCreate();
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
