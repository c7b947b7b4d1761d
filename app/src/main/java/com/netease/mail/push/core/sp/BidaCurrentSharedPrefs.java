/*
 * Process-wide store for the current push registration state: fingerprint, product and device ids,
 * register tag, third-party token and two boolean flags, each under its own key in one preferences
 * file and read or written through the base class getters and setters. Callers reach it only
 * through getInstance(), which builds it once from PushManager.context.
 */
package com.netease.mail.push.core.sp;

import android.content.Context;

import com.netease.mail.push.core.PushManager;

public class BidaCurrentSharedPrefs extends BaseBidaSharedPrefs {

    private static final String SHARED_PREFERENCE_FILE_NAME = "current_bida_shared_prefs";

    private static final String KEY_BIDA_FP = "bida_fp";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_PUSH_REGISTER_CTAG = "push_register_ctag";
    private static final String KEY_THIRD_PUSH_TOKEN = "third_push_token";
    private static final String KEY_DEBUG_ENV = "debug_env";
    private static final String KEY_REBIND_ALL_ACCOUNT_PUSH = "key_rebind_all_account_push";

    /**
     * volatile makes the instance published in getInstance() fully visible to threads that read it
     * without taking the lock.
     */
    private volatile static BidaCurrentSharedPrefs sInstance;

    public static BidaCurrentSharedPrefs getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two racing first callers from each creating one.
        if (sInstance == null) {
            synchronized (BidaCurrentSharedPrefs.class) {
                if (sInstance == null) {
                    // The context is read only here, so PushManager.context must be set before the
                    // first call, and later changes to it are not picked up.
                    sInstance = new BidaCurrentSharedPrefs(PushManager.context);
                }
            }
        }
        return sInstance;
    }

    private BidaCurrentSharedPrefs(Context context) {
        super(context, SHARED_PREFERENCE_FILE_NAME);
    }

    public String getBidaFP() {
        return getString(KEY_BIDA_FP);
    }

    public void setBidaFp(String fp) {
        setString(KEY_BIDA_FP, fp);
    }

    public String getProductId() {
        return getString(KEY_PRODUCT_ID);
    }

    public void setProductId(String productId) {
        setString(KEY_PRODUCT_ID, productId);
    }

    public void setDeviceId(String deviceId) {
        setString(KEY_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return getString(KEY_DEVICE_ID);
    }

    public void setPushRegisterCTag(String tag) {
        setString(KEY_PUSH_REGISTER_CTAG, tag);
    }

    public String getPushRegisterCTag() {
        return getString(KEY_PUSH_REGISTER_CTAG);
    }

    public void setThirdPushToken(String token) {
        setString(KEY_THIRD_PUSH_TOKEN, token);
    }

    public String getThirdPushToken() {
        return getString(KEY_THIRD_PUSH_TOKEN);
    }

    public void setRebindAllAccountPush(boolean rebindAllAccount) {
        setBoolean(KEY_REBIND_ALL_ACCOUNT_PUSH, rebindAllAccount);
    }

    public boolean needRebindAllAccountPush() {
        // Defaults to true when never written, so a fresh store asks for a rebind of all accounts
        // until false has been stored.
        return getBoolean(KEY_REBIND_ALL_ACCOUNT_PUSH, true);
    }

    public void setDebugEnv(boolean isDebug) {
        setBoolean(KEY_DEBUG_ENV, isDebug);
    }

    public boolean isDebugEnv() {
        return getBoolean(KEY_DEBUG_ENV, false);
    }
}
