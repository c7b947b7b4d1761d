/*
 * Collects device, network, display and app facts for the tracker and keeps a persistent device
 * id. Most platform lookups are wrapped as lambdas and handed to TimeoutCacheCallExecutor.execute
 * together with one of the d.NN key constants, so each lookup has its own key there. The private
 * getMacAddr0 and getNetworkType0 helpers hold the raw logic for two of those lookups. The device
 * id lives in three places that getUDID consults in order: the static sUDID field, the hubble.txt
 * file written through FileUtil, and the da_pref_udid preference entry, with a freshly hashed
 * random UUID as the last resort. A few getters return fixed values instead of reading the device.
 */
package com.netease.mobidroid;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.netease.mobidroid.cache.TimeoutCacheCallExecutor;
import com.netease.mobidroid.utils.FileUtil;
import com.netease.mobidroid.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class DeviceInfo {

    /**
     * Keys passed to TimeoutCacheCallExecutor.execute, one per wrapped lookup;
     * KEY_GET_VERSION_NAME also serves as the warning message when the package lookup fails.
     */
    private static final String KEY_GET_MAC_ADDRESS = "d.01";
    private static final String KEY_GET_PLATFORM = "d.04";
    private static final String KEY_GET_VERSION_NAME = "d.05";
    private static final String KEY_GET_RESOLUTION = "d.07";
    private static final String KEY_GET_SCREEN_SIZE = "d.08";
    private static final String KEY_GET_CARRIER = "d.09";
    private static final String KEY_GET_NETWORK_TYPE = "d.10";
    private static final String KEY_GET_WIFI_SSID = "d.11";
    private static final String KEY_GET_WIFI_BSSID = "d.12";

    /**
     * Process-wide copy of the device id, filled on the first getUDID call and returned as is
     * afterwards; a null or empty value means it has not been resolved yet.
     */
    private static String sUDID;
    private static final String TAG = "Da.DInfo";

    /**
     * Hashes the UTF-8 bytes of src with SHA-1 (the JDK algorithm name "SHA") and prints the
     * digest as unsigned base 16. BigInteger drops leading zeros, so the result is at most 40 hex
     * digits and shorter when the digest starts with zero nibbles; a first byte of 0x0a yields a
     * leading "a". Every failure, including the NullPointerException from a null src, is rethrown
     * as RuntimeException.
     */
    public static String SHA(String src) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA");
            byte[] resultArry = digest.digest(src.getBytes("UTF-8"));
            return new BigInteger(1, resultArry).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the Wi-Fi MAC only when ACCESS_WIFI_STATE is granted to this package; without the
     * permission, or when getConnectionInfo throws, it logs and returns null rather than failing.
     */
    private static String getMacAddr0(Context context) {
        int permissionCode = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName());
        if (permissionCode == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wifiMan.getConnectionInfo();
            } catch (Exception e) {
                LogUtil.d("DeviceInfo", "Failed to getConnectionInfo");
            }
            return wifiInfo != null ? wifiInfo.getMacAddress() : null;
        } else {
            LogUtil.d("DeviceInfo",
                    "Failed to get mac address due to Application does not have permission ACCESS_WIFI_STATE.");
        }
        return null;
    }

    /**
     * Reports "wifi" when the Wi-Fi interface is connected or connecting, otherwise maps the
     * cellular radio type to "2G", "3G" or "4G". Any other radio type, or a missing telephony
     * service, falls through to the initial "unreachable", so a device on a cellular type not
     * listed here also reads as unreachable.
     */
    private static String getNetworkType0(Context context) {
        String networkType = "unreachable";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Wi-Fi is checked first, so a device with both Wi-Fi and cellular up reports wifi.
            NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netWorkInfo != null && netWorkInfo.isConnectedOrConnecting()) {
                networkType = "wifi";
                return networkType;
            }
        }
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephony != null) {
            switch (mTelephony.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = "2G";
                    return networkType;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    networkType = "3G";
                    return networkType;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = "4G";
                    return networkType;
                default:
                    break;
            }
        }
        return networkType;
    }

    /**
     * Resolves the id from the cheapest source outward: memory, then the file, then preferences. A
     * value found only in preferences is copied back to the file, and a newly generated one is
     * written to both, so later calls and later runs find the same id. An empty string counts as
     * missing at each step, which is why resumeUDID's default of "" leads on to generation.
     */
    public static String getUDID(Context context) {
        if (!TextUtils.isEmpty(sUDID)) {
            return sUDID;
        }
        sUDID = getFromFile();
        if (!TextUtils.isEmpty(sUDID)) {
            return sUDID;
        }
        sUDID = resumeUDID(context);
        if (!TextUtils.isEmpty(sUDID)) {
            setToFile(sUDID);
            return sUDID;
        }
        // A new id is the hex SHA-1 of an upper-cased random UUID string, up to 40 hex characters.
        sUDID = SHA(UUID.randomUUID().toString().toUpperCase());
        saveUDID(context, sUDID);
        setToFile(sUDID);
        return sUDID;
    }

    /**
     * Returns the current connection info directly, without the permission check or exception
     * handling that getMacAddr0 applies; the Wi-Fi getters below call it inside their executor
     * lambdas.
     */
    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        return wifiMan.getConnectionInfo();
    }

    /**
     * Yields "" when no id has been saved yet.
     */
    private static String resumeUDID(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString("da_pref_udid", "");
    }

    private static void saveUDID(Context context, String udid) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("da_pref_udid", udid).apply();
    }

    public static String getADID() {
        return null;
    }

    /**
     * Returns an empty string and reads no identifier from the device; getIMEI does the same.
     */
    public static String getAndroidId(Context context) {
        return "";
    }

    /**
     * Returns the registered network operator name from the telephony service, evaluated through
     * the executor under KEY_GET_CARRIER.
     */
    public static String getCarrier(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_CARRIER, () -> {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getNetworkOperatorName();
        });
    }

    /**
     * Reads the id stored in hubble.txt through FileUtil; getUDID treats an empty result as
     * absent.
     */
    private static String getFromFile() {
        return FileUtil.getStringFromSDCard("hubble.txt");
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getLocaleLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    /**
     * Returns the default locale's country in display form rather than as a code, mirroring
     * getLocaleLanguage for the language.
     */
    public static String getLoguageCountry() {
        return Locale.getDefault().getDisplayCountry();
    }

    public static String getMacAddr(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_MAC_ADDRESS, () -> getMacAddr0(context));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkType(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_NETWORK_TYPE, () -> getNetworkType0(context));
    }

    public static String getOS() {
        return "Android";
    }

    /**
     * Joins the fixed OS name with the release string, for example "Android 13".
     */
    public static String getOSVersion() {
        return String.format("%s %s", getOS(), Build.VERSION.RELEASE);
    }

    /**
     * Classifies the device by physical screen diagonal, dividing pixels by dots per inch on each
     * axis. For 1080x1920 at 420 dpi that is about 2.57 and 4.57 inches, a diagonal near 5.2, so
     * "Phone"; 2560x1600 at 320 dpi gives 8 and 5 inches, a diagonal near 9.4, so "Tablet". The
     * cut-off is strictly greater than 9 inches.
     */
    public static String getPlatform(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_PLATFORM, () -> {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            // widthPixels is an int and xdpi a float, so the division is done in floating point
            // and keeps the fraction.
            double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
            double diagonalInches = Math.sqrt(x + y);

            if (diagonalInches > 9) {
                return "Tablet";
            } else {
                return "Phone";
            }
        });
    }

    /**
     * Formats the default display's pixel size as width x height, for example "1080x1920";
     * getScreenSize reads the same metrics but returns them as an array.
     */
    public static String getResolution(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_RESOLUTION, () -> {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return metrics.widthPixels + "x" + metrics.heightPixels;
        });
    }

    /**
     * Returns {width, height} in pixels from the default display, under its own executor key
     * separate from getResolution.
     */
    public static int[] getScreenSize(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_SCREEN_SIZE, () -> {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return new int[]{metrics.widthPixels, metrics.heightPixels};
        });
    }

    public static String getSdkType() {
        return "Android";
    }

    public static String getSdkVersion() {
        return "3.0.0";
    }

    /**
     * Preferences file that holds the stored id; MODE_MULTI_PROCESS is requested so the file can
     * be re-read when another process of the app has changed it.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("da_pref_config", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Looks up this package's versionName, falling back to "" with a warning log when the package
     * manager cannot find the package. It is the only lookup here that passes extra arguments to
     * the executor, Integer.MAX_VALUE milliseconds.
     */
    public static String getVersionName(@NonNull Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_VERSION_NAME, () -> {
            PackageManager packageManager = context.getPackageManager();
            String versionName;
            try {
                versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
                LogUtil.w(TAG, KEY_GET_VERSION_NAME, e);
            }
            return versionName;
        }, Integer.MAX_VALUE, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the BSSID of the current Wi-Fi connection, or "" when no connection info comes back.
     */
    public static String getWifiBssid(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_WIFI_BSSID, () -> {
            WifiInfo info = getWifiInfo(context);
            return info != null ? info.getBSSID() : "";
        });
    }

    /**
     * Same pattern as getWifiBssid for the network name; an absent WifiInfo yields "".
     */
    public static String getWifiSsid(Context context) {
        return TimeoutCacheCallExecutor.execute(KEY_GET_WIFI_SSID, () -> {
            WifiInfo info = getWifiInfo(context);
            return info != null ? info.getSSID() : "";
        });
    }

    /**
     * Writes the id to hubble.txt so that getFromFile finds it on later runs.
     */
    private static void setToFile(String udid) {
        FileUtil.writeStringToSDCard("hubble.txt", udid);
    }
}
