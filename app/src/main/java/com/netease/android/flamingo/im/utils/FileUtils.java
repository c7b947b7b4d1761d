/*
 * Helpers for chat attachments: picking out oversized files, reading MIME types through the app's
 * ContentResolver, splitting file names and paths, building cache paths in app-specific external
 * storage, and saving an image into the shared Pictures collection. The methods are independent
 * static calls. The only shared state is useMediaStore, which picks how savePicture writes. On API
 * 29 and above the picture is inserted through MediaStore and its bytes are streamed into the
 * returned Uri. Below that, it is copied to the public Pictures directory and then registered by
 * its absolute path.
 */
package com.netease.android.flamingo.im.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.im.bean.ChatChosenFile;
import com.netease.android.flamingo.im.uikit.common.util.file.AttachmentStore;
import com.netease.android.flamingo.im.uikit.common.util.media.ImageUtil;
import com.netease.android.flamingo.im.uikit.common.util.storage.StorageType;

import com.netease.android.core.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    private static final String TAG = "FileUtils";
    /**
     * Set once at class load from the running API level. It is public and mutable, so changing it
     * switches savePicture between the copy-then-register branch and the MediaStore-stream branch.
     */
    public static boolean useMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Returns the files strictly larger than 1 GiB (1024 * 1024 * 1024 = 1,073,741,824 bytes,
     * which still fits in an int), so a file of exactly that size is left out. Empty input gives
     * an immutable empty list; otherwise the result is a new mutable list.
     */
    public static List<ChatChosenFile> checkSize(List<ChatChosenFile> files) {
        if (CommonUtil.INSTANCE.isEmpty(files)) return Collections.emptyList();
        ArrayList<ChatChosenFile> max = new ArrayList<>();
        for (ChatChosenFile file : files) {
            if (file.getFile().length() > 1024 * 1024 * 1024) {
                max.add(file);
            }
        }
        return max;
    }

    /**
     * "" is returned only when the lookup throws. ContentResolver.getType can itself give null
     * when no type is known, so callers should handle both.
     */
    public static String getMimeType(Uri uri) {
        String type = "";
        try {
            ContentResolver cr = AppContext.INSTANCE.getApplication().getContentResolver();
            type = cr.getType(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static boolean hasExtentsion(String filename) {
        // True only when a dot exists and is not the last character: "a.txt" and ".bashrc" give
        // true, while "a." and "readme" give false. filename must be non-null.
        int dot = filename.lastIndexOf('.');
        if ((dot > -1) && (dot < (filename.length() - 1))) {
            return true;
        }
        return false;
    }

    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Uses the last dot, so "archive.tar.gz" yields "gz". A trailing dot or no dot yields
            // "".
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * Java文件操作 获取不带扩展名的文件名
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // The second check always holds once a dot is found, so a trailing dot is cut as well.
            // "a.txt" and "a." both give "a", while "readme" and null come back unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Java文件操作 获取文件名
     */
    public static String getFileNameFromPath(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Takes everything after the last slash, so "/sdcard/x/a.jpg" gives "a.jpg". A path
            // ending in "/" or holding no slash is returned as given.
            int dot = filename.lastIndexOf('/');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public static String getSystemImagePath() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ).getAbsolutePath();
    }

    public static String getSendImageCachePath(String fileName) {
        // The directory sits in the app's external files area under the image storage subpath and
        // is created on first use. The name is then appended after '/'.
        File dir = AppContext.INSTANCE.getApplication().getExternalFilesDir(StorageType.TYPE_IMAGE.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + '/' + fileName;
    }

    public static String getSendVideoCachePath(String fileName) {
        File dir = AppContext.INSTANCE.getApplication().getExternalFilesDir(StorageType.TYPE_VIDEO.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + '/' + fileName;
    }

    /**
     * An empty srcPath returns false at once. A missing extension falls back to "jpg", and the
     * MIME type is image/gif only when ImageUtil treats the extension as GIF, otherwise
     * image/jpeg. Example: fileName "IMG_1" with extension null gives the display name
     * "IMG_1.jpg".
     */
    public static boolean savePicture(Context context, String srcPath, String fileName, String extension, int width, int height) {
        if (TextUtils.isEmpty(srcPath)) return false;
        boolean success = false;
        String ext = TextUtils.isEmpty(extension) ? "jpg" : extension;
        String displayName = fileName + '.' + ext;
        boolean isGif = ImageUtil.isGif(ext);
        if (!useMediaStore) {
            String phone = getSystemImagePath();
            String destPath = phone + File.separator + displayName;
            // A return of -1 means the copy failed, and nothing is registered in that case.
            long size = AttachmentStore.copy(srcPath, destPath);
            if (size != -1) {
                try {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, isGif ? "image/gif" : "image/jpeg");
                    values.put(MediaStore.MediaColumns.WIDTH, width);
                    values.put(MediaStore.MediaColumns.HEIGHT, height);
                    // The DATA column points the new row at the file already copied to destPath
                    // instead of writing bytes through the resolver.
                    values.put(MediaStore.MediaColumns.DATA, destPath); //保存路径
                    Uri uri = context.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Logger.INSTANCE.debug("savePicture uri %s:", uri);
                    // Success is set once insert returns without throwing, whether or not it
                    // returned a Uri.
                    success = true;
                } catch (Exception exception) {
                    Logger.INSTANCE.error("savePicture: %s", exception.getMessage());
                }
            }
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.WIDTH, width);
            values.put(MediaStore.MediaColumns.HEIGHT, height);
            String mime = "image/jpeg";
            if (isGif) {
                mime = "image/gif";
            }
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mime);
            // RELATIVE_PATH places the item under Pictures/ in shared storage, and the resolver
            // picks the final file location.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            Uri uri = null;
            try {
                uri = context.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception exception) {
                exception.printStackTrace();
                Logger.INSTANCE.error("savePicture: %s", exception.getMessage());
            }
            if (uri == null) {
                Logger.INSTANCE.debug("savePicture: uri == null");
                return false;
            } else {
                Logger.INSTANCE.debug("savePicture uri %s:", uri);
                // try-with-resources closes both streams, and the bytes are copied in 4096-byte
                // chunks into the Uri inserted above.
                try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri); BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(srcPath))) {
                    int len;
                    byte[] bytes = new byte[4096];
                    while ((len = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, len);
                    }
                    outputStream.flush();
                    success = true;
                } catch (IOException exception) {
                    Logger.INSTANCE.error("savePicture:%s", exception.getMessage());
                    // After a failed copy the inserted row is deleted, so no empty or partial
                    // image entry is left behind.
                    context.getContentResolver().delete(uri, null, null);
                }
            }
        }
        return success;
    }

}
