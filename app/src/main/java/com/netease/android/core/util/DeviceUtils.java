/*
 * Static helpers that read device, locale, network, carrier and app facts from the Android
 * framework, using the application held by AppContext as context. Many readers catch failures and
 * return an empty string or false instead of throwing. getUDID combines several readers and hashes
 * the result with SHA, switching to the OAID on Android 10 and later. getAgentType combines the
 * two screen-size checks.
 */
package com.netease.android.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.media.Api23Calls;
import android.support.v4.media.StoreAndTextHelpers;
import android.support.v4.media.TextBuilders;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.netease.android.core.AppContext;
import com.netease.android.core.log.Logger;
import com.netease.oaid.OAIDManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceUtils {
    public static String getAgentType() {
        Context ctx = getContext();
        String agentType = "android";
        // Both tests must pass: the configured screen layout is large or xlarge, and the computed
        // diagonal is at least 6 inches.
        if (isTablet(ctx) && isPad(ctx)) {
            agentType = "androidpad";
        }
        return agentType;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @SuppressLint("HardwareIds")
    private static String getDeviceId() {
        String deviceId = "";
        Context ctx = getContext();
        // From Android 10 only the secure-settings android_id is read. Earlier versions go through
        // TelephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        }
        else {
            TelephonyManager manager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // On Android 6 to 9, a missing READ_PHONE_STATE grant returns the empty string before
            // any telephony call is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Api23Calls.checkReadPhoneState(ctx) != PackageManager.PERMISSION_GRANTED) {
                return deviceId;
            }
            deviceId = manager.getDeviceId();
            // A null telephony id falls back to android_id. A non-null one is read again, through
            // getImei on Android 8 and later.
            if (deviceId != null) {
                deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei(): manager.getDeviceId();
            }
            else {
                deviceId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            }
        }

        return deviceId;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @SuppressLint({"HardwareIds", "LogNotTimber"})
    private static String getMacAddr() {
        String macAddr = "";
        Context ctx = getContext();
        // 0 is PackageManager.PERMISSION_GRANTED. Without ACCESS_WIFI_STATE the address stays
        // empty and a debug line is logged, and a null WifiInfo also leaves it empty.
        if (ctx.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE",
                ctx.getPackageName()) == 0) {
            WifiInfo wi = ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).
                    getConnectionInfo();
            if (wi != null) {
                macAddr = wi.getMacAddress();
            }
        } else {
            Log.d("DeviceUtils", "Failed to get mac address due to Application does not have permission ACCESS_WIFI_STATE.");
        }

        return macAddr;
    }

    public static String getOperatorName() {
        String operatorName = "";
        try {
            Context ctx = getContext();
            TelephonyManager iPhoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String iNumeric = iPhoneManager.getSimOperator();
            // Maps the SIM operator code by prefix to "cm", "cu" or "ct". An empty code, an
            // unmatched prefix or any exception yields the empty string.
            if (TextUtils.isEmpty(iNumeric)) {
                return operatorName;
            }
            if (iNumeric.startsWith("46000") || iNumeric.startsWith("46002") || iNumeric.startsWith("46007")) {
                operatorName = "cm";
            } else if (iNumeric.startsWith("46001")) {
                operatorName = "cu";
            } else if (iNumeric.startsWith("46003") || iNumeric.startsWith("46005")) {
                operatorName = "ct";
            }
        } catch (Exception e) {
        }

        return operatorName;
    }

    public static String getAppVersion() {
        String version = "";
        Context ctx = getContext();
        try {
            // Returns this package's versionName. A lookup failure prints the stack trace and
            // leaves the empty string.
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = pi.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    private static String getAndroidId() {
        String deviceId = "";
        try {
            Context ctx = getContext();
            deviceId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            // The id is lowercased before it is compared with INVALID_ANDROID_ID, so a match in
            // any letter case, or a null id, is reported as empty.
            if (deviceId == null || deviceId.toLowerCase().equals(INVALID_ANDROID_ID)) {
                deviceId = "";
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE ;
    }

    public static String getOSName() {
        return Build.DISPLAY;
    }

    public static String getCPUType() {
        String cpuType = "";

        try {
            // Scans Build's fields by reflection and returns the value of the first field whose
            // name contains CPU_ABI, in the order getDeclaredFields reports them. A null value or
            // a reflection error is logged and gives the empty string.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                if (name != null && name.contains("CPU_ABI")) {
                    Object value = field.get(null);
                    return value.toString();
                }
            }
        } catch (Exception e) {
            String msg = TextBuilders.startingWith("getCPUType error:").append(e.getLocalizedMessage()).toString();
            Logger.INSTANCE.e(msg);
        }

        return cpuType;
    }

    public static boolean isWifi() {
        boolean isWifi = false;
        try {
            Context ctx = getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and its type is TYPE_WIFI. No active
            // network, or any exception, gives false.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }

        } catch (Exception e) {
        }
        return isWifi;
    }

    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        String imei = "";
        try {
            Context ctx = getContext();
            // Without READ_PHONE_STATE the result stays empty. With it, whatever getDeviceId
            // returns is passed back, null included, and a thrown exception leaves the empty
            // string.
            if (ctx.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager iPhoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                imei = iPhoneManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        return imei;
    }


    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOperatorMNC() {
        String iMNC = "";
        try {
            Context ctx = getContext();
            TelephonyManager iPhoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String iNumeric = iPhoneManager.getSubscriberId();
            // Takes the characters at indexes 3 and 4 of the subscriber id, so "123456789" gives
            // "45". Ids shorter than 5 characters give the empty string.
            if (!TextUtils.isEmpty(iNumeric) && iNumeric.length() >= 5) {
                iMNC = iNumeric.substring(3, 5);
            }
        } catch (Exception e) {
        }
        return iMNC;
    }

    public static String getOperatorMCC() {
        String iMCC = "";
        try {
            Context ctx = getContext();
            TelephonyManager iPhoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String iNumeric = iPhoneManager.getSubscriberId();
            // Takes the first three characters of the subscriber id, so "123456789" gives "123".
            // Ids shorter than 3 characters give the empty string.
            if (!TextUtils.isEmpty(iNumeric) && iNumeric.length() >= 3) {
                iMCC = iNumeric.substring(0, 3);
            }
        } catch (Exception e) {
        }
        return iMCC;
    }

    public static boolean hasSdCard() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }
    }

    public static String SHA(String data) {
        try {

            // The digest bytes are read as a positive BigInteger and printed in hex, which drops
            // leading zeros. A digest starting with byte 0x0a begins with "a", so results can be
            // shorter than 40 characters. A null input throws NullPointerException, which is not
            // caught here.
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(data.getBytes("UTF-8"));
            BigInteger bi = new BigInteger(1, md.digest());
            return bi.toString(16);
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * getAndroidId compares the lowercased android_id with this value and treats a match as an
     * absent id.
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        // On Android 8 and later, Build.getSerial needs phone-state permission, and a
        // SecurityException returns Build.UNKNOWN. Older versions read the Build.SERIAL field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                return Build.UNKNOWN;
            }
        }
        else {
            return Build.SERIAL ;
        }
    }


    public static boolean isTablet(Context context) {
        // Masks the size bits out of screenLayout. Only LARGE and XLARGE count as a tablet,
        // regardless of the physical size.
        int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int[] getScreenWH(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        // getRealSize reports the full display, including areas taken by system bars, in the
        // current orientation, and the result is returned as [width, height].
        wm.getDefaultDisplay().getRealSize(outPoint);
        int[] outSize = new int[2];
        outSize[0] = outPoint.x;
        outSize[1] = outPoint.y;
        return outSize;
    }


    public static String getUDID() {
        // 10 版本以后使用 oaid 标识
        if (AndroidSdkVersion.INSTANCE.isAtLeast(Build.VERSION_CODES.Q)) {
            String oaid = OAIDManager.ins().getOAID(AppContext.INSTANCE.getApplication());
            return SHA(oaid);
        }
        // Before Android 10 the hash input is builderOf over the device id, android id and MAC
        // address, with the model appended. A change in any part, such as a newly granted
        // permission, changes the resulting id.
        StringBuilder sb = StoreAndTextHelpers.builderOf(getDeviceId(), getAndroidId(), getMacAddr());
        sb.append(getModel());
        return SHA(sb.toString());
    }

    private static boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Computes the diagonal in inches from pixels divided by density on each axis. For
        // example, 1080/400 = 2.7 and 2340/400 = 5.85 give sqrt(7.29 + 34.22) ≈ 6.44, so that
        // screen counts as a pad.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 6.0;
    }

    private static Context getContext() {
        // The readers that use this context rely on AppContext having its application set before
        // their first call.
        return AppContext.INSTANCE.getApplication();
    }
}
