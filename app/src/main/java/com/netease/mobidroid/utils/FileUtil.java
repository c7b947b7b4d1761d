/*
 * Reads and writes whole files as strings in a "hubble" folder under the external storage root.
 * Both methods catch and log every Exception, so callers see a failure only as an empty result or
 * a file that was not written. Other Throwables are rethrown after the stream is closed.
 */
package com.netease.mobidroid.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static final String FOLDER_NAME = "hubble";
    private static final String TAG = "Da.FUtil";

    /**
     * Returns the file's contents, or an empty string on any failure. The storage state is not
     * checked here, so a missing file shows up as a caught FileNotFoundException and gives "".
     */
    public static String getStringFromSDCard(String fileName) {
        String content = "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        String separator = File.separator;
        stringBuilder.append(separator);
        stringBuilder.append(FOLDER_NAME);
        stringBuilder.append(separator);
        stringBuilder.append(fileName);
        // For example, fileName "a.txt" yields <external storage root>/hubble/a.txt.
        String path = stringBuilder.toString();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            // Bytes are decoded with the platform default charset, the same one getBytes() uses in
            // writeStringToSDCard.
            content = new String(bytes);
            fileInputStream.close();
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.w(TAG, "fromSdcard", e);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "fromSdcard", e);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                    LogUtil.w(TAG, "fromSdcard", closeException);
                }
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                    LogUtil.w(TAG, "fromSdcard", closeException);
                }
            }
            throw th;
        }
        return content;
    }

    /**
     * Writes only when the storage state is "mounted" and the target file does not exist yet. An
     * existing file is left untouched, so this creates a file once rather than updating it.
     */
    public static void writeStringToSDCard(String fileName, String content) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            if (externalStorageDirectory != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(externalStorageDirectory);
                stringBuilder.append(File.separator);
                stringBuilder.append(FOLDER_NAME);
                File file = new File(stringBuilder.toString());
                if (!file.exists()) {
                    // The result of mkdirs is ignored. If the folder cannot be made, opening the
                    // stream below fails and the error is logged.
                    file.mkdirs();
                }
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(file.getAbsolutePath());
                pathBuilder.append(File.separator);
                pathBuilder.append(fileName);
                String path = pathBuilder.toString();
                File targetFile = new File(path);
                if (!targetFile.exists()) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(targetFile);
                        // Encoded with the platform default charset. A null content throws
                        // NullPointerException, which is caught and logged.
                        fileOutputStream.write(content.getBytes());
                        fileOutputStream.close();
                        try {
                            fileOutputStream.close();
                            return;
                        } catch (IOException e) {
                            LogUtil.w(TAG, "toSdcard", e);
                            return;
                        }
                    } catch (Exception e) {
                        LogUtil.w(TAG, "toSdcard", e);
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException closeException) {
                                LogUtil.w(TAG, "toSdcard", closeException);
                            }
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException closeException) {
                                LogUtil.w(TAG, "toSdcard", closeException);
                            }
                        }
                        throw th;
                    }
                } else {
                    return;
                }
            }
            return;
        }
    }
}
