/*
 * Offers static typed put and get calls that forward to one shared KVProxy stored by init, plus
 * object storage that turns values into JSON through KVConfig's JSONProxy. init must run with a
 * non-null proxy first; until then sKvProxy is null and every forwarding call throws
 * NullPointerException. The Safely variants wrap the same calls, log the failure's cause and, for
 * readers, return the default. Objects stored through putObjSync become JSON strings in the same
 * key space that plain strings use.
 */
package com.netease.android.core.util.mmkv;

import com.netease.android.core.log.Logger;

public class KV {
    /**
     * Shared by all static methods; replaced on each init that receives a non-null proxy.
     */
    private static KVProxy sKvProxy;

    public KV() {
    }

    /**
     * A null proxy is ignored and keeps any earlier one; a non-null proxy is stored before its
     * init(id) runs, so it is in place once init returns.
     */
    public static void init(String id, KVProxy proxy) {
        if (proxy != null) {
            sKvProxy = proxy;
            sKvProxy.init(id);
        }
    }

    public static void put(String key, String value) {
        sKvProxy.put(key, value);
    }

    public static void put(String key, int value) {
        sKvProxy.put(key, value);
    }

    public static void put(String key, long value) {
        sKvProxy.put(key, value);
    }

    public static void put(String key, float value) {
        sKvProxy.put(key, value);
    }

    public static void put(String key, double value) {
        sKvProxy.put(key, value);
    }

    public static void put(String key, boolean value) {
        sKvProxy.put(key, value);
    }

    public static void put(String key, byte[] value) {
        sKvProxy.put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return sKvProxy.getString(key, defaultValue);
    }

    public static int getInteger(String key, int defaultValue) {
        return sKvProxy.getInteger(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return sKvProxy.getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return sKvProxy.getFloat(key, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        return sKvProxy.getDouble(key, defaultValue);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return sKvProxy.getBool(key, defaultValue);
    }

    /**
     * Takes no default; what comes back for a missing key is decided by the proxy.
     */
    public static byte[] getBytes(String key) {
        return sKvProxy.getBytes(key);
    }

    public static boolean containsKey(String key) {
        return sKvProxy.containsKey(key);
    }

    /**
     * Catches Error only, so an exception such as a call before init still propagates; the logged
     * text is e.getCause(), which prints null when the Error has no cause.
     */
    public static String getStringSafely(String key, String defaultValue) {
        try {
            return sKvProxy.getString(key, defaultValue);
        } catch (Error e) {
            Logger.INSTANCE.e("KVString getString failed: " + e.getCause());
            return defaultValue;
        }
    }

    public static void putSafely(String key, String value) {
        try {
            sKvProxy.put(key, value);
        } catch (Error e) {
            Logger.INSTANCE.e("KVString putString failed: " + e.getCause());
        }

    }

    public static int getIntegerSafely(String key, int defaultValue) {
        try {
            return sKvProxy.getInteger(key, defaultValue);
        } catch (Error e) {
            Logger.INSTANCE.e("KVLong getLong failed: " + e.getCause());
            return defaultValue;
        }
    }

    /**
     * Unlike the String variant this catches Exception, not Error; the float, double and byte[]
     * writers also catch Exception.
     */
    public static void putSafely(String key, int value) {
        try {
            sKvProxy.put(key, value);
        } catch (Exception e) {
            Logger.INSTANCE.e("KVInt putInt failed: " + e.getCause());
        }

    }

    public static long getLongSafely(String key, long defaultValue) {
        try {
            return sKvProxy.getLong(key, defaultValue);
        } catch (Error e) {
            Logger.INSTANCE.e("KVLong getLong failed: " + e.getCause());
            return defaultValue;
        }
    }

    public static void putSafely(String key, long value) {
        try {
            sKvProxy.put(key, value);
        } catch (Error e) {
            Logger.INSTANCE.e("KVLong putLong failed: " + e.getCause());
        }

    }

    public static float getFloatSafely(String key, float defaultValue) {
        try {
            return sKvProxy.getFloat(key, defaultValue);
        } catch (Error e) {
            Logger.INSTANCE.e("KVFloat getFloat failed: " + e.getCause());
            return defaultValue;
        }
    }

    public static void putSafely(String key, float value) {
        try {
            sKvProxy.put(key, value);
        } catch (Exception e) {
            Logger.INSTANCE.e("KVFloat put float failed: " + e.getCause());
        }

    }

    public static double getDoubleSafely(String key, double defaultValue) {
        try {
            return sKvProxy.getDouble(key, defaultValue);
        } catch (Error e) {
            Logger.INSTANCE.e("KVLong getLong failed: " + e.getCause());
            return defaultValue;
        }
    }

    public static void putSafely(String key, double value) {
        try {
            sKvProxy.put(key, value);
        } catch (Exception e) {
            Logger.INSTANCE.e("KVDouble put double failed: " + e.getCause());
        }

    }

    public static boolean getBoolSafely(String key, boolean defaultValue) {
        try {
            return sKvProxy.getBool(key, defaultValue);
        } catch (Error e) {
            Logger.INSTANCE.e("KVBool getBool failed: " + e.getCause());
            return defaultValue;
        }
    }

    public static void putSafely(String key, boolean value) {
        try {
            sKvProxy.put(key, value);
        } catch (Error e) {
            Logger.INSTANCE.e("KVBool putBool failed: " + e.getCause());
        }

    }

    /**
     * Falls back to defaultValue only when an Error is thrown; a missing key yields whatever the
     * proxy's getBytes returns.
     */
    public static byte[] getBytesSafely(String key, byte[] defaultValue) {
        try {
            return sKvProxy.getBytes(key);
        } catch (Error e) {
            Logger.INSTANCE.e("KVLong getLong failed: " + e.getCause());
            return defaultValue;
        }
    }

    public static void putSafely(String key, byte[] value) {
        try {
            sKvProxy.put(key, value);
        } catch (Exception e) {
            Logger.INSTANCE.e("KVByte put bytes failed: " + e.getCause());
        }

    }

    /**
     * Reads the stored JSON with a null default and hands it to the configured JSONProxy; with the
     * default empty proxy this returns null for every key.
     */
    public static <T> T getObjSync(String key, Class<T> classOfT) {
        String json = sKvProxy.getString(key, null);
        return KVConfig.getJSONProxy().fromJson(json, classOfT);
    }

    /**
     * A null object stores a null string without calling toJson; otherwise the stored value is
     * whatever the JSONProxy produces, which is null for the empty proxy.
     */
    public static void putObjSync(String key, Object obj) {
        String json = null;
        if (obj != null) {
            json = KVConfig.getJSONProxy().toJson(obj);
        }

        sKvProxy.put(key, json);
    }
}
