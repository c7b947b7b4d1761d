/*
 * Callback for emoji taps, identified by key, and sticker taps, identified by category and sticker
 * name.
 */
package com.netease.android.flamingo.im.uikit.business.session.emoji;

/**
 * 点击表情监听
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
