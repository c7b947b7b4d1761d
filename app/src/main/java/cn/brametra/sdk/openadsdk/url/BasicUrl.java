/*
 * Builds request URLs by appending a fixed set of device and app query parameters, values from
 * registered providers and caller-supplied parameters to a base URL. buildJsonUrl rewrites a
 * StringBuilder in place through buildApiUrlPart, which merges createUrlParams with the caller's
 * map and hands the result to buildUrl. buildUrl re-emits the URL's existing query parameters
 * before appending the new ones. The per-install identifier is cached in a static field and, on
 * first use, is read from a private file or generated as a new UUID and written there, under the
 * class lock. Providers live in a static insertion-ordered map that registerParam and
 * unregisterParam change and createUrlParams reads on every build.
 */
package cn.brametra.sdk.openadsdk.url;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import cn.brametra.sdk.openadsdk.R;
import cn.brametra.sdk.openadsdk.config.AppConfig;
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils;
import cn.brametra.sdk.openadsdk.utils.AdLogUtils;
import cn.brametra.sdk.openadsdk.utils.AdvertPrefHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 基础URL采集
 */
public class BasicUrl {

    /**
     * Cached identifier; null until the first getAppUser call, then set by readFile or reBuildId
     * and kept for the life of the process.
     */
    private static String identity;
    /**
     * Resolved through Context.getFileStreamPath, so the file sits in the app's private files
     * directory.
     */
    private static final String ID_FILE = "id.db";
    private static final String TAG = "BasicUrl";
    /**
     * Insertion order decides the order in which provider values are added after the fixed keys.
     */
    private static Map<String, UrlValueProvider> providerMap = new LinkedHashMap<>();

    /**
     * Caller parameters are put after the defaults, so a caller key such as "_network" overrides
     * the collected value while keeping the default key's position in the map.
     */
    private static String buildApiUrlPart(String url, @Nullable Map<String, String> params) {
        Map<String, String> apiParams = createUrlParams();
        if (AdCollectionUtils.isNotEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                apiParams.put(entry.getKey(), entry.getValue());
            }
        }
        return buildUrl(url, apiParams);
    }

    public static void buildJsonUrl(StringBuilder builder, @Nullable Map<String, String> params) {
        // A null or empty builder is left untouched.
        if (builder != null && builder.length() != 0) {
            String url = builder.toString();
            url = buildApiUrlPart(url, params);
            // Clearing and re-appending replaces the contents in place, so the caller's builder
            // reference sees the new URL.
            builder.delete(0, builder.length());
            builder.append(url);
        }
    }

    /**
     * Returns the input unchanged when the URL or the parameter map is empty.
     */
    public static String buildUrl(String url, @Nullable Map<String, String> params) {
        if (AdCollectionUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder;
        if (AdCollectionUtils.isEmpty(params)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        builder = new Uri.Builder().scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority()).path(uri.getPath());
        // Each name appears once here and getQueryParameter returns only its first value, so
        // "a=1&a=2" comes out as "a=1".
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (AdCollectionUtils.isNotEmpty(queryParameterNames)) {
            for (String parameterName : queryParameterNames) {
                builder.appendQueryParameter(parameterName, uri.getQueryParameter(parameterName));
            }
        }
        // New parameters are appended, not merged, so a key already in the query appears a second
        // time.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    /**
     * Returns a LinkedHashMap so the URL's query order follows the put order below.
     */
    public static HashMap<String, String> createUrlParams() {
        HashMap<String, String> hashMap = new LinkedHashMap<>();
        String versionName = getVersionName();
        DisplayMetrics currentDisplayMetrics = AppConfig.getCurrentDisplayMetrics();
        hashMap.put("_system", "android");
        hashMap.put("_systemVersion", Build.VERSION.RELEASE);
        hashMap.put("_operator", getNetworkName());
        hashMap.put("_device", Build.MODEL);
        // With no display metrics the value is an empty string; otherwise the pixel width as a
        // decimal string.
        hashMap.put("_screenWidth", String.valueOf(currentDisplayMetrics == null ? "" : Integer.valueOf(currentDisplayMetrics.widthPixels)));
        hashMap.put("_screenHeight", String.valueOf(currentDisplayMetrics == null ? "" : Integer.valueOf(currentDisplayMetrics.heightPixels)));
        hashMap.put("_manufacturer", Build.MANUFACTURER);
        // The app name comes from a string resource, not from getAppName.
        hashMap.put("_appName", AppConfig.getContext().getString(R.string.product));
        hashMap.put("_appuser", getAppUser());
        hashMap.put("_platform", "android");
        hashMap.put("_version", versionName);
        hashMap.put("_network", getNetworkTypeString());
        hashMap.put("_launch", String.valueOf(AdvertPrefHelper.getLaunchCount()));
        hashMap.put("_firstTime", AdvertPrefHelper.getFirstLaunchTime());
        // Providers returning null are skipped; a provider registered under a fixed key such as
        // "_version" overwrites the collected value because it is put later.
        for (Map.Entry<String, UrlValueProvider> entry : providerMap.entrySet()) {
            String value = entry.getValue().getValue();
            if (value != null) {
                hashMap.put(entry.getKey(), value);
                AdLogUtils.d(TAG, "key = " + entry.getKey() + ",value=" + value);
            }
        }
        return hashMap;
    }

    /**
     * Reads the application label from the PackageManager; any exception leaves the empty string.
     */
    public static String getAppName() {
        String name = "";
        try {
            PackageManager pm = AppConfig.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(AppConfig.getContext().getPackageName(), PackageManager.GET_META_DATA);
            name = String.valueOf(info.loadLabel(pm));
        } catch (Exception e) {
            AdLogUtils.d("默认替换", e);
        }
        return name;
    }

    public static synchronized String getAppUser() {
        return getAppUser(AppConfig.getContext());
    }

    @Nullable
    private static NetworkInfo getNetworkInfo() {
        // Null when the service is unavailable or there is no active network.
        ConnectivityManager manager = (ConnectivityManager) AppConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Maps the operator name to a one-letter code; for example "China Mobile" upper-cases to
     * "CHINA MOBILE" and maps to "M".
     */
    @RequiresPermission(permission.READ_PHONE_STATE)
    public static String getNetworkName() {
        String defaultName = "UNKOWN";
        TelephonyManager telephonyManager = (TelephonyManager) AppConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperatorName();
        // A null name returns the default; an empty name continues and may be returned as it is.
        if (operator == null) {
            return defaultName;
        }
        operator = operator.toUpperCase(Locale.ENGLISH);
        // The lookup table is rebuilt on each call; the Chinese keys are unaffected by the English
        // upper-casing.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("CHINA MOBILE", "M");// 中国移动(英文)
        hashMap.put("中国移动", "M");// 中国移动（国内）
        hashMap.put("CMCC", "M");
        hashMap.put("CHINA UNICOM", "C");// 中国联通(英文)
        hashMap.put("中国联通", "C");// 中国联通（国内）
        hashMap.put("CHINA TELECOM", "T");// 中国电信(英文)
        hashMap.put("中国电信", "T");// 中国电信（国内）

        String networkOperatorName = hashMap.get(operator);
        if (networkOperatorName == null) {
            try {
                // Fallback when the name is not in the table: the subscriber ID prefix picks the
                // code.
                String subscriberId = telephonyManager.getSubscriberId();
                if (subscriberId != null) {
                    if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                        networkOperatorName = "M";
                    } else if (subscriberId.startsWith("46001")) {
                        networkOperatorName = "C";
                    } else if (subscriberId.startsWith("46003")) {
                        networkOperatorName = "T";
                    }
                }
            } catch (SecurityException e) {
                // Without the permission the result is "UNKOWN" rather than the operator name.
                networkOperatorName = defaultName;
            }

            // No matching prefix, or a null subscriber ID, returns the upper-cased operator name.
            return networkOperatorName == null ? operator : networkOperatorName;
        } else {
            return networkOperatorName;
        }
    }

    /**
     * Returns "wifi" or "not_wifi" only when connected with active network info, otherwise
     * "unknown".
     */
    private static String getNetworkTypeString() {
        String netType = "unknown";
        if (isNetworkConnected()) {
            NetworkInfo activeNetworkInfo = getNetworkInfo();
            if (activeNetworkInfo != null) {
                netType = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "not_wifi";
            }
        }
        return netType;
    }

    @Nullable
    private static PackageInfo getPackageInfo(@Nullable String packageName, int flags) {
        PackageInfo info = null;
        PackageManager pm = AppConfig.getContext().getPackageManager();
        try {
            info = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (RuntimeException ignored) {
        }
        return info;
    }

    /**
     * Calls the "_vendor" provider on each call; null when none is registered.
     */
    public static String getVendor() {
        if (providerMap.containsKey("_vendor"))
            return providerMap.get("_vendor").getValue();
        return null;
    }

    /**
     * Empty string when package info is unavailable; the versionName field itself may still be
     * null.
     */
    private static String getVersionName() {
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo(AppConfig.getContext().getPackageName(), 0);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    private static boolean isNetworkConnected() {
        NetworkInfo networkInfo = getNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The new identifier is 32 hex characters with dashes removed and is set in memory before
     * writing, so a failed write still gives a stable value for this process but a fresh one after
     * restart.
     */
    private static void reBuildId(File idFile) {
        identity = UUID.randomUUID().toString().replace("-", "");
        DataOutputStream writeStream = null;
        try {
            if (!idFile.exists()) {
                idFile.createNewFile();
            }
            // FileOutputStream truncates any earlier content; writeUTF stores a length prefix that
            // readFile's readUTF expects.
            writeStream = new DataOutputStream(new FileOutputStream(idFile));
            writeStream.writeUTF(identity);
            writeStream.flush();
        } catch (Exception e) {
            AdLogUtils.d(TAG, e.toString());
        } finally {
            AdCollectionUtils.close(writeStream);
        }
    }

    /**
     * Throws on a missing, short or malformed file so getAppUser can regenerate the identifier.
     */
    private static void readFile(File idFile) throws Exception {
        DataInputStream readStream = null;
        try {
            readStream = new DataInputStream(new FileInputStream(idFile));
            identity = readStream.readUTF();
        } finally {
            AdCollectionUtils.close(readStream);
        }
    }

    private BasicUrl() {
    }

    /**
     * Synchronized so concurrent first calls do not each generate a different identifier; once
     * identity is set the context is ignored.
     */
    public static synchronized String getAppUser(Context context) {
        if (identity == null) {
            File idFile = context.getFileStreamPath(ID_FILE);
            if (idFile.exists()) {
                try {
                    readFile(idFile);
                } catch (Exception e) {
                    // An unreadable file is overwritten with a new identifier.
                    AdLogUtils.e(TAG, e.getMessage());
                    reBuildId(idFile);
                }
            } else {
                reBuildId(idFile);
            }

        }
        return identity;
    }

    /**
     * Registering an existing key replaces its provider while keeping its position in the map.
     */
    public static void registerParam(String param, UrlValueProvider provider) {
        providerMap.put(param, provider);
    }

    public static void unregisterParam(String param) {
        providerMap.remove(param);
    }

    /**
     * getValue runs on every parameter build; returning null omits the key.
     */
    public interface UrlValueProvider {
        String getValue();
    }
}
