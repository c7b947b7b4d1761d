/*
 * Passes each new Firebase token, after the superclass handling, to the onToken method of the push
 * platform looked up under type 8.
 */
package com.netease.nimlib.mixpush.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.netease.nimlib.mixpush.platform.MixPushPlatforms;

public class FCMTokenService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        MixPushPlatforms.getPush(8).onToken(token);
    }
}
