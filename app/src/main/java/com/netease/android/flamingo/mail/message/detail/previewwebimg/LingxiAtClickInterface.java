/*
 * Bridges JavaScript in the mail-detail WebView to native code for @-mention elements. The page
 * reports each mention's email, and mentions of the current user or one of their alias addresses
 * get restyled by injected script. A click on a mention either notifies the optional self-click
 * listener or opens the contact details route for that address.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.netease.android.flamingo.common.account.AccountManager;

import com.alibaba.android.arouter.launcher.ARouter;

@Keep
public class LingxiAtClickInterface {

    private WebView webView;

    private Context context;

    private final LingxiAtSelfInterface lingxiAtSelfInterface;

    public LingxiAtClickInterface(WebView webView, LingxiAtSelfInterface lingxiAtSelfInterface) {
        this.context = webView.getContext();
        this.webView = webView;

        this.lingxiAtSelfInterface = lingxiAtSelfInterface;
    }

    @JavascriptInterface
    public void filterAtElement(String email, String atElementId) {
        if (AccountManager.INSTANCE.isCurrentActiveUserEmailOrAliasEmail(email)) {
            // JavascriptInterface calls arrive off the main thread, so the style update is posted
            // to the WebView's thread before script is injected into it.
            webView.post(() -> updateAtStyle(atElementId));
        }
    }

    @JavascriptInterface
    public void onAtClick(String atEmail) {
        if (AccountManager.INSTANCE.isCurrentActiveUserEmailOrAliasEmail(atEmail)) {
            // The listener may be null, and then tapping one's own mention does nothing.
            if (null != lingxiAtSelfInterface) {
                lingxiAtSelfInterface.onAtSelfClick();
            }
        } else {
            ARouter.getInstance().build("/contact/details").withString("contact_extra_email", atEmail).navigation(context);
        }
    }

    private void updateAtStyle(String atId) {
        JsInjectManager.INSTANCE.updateAtStyleCommand(atId, webView);
    }
}
