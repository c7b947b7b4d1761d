// Stand-in for the IM SDK's internal MixPushTokenInfo: the push token a phone maker's platform gave, with its certificate name.
package com.netease.nimlib.mixpush.model;

import android.text.TextUtils;

public class MixPushTokenInfo {
    private final int pushType;
    private final String tokenName;
    private final String token;
    private final String tokenAttribute;

    public MixPushTokenInfo(int pushType, String tokenName, String token, String tokenAttribute) {
        this.pushType = pushType;
        this.tokenName = tokenName;
        this.token = token;
        this.tokenAttribute = tokenAttribute;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getToken() {
        return token;
    }

    public String getTokenAttribute() {
        return tokenAttribute;
    }

    public boolean isTokenValid() {
        return !TextUtils.isEmpty(tokenName) && !TextUtils.isEmpty(token);
    }
}
