/*
 * Converts between dp and pixels using the density of the app context and reads the screen size in
 * pixels from a given context's display metrics.
 */
package cn.brametra.sdk.openadsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.brametra.sdk.openadsdk.config.AppConfig;

public class AdDensityUtil {


    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds non-negative values to nearest; 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * getScreenDensity(AppConfig.getContext()) + 0.5f);
    }

    public static int dp2px(int dp) {
        return (int) (dp * getScreenDensity(AppConfig.getContext()) + 0.5f);
    }


    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int getScreenH(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The freshly created metrics object is replaced by the resources' own metrics.
        dm = context.getResources().getDisplayMetrics();

        return dm.heightPixels;
    }

    public static int getScreenW(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();

        return dm.widthPixels;
    }

    public static float px2dp(float px) {
        // Not rounded, so the result may be fractional.
        return px / getScreenDensity(AppConfig.getContext());
    }

}
