/*
 * Decides whether a URL is allowed: "file" scheme URLs always pass, and any other URL passes only
 * when its host fully matches one of the regular expressions in a static list.
 */
package cn.brametra.sdk.openadsdk.url;

import android.net.Uri;

import androidx.annotation.Nullable;

import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils;
import cn.brametra.sdk.openadsdk.utils.AdLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class URLChecker {

    /**
     * Each pattern must match the whole host, allowing the bare domain or any subdomain under .com
     * or .cn.
     */
    private static List<String> hostWhiteList = new ArrayList<>();

    static {
        hostWhiteList.clear();
        hostWhiteList.add("^((.{1,}\\.)?)xxx\\.c(om|n)$");
        hostWhiteList.add("^((.{1,}\\.)?)yyy\\.c(om|n)$");
    }

    public static boolean inWhiteList(@Nullable String url) {
        if (AdCollectionUtils.isEmpty(url)) {
            return false;
        }
        // Iterates over a copy of the list.
        List<String> copy = new ArrayList<>(hostWhiteList);
        try {
            Uri uri = Uri.parse(url);
            if ("file".equals(uri.getScheme())) {
                return true;
            }
            String host = uri.getHost();
            if (host == null) {
                return false;
            }
            for (String host2 : copy) {
                if (Pattern.compile(host2).matcher(host).matches()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Parse or regex failures are logged and fall through to false.
            AdLogUtils.w("URLChecker", null, e);
        }
        return false;
    }

    private URLChecker() {
    }
}
