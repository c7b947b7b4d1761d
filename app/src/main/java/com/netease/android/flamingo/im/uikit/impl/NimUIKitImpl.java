/*
 * Holds the chat UI options and the custom push content provider in static fields, so the whole
 * process shares one value of each. getOptions creates default options the first time it is called
 * with none set, while the provider stays null until it is set.
 */
package com.netease.android.flamingo.im.uikit.impl;

import com.netease.android.flamingo.im.uikit.api.UIKitOptions;
import com.netease.android.flamingo.im.uikit.api.model.main.CustomPushContentProvider;

/**
 * 聊天界面组件的全局配置，由 NimUIKit 初始化时写入
 */
public final class NimUIKitImpl {

    private static UIKitOptions options;

    private static CustomPushContentProvider customPushContentProvider;

    private NimUIKitImpl() {
    }

    /**
     * A later call replaces the options, including defaults that getOptions already created.
     */
    public static void setOptions(UIKitOptions uikitOptions) {
        options = uikitOptions;
    }

    /**
     * Defaults apply until init hands in the app's options.
     */
    public static UIKitOptions getOptions() {
        if (options == null) {
            options = new UIKitOptions();
        }
        return options;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }
}
