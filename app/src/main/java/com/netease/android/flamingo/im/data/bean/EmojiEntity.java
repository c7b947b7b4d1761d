/*
 * Immutable description of one emoji: a long id, its text, an asset path, and two int values, type
 * and replyRange. All are fixed at construction and exposed through getters.
 */
package com.netease.android.flamingo.im.data.bean;

public class EmojiEntity {
    public final long id;
    public final String text;

    public final String assetPath;
    public final int type;
    public final int replyRange;

    public EmojiEntity(long id, String text, String assetPath, int type, int replyRange) {
        this.id = id;
        this.text = text;
        this.assetPath = assetPath;
        this.type = type;
        this.replyRange = replyRange;
    }

    public long getId() {
        return id;
    }

    public int getReplyRange() {
        return replyRange;
    }

    public String getText() {
        return text;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public int getType() {
        return type;
    }
}
