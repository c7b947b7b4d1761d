/*
 * Has no fields; only the type of an instance carries meaning.
 */
package com.netease.android.flamingo.common.evnet;

/**
 * web加载完成
 */
public class WebLoadFinish {

    public WebLoadFinish() {
    }
}
