/*
 * Describes a file the user picked for a chat: its content Uri, a File when the Uri maps to a
 * path, a MIME type, and an md5 and a MediaPlayer that callers set through chainable setters.
 * create fills the Uri, the File and the mimeType field. isImage and isVideo test that stored
 * field.
 */
package com.netease.android.flamingo.im.data.bean;

import android.content.ContentResolver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.im.utils.FileUtils;
import com.netease.android.flamingo.mail.util.HelperKt;

import java.io.File;

public class ChatChosenFile {
    public String mimeType;
    public Uri uri;
    public File file;
    public String md5;
    public MediaPlayer mediaPlayer;

    public static ChatChosenFile create(Uri uri) {
        ChatChosenFile chatChosenFile = new ChatChosenFile();
        chatChosenFile.setUri(uri);
        // The File is only set when a non-empty path comes back, so getFile may return null.
        String path = HelperKt.fetchPathFromUri(uri);
        if (!TextUtils.isEmpty(path)) {
            chatChosenFile.setFile(new File(path));
        }
        chatChosenFile.mimeType = FileUtils.getMimeType(uri);
        return chatChosenFile;
    }

    public File getFile() {
        return file;
    }

    public ChatChosenFile setFile(File file) {
        this.file = file;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public ChatChosenFile setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public ChatChosenFile setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        return this;
    }

    /**
     * Queries the ContentResolver on each call instead of returning the mimeType field, so the two
     * can differ. It gives null when the resolver knows no type, and "" only when the lookup
     * throws.
     */
    public String getMimeType() {
        String type = "";
        try {
            ContentResolver cR = AppContext.INSTANCE.getApplication().getContentResolver();
            type = cR.getType(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public ChatChosenFile setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public boolean isImage() {
        // This is a substring match, so "image/png" counts; a null or empty mimeType gives false.
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("image");
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("video");
    }
}
