package com.netease.mobidroid;

import android.content.Context;
import android.os.Build;

import com.netease.mobidroid.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds upload records as hand-assembled JSON text instead of going through JSONObject. Each
 * format* helper returns one "key":value pair, with a leading comma unless isFirst is true.
 */
public class JsonFormatter {
    /**
     * Escapes backslashes, quotes and control characters for use inside a JSON string.
     *
     * @param s string to escape
     * @return escaped string
     **/
    public static String escapeString(String s) {
        // Backslashes must be doubled first; otherwise the backslashes added by the later
        // replacements would be doubled again. Example: a"b becomes a\"b. A null argument throws
        // NullPointerException.
        return s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("'", "\\u0027")
                .replace("\n", "\\n")
                .replace("\t", "\\t")
                .replace("\b", "\\b")
                .replace("\r", "\\r")
                .replace("\f", "\\f");
    }

    /**
     * aValue is inserted verbatim, so the caller passes it already quoted or as a literal. aKey is
     * wrapped in quotes but not escaped. Example: format("n", "1", false) gives ,"n":1.
     */
    public static String format(String aKey, String aValue, boolean isFirst) {
        StringBuilder builder = new StringBuilder();
        if (!isFirst) {
            builder.append(",");
        }
        builder.append(String.format("%s:%s", String.format("\"%s\"", aKey), aValue));
        return builder.toString();
    }

    /**
     * Activation record: one JSON object terminated by "\n". Only the first member passes isFirst
     * true, so no comma precedes it.
     */
    public static String formatActivation(Context ctx, String appkey, String appversion, String appChannel, String sessionUuId) {
        long currentTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(formatString("dataType", "ie", true));
        builder.append(formatString("sessionUuid", sessionUuId, false));
        builder.append(formatString("eventId", "da_activate", false));
        builder.append(formatString("appKey", appkey, false));
        builder.append(formatString("deviceOs", DeviceInfo.getOS(), false));
        builder.append(formatString("deviceOsVersion", Build.VERSION.RELEASE, false));
        builder.append(formatString("deviceModel", DeviceInfo.getModel(), false));
        // A null or empty channel is sent as "default" rather than as null or "".
        if (appChannel == null || appChannel.length() == 0) {
            appChannel = "default";
        }
        builder.append(formatString("appChannel", appChannel, false));

        // The same "default" substitution applies to the version.
        if (appversion == null || appversion.length() == 0) {
            appversion = "default";
        }
        builder.append(formatString("appVersion", appversion, false));
        builder.append(formatString("deviceResolution", DeviceInfo.getResolution(ctx), false));
        // Both fields come from one clock reading. occurTime is in seconds and time is in
        // milliseconds; e.g. 12345678 ms gives occurTime 12345.
        builder.append(formatLong("occurTime", currentTime / 1000, false));
        builder.append(formatLong("time", currentTime, false));
        builder.append(formatString("deviceIMEI", DeviceInfo.getIMEI(ctx), false));
        // Among the device values, only the SSID is passed through escapeString.
        builder.append(formatString("wifiSsid", escapeString(DeviceInfo.getWifiSsid(ctx)), false));
        builder.append(formatString("wifiBssid", DeviceInfo.getWifiBssid(ctx), false));
        builder.append(formatString("deviceUdid", DeviceInfo.getUDID(ctx), false));
        builder.append(formatString("deviceManufacturer", DeviceInfo.getManufacturer(), false));

        // isDebug is present only while remote debugging is on. Otherwise the member is absent
        // rather than "0".
        if (DAConfig.getInstance().isRemoteDebugging()) {
            builder.append(formatString("isDebug", "1", false));
        }
        builder.append("}\n");
        return builder.toString();
    }

    /**
     * This record has no dataType member, so appKey is the first member. clientTime is in seconds.
     */
    public static String formatCampaignInfo(Context ctx, String appkey, String appversion, String appChannel) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(formatString("appKey", appkey, true));
        builder.append(formatString("deviceOs", DeviceInfo.getOS(), false));
        builder.append(formatString("deviceOsVersion", Build.VERSION.RELEASE, false));
        builder.append(formatString("deviceModel", DeviceInfo.getModel(), false));
        if (appChannel == null || appChannel.length() == 0) {
            appChannel = "default";
        }
        builder.append(formatString("appChannel", appChannel, false));

        if (appversion == null || appversion.length() == 0) {
            appversion = "default";
        }
        builder.append(formatString("appVersion", appversion, false));
        builder.append(formatString("deviceResolution", DeviceInfo.getResolution(ctx), false));
        long clientTime = System.currentTimeMillis() / 1000;
        builder.append(formatLong("clientTime", clientTime, false));
        builder.append(formatString("deviceUdid", DeviceInfo.getUDID(ctx), false));
        builder.append("}\n");
        return builder.toString();
    }

    /**
     * sessionTotalLength is the plain difference of the two arguments, in whatever unit the caller
     * uses for them.
     */
    public static String formatCloseEvent(String sessionUuid, long sessionStartTime, long sessionCloseTime,
                                          String userId, double latitude, double longitude) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(formatString("dataType", "c", true));
        builder.append(formatString("sessionUuid", sessionUuid, false));
        builder.append(formatLong("sessionStartTime", sessionStartTime, false));
        builder.append(formatLong("sessionCloseTime", sessionCloseTime, false));
        builder.append(formatLong("sessionTotalLength", sessionCloseTime - sessionStartTime, false));
        builder.append(formatString("userId", userId, false));
        // If either coordinate is exactly 0, the pair is treated as unknown and both members are
        // omitted.
        if (latitude != 0 && longitude != 0) {
            builder.append(formatDouble("latitude", latitude, false));
            builder.append(formatDouble("longitude", longitude, false));
        }
        if (DAConfig.getInstance().isRemoteDebugging()) {
            builder.append(formatString("isDebug", "1", false));
        }
        builder.append("}\n");

        return builder.toString();
    }

    public static String formatDouble(String aKey, double aValue, boolean isFirst) {
        return format(aKey, Double.toString(aValue), isFirst);
    }

    /**
     * occurTime is taken as milliseconds. It is written divided by 1000 under "occurTime" and
     * unchanged under "time".
     */
    public static String formatEvent(String dataType, String eventId, String sessionUuid, long occurTime, long costTime,
                                     String userId, double latitude, double longitude,
                                     String category, String label,
                                     Map<String, String> dict) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(formatString("dataType", dataType, true));
        builder.append(formatString("sessionUuid", sessionUuid, false));
        // eventId, category and label are escaped here. sessionUuid and userId are quoted exactly
        // as given.
        builder.append(formatString("eventId", escapeString(eventId), false));
        builder.append(formatLong("occurTime", occurTime / 1000, false));
        builder.append(formatLong("time", occurTime, false));
        builder.append(formatLong("costTime", costTime, false));
        builder.append(formatString("userId", userId, false));
        if (latitude != 0 && longitude != 0) {
            builder.append(formatDouble("latitude", latitude, false));
            builder.append(formatDouble("longitude", longitude, false));
        }
        builder.append(formatString("category", category == null ? null : escapeString(category), false));
        builder.append(formatString("label", label == null ? null : escapeString(label), false));
        // timeZone is omitted when there is no default zone.
        if (TimeZone.getDefault() != null)
            builder.append(formatString("timeZone", TimeZone.getDefault().getID(), false));
        if (DAConfig.getInstance().isRemoteDebugging()) {
            builder.append(formatString("isDebug", "1", false));
        }
        // A null dict writes no attributes member, and an empty dict writes "attributes":{}. index
        // marks the first pair, so only that pair lacks a leading comma.
        if (dict != null) {
            builder.append(String.format(",\"%s\":{", "attributes"));
            int index = 0;
            for (String key : dict.keySet()) {
                // After this replacement the lookup uses the string "null", so the value comes
                // from the entry stored under that string.
                if (key == null) {
                    key = "null";
                }
                String value = dict.get(key);
                if (value == null) {
                    value = "null";
                }
                // The $userProfile value is inserted unquoted and unescaped, so it must already be
                // valid JSON text such as an object. Every other pair is escaped and quoted.
                if (key.equals("$userProfile"))
                    builder.append(formatJsonString(key, value, index == 0));
                else
                    builder.append(formatString(escapeString(key), escapeString(value), index == 0));

                ++index;
            }
            builder.append("}");
        }

        builder.append("}\n");
        return builder.toString();
    }

    /**
     * Header record ("h") describing an upload batch and the device. Unlike the activation record,
     * a null appVersion or appChannel is written as JSON null, not "default".
     */
    public static String formatHeader(long uploadNum, long persistedTime, long uploadTime, String appKey,
                                      String appVersion, String appChannel, String customUdid, Context ctx) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(formatString("dataType", "h", true));
        builder.append(formatLong("uploadNum", uploadNum, false));
        builder.append(formatLong("uploadTime", uploadTime, false));
        builder.append(formatLong("persistedTime", persistedTime, false));
        builder.append(formatString("appKey", appKey, false));
        builder.append(formatString("appVersion", appVersion, false));
        builder.append(formatString("appChannel", appChannel, false));
        builder.append(formatString("sdkVersion", DeviceInfo.getSdkVersion(), false));
        builder.append(formatString("sdkType", DeviceInfo.getSdkType(), false));
        builder.append(formatString("deviceUdid", DeviceInfo.getUDID(ctx), false));
        builder.append(formatString("deviceAndroidId", DeviceInfo.getAndroidId(ctx), false));
        builder.append(formatString("deviceAdid", DeviceInfo.getADID(), false));
        builder.append(formatString("devicePlatform", DeviceInfo.getPlatform(ctx), false));
        builder.append(formatString("deviceOs", DeviceInfo.getOS(), false));
        builder.append(formatString("deviceOsVersion", DeviceInfo.getOSVersion(), false));
        builder.append(formatString("deviceModel", DeviceInfo.getModel(), false));
        builder.append(formatString("deviceMacAddr", DeviceInfo.getMacAddr(ctx), false));
        builder.append(formatString("deviceResolution", DeviceInfo.getResolution(ctx), false));
        builder.append(formatString("deviceCarrier", DeviceInfo.getCarrier(ctx), false));
        builder.append(formatString("deviceNetwork", DeviceInfo.getNetworkType(ctx), false));
        builder.append(formatString("localeLanguage", DeviceInfo.getLocaleLanguage(), false));
        builder.append(formatString("localeCountry", DeviceInfo.getLoguageCountry(), false));
        builder.append(formatString("deviceIMEI", DeviceInfo.getIMEI(ctx), false));
        builder.append(formatString("wifiSsid", escapeString(DeviceInfo.getWifiSsid(ctx)), false));
        builder.append(formatString("wifiBssid", DeviceInfo.getWifiBssid(ctx), false));
        builder.append(formatString("customUDID", customUdid, false));
        builder.append(formatString("deviceManufacturer", DeviceInfo.getManufacturer(), false));
        builder.append("}\n");
        return builder.toString();
    }

    /**
     * A null value becomes the unquoted literal null. Other values are quoted without escaping, so
     * callers escape first where the text may contain quotes or control characters.
     */
    public static String formatString(String aKey, String aValue, boolean isFirst) {
        return format(aKey, aValue == null ? "null" : String.format("\"%s\"", aValue), isFirst);
    }

    /**
     * The value is inserted raw, so it must already be valid JSON; null becomes the literal null.
     */
    public static String formatJsonString(String aKey, String aValue, boolean isFirst) {
        return format(aKey, aValue == null ? "null" : String.format("%s", aValue), isFirst);
    }

    public static String formatLong(String aKey, long aValue, boolean isFirst) {
        return format(aKey, Long.toString(aValue), isFirst);
    }

    public static String formatOpenEvent(String sessionUuid, String userId, long sessionStartTime,
                                         long sessionNum, long sessionInterval,
                                         double latitude, double longitude) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(formatString("dataType", "s", true));
        builder.append(formatString("sessionUuid", sessionUuid, false));
        builder.append(formatString("userId", userId, false));
        builder.append(formatLong("sessionStartTime", sessionStartTime, false));
        builder.append(formatLong("sessionNum", sessionNum, false));
        builder.append(formatLong("sessionInterval", sessionInterval, false));
        if (latitude != 0 && longitude != 0) {
            builder.append(formatDouble("latitude", latitude, false));
            builder.append(formatDouble("longitude", longitude, false));
        }
        if (DAConfig.getInstance().isRemoteDebugging()) {
            builder.append(formatString("isDebug", "1", false));
        }
        builder.append("}\n");

        return builder.toString();
    }

    /**
     * Same record as the overload above, plus an optional attributes object built exactly as in
     * formatEvent.
     */
    public static String formatOpenEvent(String sessionUuid, String userId, long sessionStartTime,
                                         long sessionNum, long sessionInterval,
                                         double latitude, double longitude, Map<String, String> dict) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(formatString("dataType", "s", true));

        builder.append(formatString("sessionUuid", sessionUuid, false));
        builder.append(formatString("userId", userId, false));
        builder.append(formatLong("sessionStartTime", sessionStartTime, false));
        builder.append(formatLong("sessionNum", sessionNum, false));
        builder.append(formatLong("sessionInterval", sessionInterval, false));
        if (latitude != 0 && longitude != 0) {
            builder.append(formatDouble("latitude", latitude, false));
            builder.append(formatDouble("longitude", longitude, false));
        }
        if (DAConfig.getInstance().isRemoteDebugging()) {
            builder.append(formatString("isDebug", "1", false));
        }
        if (dict != null) {
            builder.append(String.format(",\"%s\":{", "attributes"));
            int index = 0;
            for (String key : dict.keySet()) {
                if (key == null) {
                    key = "null";
                }
                String value = dict.get(key);
                if (value == null) {
                    value = "null";
                }
                if (key.equals("$userProfile"))
                    builder.append(formatJsonString(key, value, index == 0));
                else
                    builder.append(formatString(escapeString(key), escapeString(value), index == 0));

                ++index;
            }
            builder.append("}");
        }
        builder.append("}\n");

        return builder.toString();
    }

    /**
     * Returns a flat object of escaped string pairs ending in "\n". A null or empty map gives
     * "{}\n".
     */
    public static String formatSuperProperties(Map<String, String> superProperties) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (superProperties != null) {
            int index = 0;
            for (String key : superProperties.keySet()) {
                if (key == null) {
                    key = "null";
                }
                String value = superProperties.get(key);
                if (value == null) {
                    value = "null";
                }
                builder.append(formatString(escapeString(key), escapeString(value), index == 0));
                ++index;
            }
        }
        builder.append("}\n");
        return builder.toString();
    }

    /**
     * Copies src into dest. Null keys and values are stored as the string "null". Without
     * overwrite, keys already in dest keep their values. dest must be non-null whenever src has
     * entries.
     */
    public static void mergeMap(Map<String, String> src, Map<String, String> dest, boolean overwrite) {
        if (src == null) {
            return;
        }
        for (String origKey : src.keySet()) {
            String key = origKey;
            if (key == null) {
                key = "null";
            }
            if (!dest.containsKey(key) || overwrite) {
                String origValue = src.get(origKey);
                String value = origValue;
                if (value == null) {
                    value = "null";
                }
                dest.put(key, value);
            }
        }
    }

    /**
     * Same merge as mergeMap, with values stored into an Object-valued map.
     */
    public static void mergeMapObj(Map<String, String> src, Map<String, Object> dest, boolean overwrite) {
        if (src == null) {
            return;
        }
        for (String origKey : src.keySet()) {
            String key = origKey;
            if (key == null) {
                key = "null";
            }
            if (!dest.containsKey(key) || overwrite) {
                Object origValue = src.get(origKey);
                Object value = origValue;
                if (value == null) {
                    value = "null";
                }
                dest.put(key, value);
            }
        }
    }

    /**
     * Percent-encodes every byte of str in the given charset except printable ASCII outside the
     * listed characters. In UTF-8 a space becomes %20 and "é" becomes %C3%A9. An unknown encoding
     * name throws UnsupportedEncodingException.
     */
    public static String stringByAddingPercentEscapesUsingEncoding(String str, String encoding) throws UnsupportedEncodingException {
        byte[] bytes = str.getBytes(encoding);
        StringBuilder encodedStringBuilder = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; ++i) {
            int cc = bytes[i];
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255, and %02X then prints
            // two hex digits. Example: byte -61 becomes 195, written %C3.
            if (cc < 0) {
                cc = 256 + cc;
            }
            if (cc <= 0x20 || cc >= 0x7F ||
                    cc == '\"' || cc == '%' ||
                    cc == '\"' || cc == '<' ||
                    cc == '>' || cc == ' ' ||
                    cc == '[' || cc == '\\' ||
                    cc == ']' || cc == '^' ||
                    cc == '`' || cc == '{' ||
                    cc == '|' || cc == '}') {
                encodedStringBuilder.append(String.format("%%%02X", cc));

            } else {
                encodedStringBuilder.append((char) cc);
            }
        }
        return encodedStringBuilder.toString();
    }

    /**
     * Same output as formatSuperProperties, but without the trailing newline.
     */
    public static String transferHashMapToJson(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (map != null) {
            int index = 0;
            for (String key : map.keySet()) {
                if (key == null) {
                    key = "null";
                }
                String value = map.get(key);
                if (value == null) {
                    value = "null";
                }
                builder.append(formatString(escapeString(key), escapeString(value), index == 0));
                ++index;
            }
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Adds each top-level member to map, replacing entries with the same key. Nested objects and
     * arrays are stored as their JSON text via optString. Null or empty input leaves map
     * untouched. Parsing fails before any put, so invalid JSON is only logged and map is
     * unchanged.
     */
    public static void transferJsonToHashMap(String jsonString, Map<String, String> map) {
        if (jsonString == null || map == null || jsonString.equals("")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.d("JsonFormatter", "sth is wrong when transfering map to josn: " + e.getLocalizedMessage());
        }

    }

    /**
     * Like transferJsonToHashMap, but keeps the parsed values as objects (JSONObject, JSONArray,
     * Number, Boolean, String or JSONObject.NULL).
     */
    public static void transferJsonToHashMapObj(String jsonString, Map<String, Object> map) {
        if (jsonString == null || map == null || jsonString.equals("")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObject.opt(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.d("JsonFormatter", "sth is wrong when transfering map to josn: " + e.getLocalizedMessage());
        }

    }

}
