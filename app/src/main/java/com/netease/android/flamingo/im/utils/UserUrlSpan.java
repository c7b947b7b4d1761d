/*
 * Link span that, when clicked, only logs its URL at debug level and starts no navigation.
 */
package com.netease.android.flamingo.im.utils;

import android.text.style.URLSpan;
import android.view.View;

import com.netease.android.core.log.Logger;

public class UserUrlSpan extends URLSpan {
    public UserUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        //仅记录点击的链接，不做跳转
        Logger.INSTANCE.d("" + "onClick:" + getURL());
    }
}
