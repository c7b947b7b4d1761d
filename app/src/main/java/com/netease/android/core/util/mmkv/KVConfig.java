/*
 * Wires KV to a storage proxy and holds the JSONProxy that KV uses for object values; the context
 * overload builds an MMKV-backed KVImpl and an EasyJson-based converter.
 */
package com.netease.android.core.util.mmkv;

import android.content.Context;

import com.netease.android.core.util.EasyJson;

public class KVConfig {
    /**
     * Starts as the no-op proxy, so getJSONProxy never returns null.
     */
    private static JSONProxy sJSONProxy = new JSONProxyEmpty();

    public KVConfig() {
    }

    public static void init(String id, Context context) {
        init(id, new KVImpl(context), new JSONProxy() {
            public <T> T fromJson(String json, Class<T> classOfT) {
                // Parse failures are printed and turned into null; toJson below has no such guard.
                try {
                    return EasyJson.fromJson(json, classOfT);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public String toJson(Object o) {
                return EasyJson.toJson(o);
            }
        });
    }

    public static void init(String id, KVProxy kProxy, JSONProxy jProxy) {
        KV.init(id, kProxy);
        // A null jProxy keeps the current converter.
        if (jProxy != null) {
            sJSONProxy = jProxy;
        }

    }

    public static JSONProxy getJSONProxy() {
        return sJSONProxy;
    }
}
