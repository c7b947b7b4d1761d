/*
 * Lazily builds and caches three API instances from SiriusHttpClient, two on one base URL and one
 * on another, using double-checked locking on the class object.
 */
package com.netease.android.flamingo.contact.im.http;

import com.netease.android.flamingo.common.http.SiriusHttpClient;

public class IMHttpClient {
    /**
     * volatile lets the unsynchronized first null check see a fully published instance instead of
     * a partly built one.
     */
    public static volatile IMApi imApi;
    public static volatile IMApiKt imApiKt;
    public static volatile TeamApi sTeamApi;

    public static IMApi getIMApi() {
        if (imApi == null) {
            synchronized (IMHttpClient.class) {
                if (imApi == null) {
                    imApi = SiriusHttpClient.INSTANCE.getRemoteApi("https://api-a.example/", IMApi.class);
                }
            }
        }
        return imApi;
    }

    public static IMApiKt getIMApiKt() {
        if (imApiKt == null) {
            synchronized (IMHttpClient.class) {
                if (imApiKt == null) {
                    imApiKt = SiriusHttpClient.INSTANCE.getRemoteApi("https://api-a.example/", IMApiKt.class);
                }
            }
        }
        return imApiKt;
    }

    public static TeamApi getTeamApi() {
        if (sTeamApi == null) {
            synchronized (IMHttpClient.class) {
                if (sTeamApi == null) {
                    sTeamApi = SiriusHttpClient.INSTANCE.getRemoteApi("https://api-b.example/", TeamApi.class);
                }
            }
        }
        return sTeamApi;
    }

    /**
     * Nulls imApi and sTeamApi so the next getIMApi or getTeamApi call builds fresh instances.
     * imApiKt stays cached.
     */
    public void destroy() {
        imApi = null;
        sTeamApi = null;
    }
}
