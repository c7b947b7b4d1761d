/*
 * Exposes an image-open call to page JavaScript, which hands the image URLs and a key to
 * ImageViewerActivity. It also holds a substring blacklist for image sources that should not be
 * clickable.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg;

import android.content.Context;
import android.util.Log;
import android.support.v4.media.TextBuilders;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.netease.android.core.AppContext;

import java.util.ArrayList;

@Keep
public class WebImageClickInterface {

    private final Context context;

    public WebImageClickInterface(Context context) {
        this.context = context;
    }

    private static final ArrayList<String> blackList = new ArrayList<>();

    static {
        blackList.add("cowork-storage.nos-jd.163yun.com/reward");
    }


    /**
     * Returns true when src contains any blacklisted substring; a null src throws a
     * NullPointerException.
     */
    public boolean isCantClickBlack(String src) {
        for (int i = 0; i < blackList.size(); i++) {
            if (src.contains(blackList.get(i))) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void openImage(String htmlKey, String[] urls) {
        // Null or empty arrays are ignored, so the viewer never starts without an image.
        if (urls == null || urls.length == 0) {
            return;
        }
        if (AppContext.INSTANCE.showLog()) {
            Log.d("WebImageClickInterface", "获取获取到了src:" + urls[0]);
        }
        ImageViewerActivity.start(context, urls, htmlKey);
    }

}
