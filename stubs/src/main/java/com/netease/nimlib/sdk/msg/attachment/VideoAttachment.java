// Stand-in for the IM SDK's VideoAttachment: a video file with its length and frame size.
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoAttachment extends FileAttachment {
    private long duration;
    private int width;
    private int height;
    private String thumbPath;

    public VideoAttachment() {
    }

    public VideoAttachment(File file, long duration, int width, int height, String displayName) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A first frame of the local video, written beside it the first time it is asked for. */
    public String getThumbPath() {
        if (thumbPath == null && path != null) {
            File thumb = new File(path + ".thumb.jpg");
            if (!thumb.exists()) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    return null;
                }
                try (FileOutputStream out = new FileOutputStream(thumb)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    return null;
                }
            }
            thumbPath = thumb.getAbsolutePath();
        }
        return thumbPath;
    }

    public String getThumbUrl() {
        return null;
    }

    @Override
    protected void put(JSONObject json, boolean send) throws JSONException {
        super.put(json, send);
        json.put("dur", duration);
        json.put("w", width);
        json.put("h", height);
    }
}
