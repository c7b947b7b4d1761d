/*
 * Holds one remote API proxy, built once at class load by SiriusHttpClient for a fixed base
 * address, and hands it out through getPrivilegeApi.
 */
package com.netease.android.flamingo.common.export.clouddiskservice;

import com.netease.android.flamingo.common.http.SiriusHttpClient;

public final class PrivilegeOkHttpClient {

    public static final PrivilegeOkHttpClient INSTANCE = new PrivilegeOkHttpClient();

    /**
     * Static, so every caller shares this one proxy.
     */
    private static final PrivilegeApi privilegeApi = SiriusHttpClient.INSTANCE.getRemoteApi("https://privilege.service.example", PrivilegeApi.class);

    private PrivilegeOkHttpClient() {
    }

    public final PrivilegeApi getPrivilegeApi() {
        return privilegeApi;
    }
}
