/*
 * Maps city names to city codes from a list loaded from the JSON asset "data/city". getCityCode
 * calls init lazily. init reads the asset through the app context, parses it with Gson into
 * CityMapping entries and fills the shared static map in asset order. A lookup tries the exact
 * name, then the first stored name that prefixes the input, then the input itself if it is an
 * integer. destroy clears the map and the flag so the next lookup reloads.
 */
package cn.brametra.sdk.openadsdk.location;

import android.content.Context;

import cn.brametra.sdk.openadsdk.config.AppConfig;
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils;
import cn.brametra.sdk.openadsdk.utils.AdLogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityNameCodeMapping {

    /**
     * Set once init has attempted a load; only destroy resets it.
     */
    private volatile static boolean hasInit = false;

    public static void destroy() {
        hasInit = false;
        nameCode.clear();
    }

    /**
     * 中文
     * 城市名-城市码
     */
    private static Map<String, String> nameCode = new LinkedHashMap<>();

    public static String getCityCode(String city) {
        if (city == null) {
            return "";
        }
        init();
        String code = null;
        if (AdCollectionUtils.isNotEmpty(nameCode)) {
            code = nameCode.get(city);
            if (code == null) {
                // fall back to the first city name that the given name starts with
                for (String cityName : nameCode.keySet()) {
                    // Keys are tried in asset order, so with keys "A" then "AB" the input "ABC"
                    // gets the code of "A".
                    if (city.startsWith(cityName)) {
                        code = nameCode.get(cityName);
                        break;
                    }
                }
            }
        }
        // With no code found, an input such as "310000" that parses as an Integer is returned as
        // is; otherwise the lookup result, possibly null, is returned.
        return !AdCollectionUtils.isEmpty(code) ? code : (isInteger(city) ? city : code);
    }

    public synchronized static void init() {
        if (hasInit) {
            return;
        }
        try {
            String content = readAssetFileContent("data/city");
            try {
                List<CityMapping> list = new Gson().fromJson(content, new TypeToken<List<CityMapping>>() {
                }.getType());
                if (AdCollectionUtils.isNotEmpty(list)) {
                    for (CityMapping item : list) {
                        nameCode.put(item.name, item.code);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when the asset is missing or parsing fails, so the asset is not read again
            // until destroy.
            hasInit = true;
        } catch (Exception e) {
        }
    }

    private static String readAssetFileContent(String name) {
        return readAssetFileContent(AppConfig.getContext(), name);
    }

    private static String readFromStream(InputStream inputStream, String encode) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, encode));
            char[] buffer = new char[1024];
            int i = 0;
            // Reads 1024-char chunks until end of stream; on an error the text gathered so far is
            // returned.
            while ((i = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, i);
            }
        } catch (Exception e) {
            AdLogUtils.d("e", e);
        }
        return builder.toString();
    }

    private static String readAssetFileContent(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return readFromStream(in, "UTF_8");
        } catch (Exception e) {
            AdLogUtils.d("e", e);
        } finally {
            AdCollectionUtils.close(in);
        }
        // Reached when the asset cannot be opened; the stream is closed in every case.
        return null;
    }

    private static boolean isInteger(String str) {
        return toInt(str) != null;
    }

    private static Integer toInt(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Accepts a sign, e.g. "-12"; a value past int range such as "3000000000" throws and
            // yields null.
            return Integer.valueOf(str);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * One entry of the "data/city" asset: a city name and its code.
     */
    static class CityMapping {
        String name;
        String code;
    }
}
