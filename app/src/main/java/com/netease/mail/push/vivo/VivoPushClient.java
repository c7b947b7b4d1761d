/*
 * Implements IPushClient on top of the vivo PushClient singleton. register runs a fixed chain:
 * manifest check, support check, initialize, turnOnPush and then getRegId. Each step runs only if
 * the one before it succeeded, and any failure ends the chain with a log. The reg ID arrives
 * through nested asynchronous callbacks and is handed to BidaPushReceiverEventSender as the
 * register result. unregister calls turnOffPush and reports the outcome through the same sender.
 */
package com.netease.mail.push.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.netease.mail.push.core.delegate.IPushClient;
import com.netease.mail.push.core.entity.PushMessage;
import com.netease.mail.push.core.entity.PushType;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;
import com.netease.mail.push.core.util.FunctionsKt;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

public class VivoPushClient implements IPushClient {
    @Override
    public void register(final Context context) {
        // A VivoPushException here returns before any SDK setup, so initialize and turnOnPush
        // never run.
        try {
            PushClient.getInstance(context).checkManifest();
        } catch (VivoPushException e) {
            e.printStackTrace();
            FunctionsKt.pushRegisterFailedLog(PushType.VIVO, "register vivo push failed, check manifest failed.");
            return;
        }
        // An unsupported device ends registration with an info log rather than a register-failed
        // log.
        if (!PushClient.getInstance(context).isSupport()) {
            FunctionsKt.pushInfoLog(PushType.VIVO, "register vivo push failed, not supported.");
            return;
        }
        try {
            // The privacy agreement is set in the config before initialize. initialize must
            // succeed before turnOnPush is called.
            PushConfig build = new PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build();
            PushClient.getInstance(context).initialize(build);
        } catch (VivoPushException e) {
            e.printStackTrace();
            FunctionsKt.pushRegisterFailedLog(PushType.VIVO, "register vivo push failed, init failed.");
            return;
        }
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // Only state 0 counts as success. Any other value is logged as a code, for example
                // state 101 gives "register vivo push failed, code is 101".
                if (state == 0) {
                    BidaPushReceiverEventSender.INSTANCE.i(new PushMessage(PushType.VIVO,
                            "register vivo push succeed."));
                    // The reg ID is requested only after turnOnPush reports success. context is
                    // final so these later callbacks can capture it.
                    PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                        @Override
                        public void onSuccess(String openId) {
                            // A null or empty ID is dropped without any log, so no register result
                            // is sent.
                            if (!TextUtils.isEmpty(openId)) {
                                BidaPushReceiverEventSender.INSTANCE.onReceiveRegisterResult(context,
                                        new PushMessage(PushType.VIVO, openId));
                            }
                        }

                        @Override
                        public void onFail(Integer code) {
                            FunctionsKt.pushRegisterFailedLog(PushType.VIVO, "get vivo push token, code is " + code);
                        }
                    });
                } else {
                    FunctionsKt.pushRegisterFailedLog(PushType.VIVO,
                            "register vivo push failed, code is " + state);
                }
            }
        });
    }

    @Override
    public void unregister(Context context) {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // Uses the same convention where 0 means success, but failures go to the sender's
                // e() instead of the register-failed log.
                if (state == 0) {
                    BidaPushReceiverEventSender.INSTANCE.i(new PushMessage(PushType.VIVO,
                            "unregister vivo push succeed."));
                } else {
                    BidaPushReceiverEventSender.INSTANCE.e(new PushMessage(PushType.VIVO,
                            "unregister error code=" + state));
                }
            }
        });
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    @Override
    public void clearNotification(Context context) {

    }
}
