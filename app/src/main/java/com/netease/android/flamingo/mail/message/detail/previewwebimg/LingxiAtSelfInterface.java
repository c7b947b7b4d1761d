/*
 * Callback for when the user taps a mention of their own address.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg;

public interface LingxiAtSelfInterface {
    void onAtSelfClick();
}
