/*
 * No-op JSONProxy whose two conversions return null; KVConfig uses it until another proxy is set.
 */
package com.netease.android.core.util.mmkv;

public class JSONProxyEmpty implements JSONProxy {
    @Override
    public <T> T fromJson(String string, Class<T> tClass) {
        return null;
    }

    @Override
    public String toJson(Object object) {
        return null;
    }
}
