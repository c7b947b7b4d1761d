package com.netease.android.flamingo.im.uikit.common.util.storage;

/**
 * Kinds of IM media kept on external storage, each in its own sub directory of the app's files dir.
 */
public enum StorageType {
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
