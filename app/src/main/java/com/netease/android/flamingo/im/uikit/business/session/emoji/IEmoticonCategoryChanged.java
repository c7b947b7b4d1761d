/*
 * Callback interface that reports the newly chosen emoticon category as an int.
 */
package com.netease.android.flamingo.im.uikit.business.session.emoji;

public interface IEmoticonCategoryChanged {
    void onCategoryChanged(int category);
}
